/*
 * A SQLite open helper for the jalletecIM.db file, at version 1 by default. When the file is first
 * created it makes table_msg for chat messages and table_session for sessions. Neither table has a
 * primary key, so duplicate ids are stored as they come. onUpgrade is empty, so raising the
 * version keeps the existing schema. A synchronized getInstance hands out one shared instance,
 * while the public constructors still build separate ones.
 */
package com.jalletec.paas.dbhelp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper
 */
public class DBHelper extends SQLiteOpenHelper {

    private final static int DB_VERSION = 1; // 数据库的版本号
    private final static String DB_NAME = "jalletecIM.db"; // 数据库的名称
    /**
     * Built from the Context of the first getInstance call; Contexts passed on later calls are
     * ignored.
     */
    private static DBHelper mInstance;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Lets callers pick the schema version; onUpgrade shows that a higher one changes nothing.
     */
    public DBHelper(Context context, int version) {
        super(context, DB_NAME, null, version);
    }

    public synchronized static DBHelper getInstance(Context context) {
        // 判断mInstance是否为空，如果为空，则进行创建，否则直接重用
        if (mInstance == null) {
            mInstance = new DBHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // These column names are the ones ChatMsgHelper reads by name. msg_isreaded is declared
        // text, so the read state is stored as a string.
        String sql_msg = "Create table IF NOT EXISTS "

                + "table_msg"
                + "("
                + "msg_id"
                + " long ,"
                + "msg_self"
                + " text,"
                + "msg_other"
                + " text,"
                + "msg_type"
                + " text,"
                + "msg_content"
                + " text,"
                + "msg_iscoming"
                + " integer,"
                + "msg_date"
                + " long,"
                + "msg_isreaded"
                + " text,"
                + "msg_packetid"
                + " text,"
                + "msg_bak1"
                + " text,"
                + "msg_bak2"
                + " text,"
                + "msg_bak3"
                + " text,"
                + "msg_bak4"
                + " text,"
                + "msg_appType"
                + " integer,"
                + "msg_state"
                + " text);";

        String sql_session = "Create table IF NOT EXISTS "
                + "table_session"
                + "("
                + "session_id"
                + " long,"
                + "session_other"
                + " text,"
                + "session_type"
                + " text,"
                + "session_time"
                + " long,"
                + "session_self"
                + " text,"
                + "session_content"
                + " text,"
                + "session_state"
                + " text,"
                + "session_bak1"
                + " text,"
                + "session_isdispose"
                + " text);";

        // Because of IF NOT EXISTS, both statements can run even when the tables are already
        // there.
        db.execSQL(sql_msg);
        db.execSQL(sql_session);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
