package com.jalletec.yueda.ui.detail.detailbean;

/**
 * Posted by CommentAdapter: the position of the comment to reply to.
 */
public class VideoDetailEvent {

    private Integer position;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
