/*
 * Holds a competition's title, cover, intro, detail, enrolment state, expiry flag and group id and
 * name. Every field is read-only through getters. Only hasExpired is a boolean.
 */
package com.jalletec.yueda.ui.detail.detailbean;

/**
 * Detail of a competition; isEnroll: 0 not enrolled, 1 under review, 2/3 uploaded, 4 continue enrolment.
 */
public class CompetitionBean {

    private String title;
    private String cover;
    private String intro;
    private String detail;
    /**
     * isEnroll is a String, so the codes in the class comment must be compared as text, for
     * example "1".equals(bean.getIsEnroll()).
     */
    private String isEnroll;
    private boolean hasExpired;
    private String groupId;
    private String groupName;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public String getDetail() {
        return detail;
    }

    public String getIsEnroll() {
        return isEnroll;
    }

    public boolean getHasExpired() {
        return hasExpired;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
