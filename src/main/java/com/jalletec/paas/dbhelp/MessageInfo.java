/*
 * A plain bean for one message row. Its getters and setters do no checks or conversions, so each
 * field holds whatever the database code or the caller put there.
 */
package com.jalletec.paas.dbhelp;

/**
 * One row of table_msg: a chat or push message sent or received.
 */
public class MessageInfo {
    /**
     * IMTimeTask uses this id to update and re-read the row, and to report the send result to the
     * listener.
     */
    private long msgId;
    /**
     * IMTimeTask copies self and other into a SessionInfo to find the matching session row.
     */
    private String self;
    private String other;
    private String type;
    private String content;
    /**
     * Kept as an int, while isReaded and state are text.
     */
    private int isComing;
    /**
     * Stored as a long number, not as a formatted date.
     */
    private long date;
    /**
     * Held as a String, so callers compare it as text, not as a boolean.
     */
    private String isReaded;
    private String bak1;
    private String bak2;
    private String bak3;
    private String bak4;
    /**
     * IMTimeTask uses its own appType to decide on the session update, not this field.
     */
    private int appType;
    /**
     * Send state as text; IMTimeTask marks it "0" through ChatMsgHelper when no acknowledgement
     * arrives in time.
     */
    private String state;
    private String packedid;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsComing() {
        return isComing;
    }

    public void setIsComing(int isComing) {
        this.isComing = isComing;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(String isReaded) {
        this.isReaded = isReaded;
    }

    public String getBak1() {
        return bak1;
    }

    public void setBak1(String bak1) {
        this.bak1 = bak1;
    }

    public String getBak2() {
        return bak2;
    }

    public void setBak2(String bak2) {
        this.bak2 = bak2;
    }

    public String getBak3() {
        return bak3;
    }

    public void setBak3(String bak3) {
        this.bak3 = bak3;
    }

    public String getBak4() {
        return bak4;
    }

    public void setBak4(String bak4) {
        this.bak4 = bak4;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPackedid() {
        return packedid;
    }

    public void setPackedid(String packedid) {
        this.packedid = packedid;
    }
}
