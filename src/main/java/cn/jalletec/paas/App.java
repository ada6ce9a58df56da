/*
 * Holds the client's platform identity: the appkey from manifest meta-data, a license cached in a
 * cache-directory file, and a shared request object. The constructor loads both and then asks the
 * server for a license through License. That reply sets mState, and on success it stores the new
 * license and rewrites the cache file. GetUriUser and GetServerHost build the credentials that
 * other requests carry.
 */
package cn.jalletec.paas;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class App {
    private String mLicense;
    private String mAppkey;
    private String pkname;
    private Application mBaseApp;
    private File licensefile;
    private request request;
    public static final int STATE_INIT = 0;
    public static final int STATE_ALLOW_ACCESS = 1;
    public static final int STATE_NO_ACCESS = 2;
    public static final int STATE_UNCONNECT = 3;
    public static final int STATE_ERROR = 4;

    /**
     * A license counts only when it is exactly 32 characters; e.g. a null license gives "KEY", a
     * valid one "KEY:LICENSE".
     */
    public String GetUriUser() {
        if (mLicense != null && mLicense.length() == 32)
            return mAppkey + ":" + mLicense;
        else
            return mAppkey;
    }

    public IRequest GetRequest() {
        return request;
    }

    public String GetLicense() {
        return mLicense;
    }

    public String GetAppID() {
        return this.mAppkey;
    }

    public String GetPkname() {
        return pkname;
    }

    /**
     * The first parameter carries the current time in milliseconds, so every URL differs; args is
     * appended after '&' only when non-empty.
     */
    public String GetServerHost(String path, String args) {
        return "http://" + Config.ADDRESS_SERVER + ":" + Config.HTTP_PORT_SERVER
                + "/" + path + "?___ttt___id___mqewslsdfe=" + System.currentTimeMillis() + "&" +
                "license=" + mLicense + "&appid=" + mAppkey + (args != null && args.length() > 0 ? ("&" + args) : "");
    }

    private int mState;

    public int GetState() {
        return mState;
    }

    public App(Application bapp) {
        this.mBaseApp = bapp;
        this.mState = STATE_INIT;
        try {
            ApplicationInfo appInfo = bapp.getPackageManager()
                    .getApplicationInfo(bapp.getPackageName(),
                            PackageManager.GET_META_DATA);
            this.pkname = bapp.getPackageName();
            this.mAppkey = appInfo.metaData
                    .getString("cn.jalletec.paas.appkey");
            this.licensefile = new File(bapp.getCacheDir(), ".license");
            if (licensefile.exists()) {
                // ReadDownFileInfo returns null on any failure, so an unreadable cache leaves
                // mLicense null and the first request sends the appkey alone.
                this.mLicense = Config.ReadDownFileInfo(licensefile);
            }
            request = new request();
            cn.jalletec.paas.App.this.License(null);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
    }

    public void License(final JsonDataListener listener) {
        request.HttpGet("android://" + GetUriUser() + "@" + pkname
                + "/user/UserApplyLicense", new JsonDataListener() {

            @Override
            public void onReceiveData(JSONObject result) {
                // No reply sets STATE_UNCONNECT, and the caller's listener, if any, also receives
                // null.
                if (result == null) {
                    mState = STATE_UNCONNECT;
                    if (listener != null)
                        listener.onReceiveData(null);
                } else {
                    try {
                        JSONObject j = result;
                        // Only code 200 grants access; the license is kept in memory and
                        // persisted, so the next start sends it through GetUriUser.
                        if (j.getInt("code") == 200) {
                            mLicense = j.getJSONObject("data").getString("License");
                            Config.SaveDownFileInfo(licensefile, mLicense);
                            mState = STATE_ALLOW_ACCESS;
                        } else {
                            mState = STATE_NO_ACCESS;
                        }
                        if (listener != null)
                            listener.onReceiveData(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mState = STATE_ERROR;
                        if (listener != null)
                            listener.onReceiveData(null);
                    }
                }
            }

        });
    }
}
