// Stand-in for ShareSDK's Platform: sign-in with no network, answered on the main thread from the
// account the platform holds (see ACCOUNT in Wechat and SinaWeibo).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** What to share: title, text, image URL and link. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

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
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.getUserId());
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        res.put("gender", db.getUserGender());
        complete(ACTION_USER_INFOR, res);
    }

    /** Shares with no network: reports completion with what was shared. */
    public void share(ShareParams params) {
        HashMap<String, Object> res = new HashMap<>();
        res.put("title", params.title);
        res.put("text", params.text);
        res.put("imageUrl", params.imageUrl);
        res.put("url", params.url);
        complete(ACTION_SHARE, res);
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, action, res);
                }
            }
        });
    }
}
