/*
 * Carries versionCode, compared with the installed app's code, plus the name, notes and download
 * url that the update dialog shows or opens.
 */
package com.jalletec.yueda.ui.update;

/**
 * The newest app version the server offers.
 */
public class AppVersionBean {

    private int versionCode;
    private String versionName;
    private String url;
    private String content;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
