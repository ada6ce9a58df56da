package com.jalletec.yueda.ui.finalist.bean;

/**
 * A filter option (group or region); selected is kept on the client.
 */
public class ScreenGroup {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
