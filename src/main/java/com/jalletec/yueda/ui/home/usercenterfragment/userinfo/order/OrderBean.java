/*
 * Holds one page of the user's orders: a page number, an item total and the entries, each an
 * ordersModel whose fields have getters only.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.order;

import java.util.List;

/**
 * One page of the user's orders; total is the number of items.
 */
public class OrderBean {

    private int currentPageNumber;
    private int total;
    /**
     * Stays null when never assigned, so check before iterating.
     */
    private List<ordersModel> ordersModels;

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    public int getTotal() {
        return total;
    }

    public List<ordersModel> getOrdersModels() {
        return ordersModels;
    }

    /**
     * status 5 awaiting payment, 0 paid.
     */
    public static class ordersModel {
        private String orderSn;
        private String title;
        /**
         * Kept as text, so any price arithmetic needs a parse first.
         */
        private String payPrice;
        private String created_at;
        private String pic;
        /**
         * 5 and 0 are the listed codes; other values have no stated meaning.
         */
        private int status;
        private String eventId;
        private String groupId;

        public String getOrderSn() {
            return orderSn;
        }

        public String getTitle() {
            return title;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getPic() {
            return pic;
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
    }
}
