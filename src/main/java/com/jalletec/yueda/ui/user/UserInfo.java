/*
 * Plain mutable bean whose fields are all Strings. fastjson fills them from the profile answer,
 * and LoginActivity then overwrites id and token with the values from the login answer.
 * Serializable lets the whole object be written out or passed in an Intent.
 */
package com.jalletec.yueda.ui.user;

import java.io.Serializable;

/**
 * The signed-in user (fastjson bean from personalInfo, kept by Storage).
 */
public class UserInfo implements Serializable {
    /**
     * A non-blank id is what SplashActivity treats as signed in.
     */
    private String id;
    private String token;
    private String username;
    private String realname;
    private String phone;
    private String pic;
    /**
     * A String rather than a number, so a count must be parsed before any arithmetic.
     */
    private String unReadCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        this.unReadCount = unReadCount;
    }
}
