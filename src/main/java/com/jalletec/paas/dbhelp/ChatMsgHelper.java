/*
 * Reads and writes chat messages in table_msg through a DBHelper-backed SQLite database. Each
 * operation opens a writable database, runs one insert, update, delete or query, keyed by msg_id
 * or by the msg_self and msg_other pair, and most then close it again. Reads map each cursor row
 * to a new MessageInfo, one column at a time, by column name. Conversation history is paged 15
 * rows at a time, ordered on msg_id.
 */
package com.jalletec.paas.dbhelp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ChatMsgHelper {

    /**
     * Each ChatMsgHelper builds its own DBHelper rather than using DBHelper.getInstance.
     */
    private DBHelper helper;

    public ChatMsgHelper(Context context){
        helper = new DBHelper(context);
    }



    /**
     * When the database is first opened, a version above the stored one runs DBHelper.onUpgrade,
     * which changes nothing. A version below the stored one makes the open fail.
     */
    public ChatMsgHelper(Context context, int version){
        helper = new DBHelper(context, version);
    }

    /**
     * Copies every MessageInfo field into its column, including the caller's own msg_id, because
     * the table has no key that would assign one. The row id returned by db.insert is dropped. The
     * result is instead the largest msg_id in the table after the insert.
     */
    public long insert(MessageInfo msg) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // 使用ContentValues定义待插入的行信息数据
        ContentValues cv = new ContentValues();
        cv.put("msg_id", msg.getMsgId());
        cv.put("msg_self", msg.getSelf());// 收发信人
        cv.put("msg_other", msg.getOther());// 收发信人
        cv.put("msg_type", msg.getType());// 消息类型
        cv.put("msg_content", msg.getContent());// 消息内容
        cv.put("msg_iscoming", msg.getIsComing());
        cv.put("msg_date", msg.getDate());
        cv.put("msg_isreaded", msg.getIsReaded());
        cv.put("msg_bak1", msg.getBak1());
        cv.put("msg_bak2", msg.getBak2());
        cv.put("msg_bak3", msg.getBak3());
        cv.put("msg_bak4", msg.getBak4());
        cv.put("msg_appType", msg.getAppType());
        cv.put("msg_state", msg.getState());
        cv.put("msg_packetid", msg.getPackedid());
        // 执行插入操作
        db.insert("table_msg", null, cv);
        // The database is closed before queryTheLastMsgId runs, since that method opens its own.
        db.close();
        return queryTheLastMsgId();
    }

    /**
     * Removes every message row in every conversation; table_session is not touched.
     */
    public void deleteTableData() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("table_msg", null, null);
        db.close();
    }

    /**
     * 根据消息ID删除消息
     * @param msgid
     * @return
     */
    public long deleteMsgById(long msgid){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Returns how many rows were deleted. Every row sharing this msg_id goes, since the column
        // is not unique, and 0 means nothing matched.
        long row = db.delete("table_msg",
                "msg_id" + " = ?", new String[]{msgid+""});
        db.close();
        return row;
    }


    /**
     * Returns the row with this msg_id, or null when none exists.
     */
    public MessageInfo queryMsgById(long msgid) {
        MessageInfo msg = null;
        SQLiteDatabase db = helper.getWritableDatabase();
        String selection = "msg_id" + " = ?";
        // 查询获得游标
        Cursor cursor = db.query("table_msg", new String[]{
                "*"
        }, selection, new String[]{
                msgid+""
        }, null, null, null);
        // Only the first match is read, even when several rows share the msg_id.
        if (cursor.moveToNext()) {
            msg = new MessageInfo();
            msg.setMsgId(cursor.getLong(cursor
                    .getColumnIndex("msg_id")));
            msg.setSelf(cursor.getString(cursor
                    .getColumnIndex("msg_self")));
            msg.setOther(cursor.getString(cursor
                    .getColumnIndex("msg_other")));
            msg.setType(cursor.getString(cursor
                    .getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor
                    .getColumnIndex("msg_content")));
            msg.setIsComing(cursor.getInt(cursor
                    .getColumnIndex("msg_iscoming")));
            msg.setDate(cursor.getLong(cursor
                    .getColumnIndex("msg_date")));
            msg.setIsReaded(cursor.getString(cursor
                    .getColumnIndex("msg_isreaded")));
            msg.setAppType(cursor.getInt(cursor
                    .getColumnIndex("msg_appType")));
            msg.setBak2(cursor.getString(cursor
                    .getColumnIndex("msg_bak2")));
            msg.setBak3(cursor.getString(cursor
                    .getColumnIndex("msg_bak3")));
            msg.setBak4(cursor.getString(cursor
                    .getColumnIndex("msg_bak4")));
            msg.setBak1(cursor.getString(cursor
                    .getColumnIndex("msg_bak1")));
            msg.setState(cursor.getString(cursor
                    .getColumnIndex("msg_state")));
            msg.setPackedid(cursor.getString(cursor
                    .getColumnIndex("msg_packetid")));
        }
        cursor.close();
        db.close();
        return msg;
    }


    /**
     * Loads one page of up to 15 messages between self and other, skipping the offset newest ones.
     * The query walks msg_id downward, and adding each row at index 0 flips the page so it comes
     * back oldest first. For example, with ids 1 to 20, offset 0 gives 6 to 20 in ascending order
     * and offset 15 gives 1 to 5.
     */
    public ArrayList<MessageInfo> queryMsg(String self, String other, int offset) {
        ArrayList<MessageInfo> list = new ArrayList<MessageInfo>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // The last two placeholders are the LIMIT offset and count, passed as strings.
        String sql = "select * from table_msg where msg_self=? and msg_other=? order by msg_id desc limit ?,?";
        String[] args = new String[]{
                self, other, String.valueOf(offset), "15"
        };
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            MessageInfo msg = new MessageInfo();
            msg.setMsgId(cursor.getLong(cursor
                    .getColumnIndex("msg_id")));
            msg.setSelf(cursor.getString(cursor
                    .getColumnIndex("msg_self")));
            msg.setOther(cursor.getString(cursor
                    .getColumnIndex("msg_other")));
            msg.setType(cursor.getString(cursor
                    .getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor
                    .getColumnIndex("msg_content")));
            msg.setIsComing(cursor.getInt(cursor
                    .getColumnIndex("msg_iscoming")));
            msg.setDate(cursor.getLong(cursor
                    .getColumnIndex("msg_date")));
            msg.setIsReaded(cursor.getString(cursor
                    .getColumnIndex("msg_isreaded")));
            msg.setAppType(cursor.getInt(cursor
                    .getColumnIndex("msg_appType")));
            msg.setBak2(cursor.getString(cursor
                    .getColumnIndex("msg_bak2")));
            msg.setBak3(cursor.getString(cursor
                    .getColumnIndex("msg_bak3")));
            msg.setBak4(cursor.getString(cursor
                    .getColumnIndex("msg_bak4")));
            msg.setBak1(cursor.getString(cursor
                    .getColumnIndex("msg_bak1")));
            msg.setState(cursor.getString(cursor
                    .getColumnIndex("msg_state")));
            msg.setPackedid(cursor.getString(cursor
                    .getColumnIndex("msg_packetid")));
            list.add(0, msg);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns the message with the largest msg_id across all conversations, or null for an empty
     * table. Because of limit 1, the loop runs at most once.
     */
    public MessageInfo queryTheLastMsg() {
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select * from table_msg order by msg_id desc limit 1";
        String[] args = new String[]{

        };
        Cursor cursor = db.rawQuery(sql, args);

        MessageInfo msg = null;
        while (cursor.moveToNext()) {
            msg = new MessageInfo();
            msg.setMsgId(cursor.getLong(cursor
                    .getColumnIndex("msg_id")));
            msg.setSelf(cursor.getString(cursor
                    .getColumnIndex("msg_self")));
            msg.setOther(cursor.getString(cursor
                    .getColumnIndex("msg_other")));
            msg.setType(cursor.getString(cursor
                    .getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor
                    .getColumnIndex("msg_content")));
            msg.setIsComing(cursor.getInt(cursor
                    .getColumnIndex("msg_iscoming")));
            msg.setDate(cursor.getLong(cursor
                    .getColumnIndex("msg_date")));
            msg.setIsReaded(cursor.getString(cursor
                    .getColumnIndex("msg_isreaded")));
            msg.setAppType(cursor.getInt(cursor
                    .getColumnIndex("msg_appType")));
            msg.setBak2(cursor.getString(cursor
                    .getColumnIndex("msg_bak2")));
            msg.setBak3(cursor.getString(cursor
                    .getColumnIndex("msg_bak3")));
            msg.setBak4(cursor.getString(cursor
                    .getColumnIndex("msg_bak4")));
            msg.setBak1(cursor.getString(cursor
                    .getColumnIndex("msg_bak1")));
            msg.setState(cursor.getString(cursor
                    .getColumnIndex("msg_state")));
            msg.setPackedid(cursor.getString(cursor
                    .getColumnIndex("msg_packetid")));
        }
        cursor.close();
        db.close();
        return msg;
    }

    /**
     * Returns -1 when the table has no rows.
     */
    public long queryTheLastMsgId() {
        long id = -1;
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select msg_id from table_msg order by msg_id desc limit 1";
        String[] args = new String[]{

        };
        Cursor cursor = db.rawQuery(sql, args);

        while (cursor.moveToNext()) {
            id = cursor.getLong(cursor
                    .getColumnIndex("msg_id"));
        }
        cursor.close();
        db.close();
        return id;
    }

    /**
     * Counts unread rows across all conversations by matching msg_isreaded against 0.
     */
    public int queryAllNotReadCount() {

        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from " + "table_msg"
                + " where " + "msg_isreaded" + " = 0  ", null);
        // count(*) always yields exactly one row, so this read works even on an empty table and
        // gives 0.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * 对消息的读取状态进行更新
     *
     * @return
     */
    public long updateAllMsgToRead(String selfPubishId, String otherPublishId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("msg_isreaded", "1");// 是否已读
        // Marks only the still-unread rows of this self/other conversation and returns how many
        // changed. The read flag is written as the string 1.
        long row = db.update("table_msg", cv, "msg_self" + " =? and "
                        + "msg_other" + " =? and " + "msg_isreaded" + "=0 ",
                new String[]{
                        selfPubishId, otherPublishId
                });
        db.close();
        return row;
    }

    /**
     * Marks every row with this msg_id as read and returns the number updated, which is 0 if none
     * matched.
     */
    public long updateMsgToRead(long id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("msg_isreaded", "1");// 是否已读
        long row = db.update("table_msg", cv, "msg_id" + " =? ",
                new String[]{
                        id + ""
                });
        db.close();
        return row;
    }

    /**
     * Stores the given state string in msg_state for every row with this msg_id and returns the
     * number of rows changed.
     */
    public long updateMsgSendState(long id, String state) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("msg_state", state);// 发送状态
        long row = db.update("table_msg", cv, "msg_id" + " =? ",
                new String[]{
                        id + ""
                });
        db.close();
        return row;
    }


    /**
     * 删除聊天记录
     * @param self  自己的ID
     * @param other 对方的ID
     * @return
     */
    public long deleteAllMsg(String self,String other) {
        long row ;
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deletes the conversation only for this exact self and other pair. Rows with the two ids
        // swapped are kept.
        row = db.delete("table_msg",
                "msg_self" + " = ? AND " + "msg_other"
                        + " = ?", new String[]{
                        self, other
                });
        db.close();
        return row;
    }

}
