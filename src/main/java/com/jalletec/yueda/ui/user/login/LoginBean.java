package com.jalletec.yueda.ui.user.login;

/**
 * The account a login or registration answers with.
 */
public class LoginBean {

    private String id;
    private String token;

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
}
