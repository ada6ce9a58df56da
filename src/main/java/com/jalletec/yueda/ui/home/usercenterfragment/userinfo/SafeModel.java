/*
 * Plain data holder for the user's linked social accounts. For WeChat, microblog and QQ it keeps a
 * bound flag and the account's union id, each with a getter and setter, and a toString that prints
 * all six fields.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

/**
 * 用户安全模块
 * */

public class SafeModel {
    //微信 0没绑定 1绑定
    private int weChat;
    //微信的唯一id
    private String weChatUnionId;
    //微博 0没绑定 1绑定
    private int microBlog;
    //微博的唯一id
    private String microBlogUnionId;
    //qq 0没绑定 1绑定
    private int QQ;
    //qq的唯一id
    private String QQUnionId;

    /**
     * The flag setters accept any int; only the field comments give 0 and 1 their meaning.
     */
    public int getWeChat() {
        return weChat;
    }

    public void setWeChat(int weChat) {
        this.weChat = weChat;
    }

    /**
     * Union ids are plain strings with no check; they may be null when an account is not bound.
     */
    public String getWeChatUnionId() {
        return weChatUnionId;
    }

    public void setWeChatUnionId(String weChatUnionId) {
        this.weChatUnionId = weChatUnionId;
    }

    public int getMicroBlog() {
        return microBlog;
    }

    public void setMicroBlog(int microBlog) {
        this.microBlog = microBlog;
    }

    public String getMicroBlogUnionId() {
        return microBlogUnionId;
    }

    public void setMicroBlogUnionId(String microBlogUnionId) {
        this.microBlogUnionId = microBlogUnionId;
    }

    public int getQQ() {
        return QQ;
    }

    public void setQQ(int QQ) {
        this.QQ = QQ;
    }

    public String getQQUnionId() {
        return QQUnionId;
    }

    public void setQQUnionId(String QQUnionId) {
        this.QQUnionId = QQUnionId;
    }

    @Override
    public String toString() {
        // Union ids are wrapped in single quotes, so a null id prints as 'null'.
        return "SafeModel{" +
                "weChat=" + weChat +
                ", weChatUnionId='" + weChatUnionId + '\'' +
                ", microBlog=" + microBlog +
                ", microBlogUnionId='" + microBlogUnionId + '\'' +
                ", QQ=" + QQ +
                ", QQUnionId='" + QQUnionId + '\'' +
                '}';
    }
}
