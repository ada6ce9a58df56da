// Stand-in for ShareSDK's PlatformDb: the signed-in user's data of one platform.
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {
    /**
     * This stub keeps these fields only in memory; ShareSDK's PlatformDb stores the account so it
     * lasts between runs.
     */
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;
    private String unionid;

    public PlatformDb() {
    }

    public PlatformDb(String userId, String userName, String userIcon, String userGender, String unionid) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userGender = userGender;
        this.unionid = unionid;
    }

    void copyFrom(PlatformDb o) {
        userId = o.userId;
        userName = o.userName;
        userIcon = o.userIcon;
        userGender = o.userGender;
        unionid = o.unionid;
    }

    void clear() {
        copyFrom(new PlatformDb());
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }

    /** All fields as JSON: userID, nickname, icon, gender and (WeChat) unionid. */
    public String exportData() {
        JSONObject o = new JSONObject();
        try {
            o.put("userID", userId);
            o.put("nickname", userName);
            o.put("icon", userIcon);
            o.put("gender", userGender);
            o.put("unionid", unionid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    @Override
    public String toString() {
        return exportData();
    }
}
