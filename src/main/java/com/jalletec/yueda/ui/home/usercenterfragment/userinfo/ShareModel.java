package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

/**
 * The third-party profile that the sign-in service exports as JSON.
 */
public class ShareModel {

    private String unionid;
    private String nickname;

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public String toString() {
        return "ShareModel{" + "unionid=" + unionid + ", nickname=" + nickname + '}';
    }
}
