/*
 * Adds identifying headers to each OkHttp request passing through it: the Android release, the
 * device model, the app version name and, when known, the user id and token. The id and token come
 * first from MyApplication's static fields and otherwise from the stored UserInfo, so a request
 * still carries credentials when the statics are empty but a stored user exists.
 */
package com.jalletec.yueda.application;

import android.content.Context;
import android.text.TextUtils;

import com.jalletec.yueda.utils.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor{
    private Context context;
    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("yd-system-version", "android:" + android.os.Build.VERSION.RELEASE);
        builder.addHeader("yd-system-info", android.os.Build.MODEL);
        // The version name gets a "v" prefix, so a version name of 1.2.0 is sent as v1.2.0.
        builder.addHeader("yd-app-version", "v"+ Utils.getVersionName((context)));
        String id = MyApplication.userId;
        // The stored UserInfo is consulted only when the static id is null or empty; if neither
        // source has a value, the header is left out entirely.
        if (!TextUtils.isEmpty(id)) {
            builder.addHeader("yd-user-id", id);
        }else if (MyApplication.getInstance().getUserInfo()!=null && !TextUtils.isEmpty(MyApplication.getInstance().getUserInfo().getId())){
            builder.addHeader("yd-user-id", MyApplication.getInstance().getUserInfo().getId());
        }
        String token = MyApplication.mToken;
        // Same two-step fallback as the user id; after doLogout sets mToken to null, the token
        // comes only from whatever init reloaded into UserInfo.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("yd-token", token);
        } else if (MyApplication.getInstance().getUserInfo()!=null && !TextUtils.isEmpty(MyApplication.getInstance().getUserInfo().getToken())){
            builder.addHeader("yd-token", MyApplication.getInstance().getUserInfo().getToken());
        }
        return chain.proceed(builder.build());
    }
}
