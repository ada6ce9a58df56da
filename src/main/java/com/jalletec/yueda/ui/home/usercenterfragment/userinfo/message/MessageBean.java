/*
 * Holds one page of the user's messages: a page number, an item total and Detail entries. isRead
 * is the only field with a setter, so it is the one value code can change on an existing Detail.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.message;

import java.util.List;

/**
 * One page of the user's messages; total is the number of items.
 */
public class MessageBean {

    private int currentPage;
    private int total;
    /**
     * Stays null when never assigned, so check before iterating.
     */
    private List<Detail> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotal() {
        return total;
    }

    public List<Detail> getList() {
        return list;
    }

    public static class Detail {
        private String id;
        private String content;
        private String created_at;
        /**
         * An int flag; setIsRead lets a row be updated in memory without reloading the page.
         */
        private int isRead;
        private int type;
        private String eventId;
        private String groupId;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public int getType() {
            return type;
        }

        public String getEventId() {
            return eventId;
        }

        public String getGroupId() {
            return groupId;
        }
    }
}
