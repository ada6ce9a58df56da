/*
 * Application class that holds the process-wide login state and wires networking. onCreate
 * publishes the instance for getInstance and loads the stored UserInfo, and registerProvider hands
 * HeaderInterceptor to the shared OkHttp configuration. doLogin and doLogout change the static
 * userId and mToken that HeaderInterceptor reads and update the stored "teacher_info" object. Both
 * then call init so the cached userInfo matches what is in storage.
 */
package com.jalletec.yueda.application;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.mob.MobSDK;
import com.jalletec.library.baselibrary.base.BaseApplication;
import com.jalletec.library.baselibrary.cache.SharedPref;
import com.jalletec.library.baselibrary.file.DataCleanManager;
import com.jalletec.library.baselibrary.net.NetProvider;
import com.jalletec.library.baselibrary.net.OkHttpConfig;
import com.jalletec.library.baselibrary.utils.FileUtils;
import com.jalletec.yueda.ui.user.UserInfo;
import com.jalletec.yueda.utils.GlideCacheUtil;
import com.jalletec.yueda.utils.MethodsCompat;
import com.jalletec.yueda.utils.PathUtils;
import com.jalletec.yueda.utils.Preference;
import com.jalletec.yueda.utils.Storage;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class MyApplication extends BaseApplication{

    public String BaseUrl = "http://api-host.example:23232/?";

    private static MyApplication appContext;
    public String appId = "com.jalletec.yueda.student";
    /**
     * Read by HeaderInterceptor; when it is null or empty, the interceptor falls back to the token
     * in the stored UserInfo.
     */
    public static String mToken = "";
    public static String userId;
    private UserInfo userInfo;

    public static MyApplication getInstance() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before init and the SDK setup so that getInstance already returns this object
        // for any code reached from here.
        this.appContext = this;
        init();
        MobSDK.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    protected void registerProvider() {
        OkHttpConfig.getInstance().registerProvider(new NetProvider() {
            @Override
            public CookieJar configCookie() {
                return null;
            }

            @Override
            public Interceptor[] configInterceptors() {  //设置拦截器
                // Uses the application context, which lives as long as the process, because the
                // interceptor is held by the shared HTTP configuration.
                HeaderInterceptor headerInterceptor = new HeaderInterceptor(getApplicationContext());
                Interceptor[] interceptors = {headerInterceptor};
                return interceptors;
            }

            @Override
            public void configHttps(OkHttpClient.Builder builder) {

            }

            @Override
            public long configConnectTimeoutMills() {
                return 0;
            }

            @Override
            public long configReadTimeoutMills() {
                return 0;
            }

            @Override
            public boolean configLogEnable() {
                return false;
            }
        });
    }

    /**
     * Persists the user first, then sets the statics only when the id is not blank; a user without
     * an id leaves the previous userId and mToken in place. init then reloads userInfo from
     * storage.
     */
    public static void doLogin(Context context,UserInfo u){
        Storage.saveObject("teacher_info",u);
        if (StringUtils.notBlank(u.getId())) {
            userId = u.getId();
            mToken = u.getToken();
        }
        Preference.saveStringPreferences(context,"teacher_id",u.getId());
        getInstance().init();
    }

    /**
     * Nulls both statics and removes the stored user, stops the service through Utils, sets the
     * "msg" flag to true, and wipes the TimeLogin and seleCourseInfo preference files. init then
     * re-reads storage and falls back to a new UserInfo when nothing is stored.
     */
    public static void doLogout(Context context) {
        mToken = null;
        userId = null;
        Storage.clearObject("teacher_info");
        Utils.stopService(context);
        SharedPref.getInstance(context).putBoolean("msg", true);
        appContext.getSharedPreferences("TimeLogin", MODE_PRIVATE).edit().clear().commit();
        appContext.getSharedPreferences("seleCourseInfo", MODE_PRIVATE).edit().clear().commit();  //退出登录的时候，清除个人选择课程信息
        getInstance().init();
    }

    /**
     * Loads the cached user and replaces a missing entry with a new UserInfo, so userInfo is
     * non-null once this returns.
     */
    private void init() {
        userInfo = Storage.getObject("teacher_info", UserInfo.class);
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
    }

    /**
     * Never returns null, because it lazily runs init when the field is unset.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            this.init();
        }
        return userInfo;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    /**
     * 判断当前版本是否兼容目标版本的方法
     */
    public static boolean isMethodsCompat(int VersionCode) {
        // For example, on a device with SDK_INT 21 checked against VersionCode 8, this returns
        // true.
        int currentVersion = Build.VERSION.SDK_INT; // 获取系统 SDK 版本
        return currentVersion >= VersionCode;
    }

    /**
     *  清空当前应用缓存数据
     */
    public void clearAppCache(){
        // Any exception aborts the remaining steps: if deleting the root path throws, the Glide
        // disk cache and the external cache are not cleared.
        try {
            FileUtils.deleteDir(new File(PathUtils.getRootPath()));
            GlideCacheUtil.getInstance().clearImageDiskCache(MyApplication.this);
            if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
                DataCleanManager.cleanCustomCache(MethodsCompat.getExternalCacheDir(MyApplication.this));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
