/*
 * Holds one page of the user's works entered in competitions: a page number, an item total and the
 * Product entries, whose fields have getters only.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.producte;

import java.util.List;

/**
 * One page of the user's works in a competition; total is the number of items.
 */
public class ProductBean {

    private int currentPage;
    private int total;
    /**
     * Holds the list despite its name; stays null when never assigned.
     */
    private List<Product> detail;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotal() {
        return total;
    }

    public List<Product> getDetail() {
        return detail;
    }

    /**
     * status 3 means the work failed and may be uploaded again.
     */
    public static class Product {
        private String id;
        private String courseName;
        /**
         * Spelled groudName here and in getGroudName; keep both in step if either is renamed.
         */
        private String groudName;
        private String coursePic;
        /**
         * An int whose values are not listed in this class.
         */
        private int finalist;
        private int status;
        /**
         * Each work carries eventId, groupId and eventName alongside its own id.
         */
        private String eventId;
        private String groupId;
        private String eventName;

        public String getId() {
            return id;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getGroudName() {
            return groudName;
        }

        public String getCoursePic() {
            return coursePic;
        }

        public int getFinalist() {
            return finalist;
        }

        public int getStatus() {
            return status;
        }

        public String getEventId() {
            return eventId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getEventName() {
            return eventName;
        }
    }
}
