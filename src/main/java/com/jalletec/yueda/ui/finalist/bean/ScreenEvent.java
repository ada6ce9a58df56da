package com.jalletec.yueda.ui.finalist.bean;

/**
 * Filter choice posted by ScreenAdapter: tag 1 region, 2 group; id is the list position.
 */
public class ScreenEvent {

    private int tag;
    private int id;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
