/*
 * Keeps one greenDAO DaoSession for the process, opening yueda.db through DevOpenHelper on the
 * first call. It opens again only if a different application context arrives. The method is
 * synchronized so that two threads making the first call at once cannot open the database twice.
 */
package com.jalletec.yueda.db;

import android.content.Context;

import com.jalletec.dao.DaoMaster;
import com.jalletec.dao.DaoSession;

/**
 * 数据库管理：每个应用只打开一次 greenDAO 数据库并提供 DaoSession
 */
public class DbManager {
    private static final String DB_NAME = "yueda.db";
    private static Context mAppContext;
    private static DaoSession mDaoSession;

    public static synchronized DaoSession getDaoSession(Context context) {
        // Storing the application context rather than the caller's means an Activity passed in is
        // never held by the static field.
        Context appContext = context.getApplicationContext();
        if (mDaoSession == null || mAppContext != appContext) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(appContext, DB_NAME);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
            mAppContext = appContext;
        }
        return mDaoSession;
    }
}
