/*
 * One page of competitions open for sign-up. pageNow and count are ints, and each SignUpData
 * carries id, title, cover, enrolment time and rotation as strings.
 */
package com.jalletec.yueda.ui.home.signupfragment.bean;

import java.util.List;

/**
 * One page of competitions open for sign-up; count is the number of pages.
 */
public class SignUpBean {

    /**
     * These paging values are ints, so a missing field reads as 0 rather than null.
     */
    private int pageNow;
    private int count;
    private List<SignUpData> data;

    public int getPageNow() {
        return pageNow;
    }

    public int getCount() {
        return count;
    }

    public List<SignUpData> getData() {
        return data;
    }

    public static class SignUpData {
        private String id;
        private String title;
        private String cover;
        private String enrollTime;
        private String rotation;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getEnrollTime() {
            return enrollTime;
        }

        public String getRotation() {
            return rotation;
        }
    }
}
