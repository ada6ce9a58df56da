/*
 * A plain bean for one session row as SessionHelper reads and writes it. The other and self pair
 * identifies the row in every SessionHelper query.
 */
package com.jalletec.paas.dbhelp;

/**
 * One row of table_session: the latest message between self and other.
 */
public class SessionInfo {
    private long id;
    private String other;
    private String self;
    /**
     * Has a setter only, and SessionHelper neither reads it nor writes it to the table.
     */
    private String notReadCount;
    private String content;
    private String type;
    /**
     * queryAllSessions sorts by this value, largest first.
     */
    private long time;
    /**
     * Send state as text; IMTimeTask sets "0" for the pair through updateSessionSendState.
     */
    private String state;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public void setNotReadCount(String notReadCount) {
        this.notReadCount = notReadCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
