/*
 * Holds one page of the joined-competition list: a page number, an item total and the entries,
 * each a Contest. Every field has a getter and none has a setter.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.contest;

import java.util.List;

/**
 * One page of the competitions the user joined; total is the number of items.
 */
public class ContestBean {

    private int pageNow;
    /**
     * An item count per the class comment, so it can exceed the size of data while more pages
     * remain.
     */
    private int total;
    /**
     * Stays null when never assigned, so check before iterating.
     */
    private List<Contest> data;

    public int getPageNow() {
        return pageNow;
    }

    public int getTotal() {
        return total;
    }

    public List<Contest> getData() {
        return data;
    }

    /**
     * id is the competition id; status 1 reviewing, 2 rejected, 3 accepted, 4 unfinished.
     */
    public static class Contest {
        private String id;
        private String title;
        private String pic;
        private String startTime;
        private String endTime;
        /**
         * One of the codes 1 to 4 listed on Contest; any other value has no listed meaning.
         */
        private int status;
        private String groupId;
        private String groupName;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
