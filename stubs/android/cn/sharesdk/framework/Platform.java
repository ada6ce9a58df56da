// Stand-in for ShareSDK's Platform: sign-in with no network, answered on the main thread from the
// account the platform holds (see ACCOUNT in Wechat and SinaWeibo).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb account;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name, PlatformDb account) {
        this.name = name;
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /** Chooses single sign-on through the client app; the stand-in has no client app, so it signs in the same either way. */
    public void SSOSetting(boolean disable) {
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** Signs in if needed and reports the user's data (account given null: the signed-in user). */
    public void showUser(String account) {
        if (!isAuthValid()) {
            db.copyFrom(this.account);
        }
        final PlatformActionListener l = listener;
        final HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.getUserId());
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        res.put("gender", db.getUserGender());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }
}
