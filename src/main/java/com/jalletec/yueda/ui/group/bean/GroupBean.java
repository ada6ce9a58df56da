/*
 * One page of a competition's groups. pageNow and count are ints, and data holds the groups of
 * that page. Each GroupData carries its id, competition id, title, range, price, mark and
 * requirement as read-only fields, plus isExpand.
 */
package com.jalletec.yueda.ui.group.bean;

import java.util.List;

/**
 * One page of the groups of a competition; count is the number of pages.
 */
public class GroupBean {

    private int pageNow;
    private int count;
    private List<GroupData> data;

    public int getPageNow() {
        return pageNow;
    }

    public int getCount() {
        return count;
    }

    public List<GroupData> getData() {
        return data;
    }

    public static class GroupData {
        private int id;
        private int eventId;
        private String title;
        private String range;
        private String price;
        private String mark;
        private String require;
        /**
         * isExpand is the only field with a setter, so it alone can be changed on the client after
         * the page is read.
         */
        private int isExpand;

        public int getId() {
            return id;
        }

        public int getEventId() {
            return eventId;
        }

        public String getTitle() {
            return title;
        }

        public String getRange() {
            return range;
        }

        public String getPrice() {
            return price;
        }

        public String getMark() {
            return mark;
        }

        public String getRequire() {
            return require;
        }

        public int getIsExpand() {
            return isExpand;
        }

        public void setIsExpand(int isExpand) {
            this.isExpand = isExpand;
        }
    }
}
