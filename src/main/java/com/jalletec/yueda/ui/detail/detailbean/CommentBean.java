/*
 * Holds one comment as strings: poster picture, display name, creation time, text and isJudge.
 * They are exposed through getters only; nothing in the class sets them.
 */
package com.jalletec.yueda.ui.detail.detailbean;

/**
 * One comment on a video.
 */
public class CommentBean {

    private String pic;
    private String realname;
    private String created_at;
    private String content;
    private String isJudge;

    public String getPic() {
        return pic;
    }

    public String getRealname() {
        return realname;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getContent() {
        return content;
    }

    public String getIsJudge() {
        return isJudge;
    }
}
