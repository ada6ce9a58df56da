/*
 * Data access for table_session through DBHelper. Each method opens the writable database, runs
 * one query or change keyed by the other and self pair, closes the database and returns the
 * result, so no connection stays open between calls. insertSession adds a row without looking for
 * an existing one, so isContent is what tells whether a pair already has a session.
 */
package com.jalletec.paas.dbhelp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * table_session: one row per (self, other) pair holding the latest message and its send state.
 */
public class SessionHelper {

    private DBHelper helper;

    public SessionHelper(Context context) {
        helper = new DBHelper(context);
    }

    /**
     * The arguments are other then self, the reverse of the order in which the class's fields are
     * usually named.
     */
    public boolean isContent(String other, String self) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select session_id from table_session where session_other=? and session_self=?",
                new String[]{other, self});
        // moveToNext is true when at least one row matches, meaning the pair already has a
        // session.
        boolean b = cursor.moveToNext();
        cursor.close();
        db.close();
        return b;
    }

    public long insertSession(SessionInfo info) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // values() supplies id, type, time, content and state. The pair columns are added only
        // here, because update uses them in its where clause instead.
        ContentValues cv = values(info);
        cv.put("session_other", info.getOther());
        cv.put("session_self", info.getSelf());
        // SQLiteDatabase.insert returns the new row id, or -1 on error.
        long row = db.insert("table_session", null, cv);
        db.close();
        return row;
    }

    public long updateSession(SessionInfo info) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Returns the count of rows changed, so 0 means the pair has no session. This also writes
        // session_id from info.getId().
        long row = db.update("table_session", values(info), "session_other=? and session_self=?",
                new String[]{info.getOther(), info.getSelf()});
        db.close();
        return row;
    }

    /**
     * Sessions of self, newest first.
     */
    public List<SessionInfo> queryAllSessions(String self) {
        List<SessionInfo> list = new ArrayList<SessionInfo>();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from table_session where session_self=? order by session_time desc",
                new String[]{self});
        while (cursor.moveToNext()) {
            SessionInfo info = new SessionInfo();
            // Columns are read by name; a name not in the result makes getColumnIndex return -1
            // and the read fail. notReadCount is not filled.
            info.setId(cursor.getLong(cursor.getColumnIndex("session_id")));
            info.setOther(cursor.getString(cursor.getColumnIndex("session_other")));
            info.setSelf(cursor.getString(cursor.getColumnIndex("session_self")));
            info.setType(cursor.getString(cursor.getColumnIndex("session_type")));
            info.setTime(cursor.getLong(cursor.getColumnIndex("session_time")));
            info.setContent(cursor.getString(cursor.getColumnIndex("session_content")));
            info.setState(cursor.getString(cursor.getColumnIndex("session_state")));
            list.add(info);
        }
        cursor.close();
        db.close();
        return list;
    }

    public long updateSessionSendState(SessionInfo info, String state) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Only session_state changes, so info just needs other and self set, as in IMTimeTask.
        cv.put("session_state", state);
        long row = db.update("table_session", cv, "session_other=? and session_self=?",
                new String[]{info.getOther(), info.getSelf()});
        db.close();
        return row;
    }

    public long deleteSession(SessionInfo info) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Matches by the pair only, so the id and the other fields of info are ignored.
        long row = db.delete("table_session", "session_other=? and session_self=?",
                new String[]{info.getOther(), info.getSelf()});
        db.close();
        return row;
    }

    public void deleteTableData() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null where clause removes every row of the table.
        db.delete("table_session", null, null);
        db.close();
    }

    private ContentValues values(SessionInfo info) {
        ContentValues cv = new ContentValues();
        // Each of these keys is written on both insert and update.
        cv.put("session_id", info.getId());
        cv.put("session_type", info.getType());
        cv.put("session_time", info.getTime());
        cv.put("session_content", info.getContent());
        cv.put("session_state", info.getState());
        return cv;
    }
}
