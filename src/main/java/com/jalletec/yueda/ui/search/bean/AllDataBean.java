/*
 * Holds one search response as a list of SearchBean, which implements MultiItemEntity so a
 * multi-type list adapter can pick a layout from getItemType. Fields come from the response or,
 * for history entries, from the one-argument constructor; itemType changes only through
 * setItemType.
 */
package com.jalletec.yueda.ui.search.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of search hits; SearchBean also stands for a history row (itemType 2184) and the clear row (1911).
 */
public class AllDataBean {

    private List<SearchBean> list;

    public List<SearchBean> getList() {
        return list;
    }

    /**
     * An inner, non-static class, so each instance is tied to an AllDataBean and creating one
     * needs an outer instance.
     */
    public class SearchBean implements MultiItemEntity {
        private String id;
        private String title;
        private String thumbnail;
        private String userName;
        private String history;
        /**
         * Stays 0 until setItemType is called.
         */
        private int itemType;

        public SearchBean() {
        }

        public SearchBean(String history) {
            this.history = history;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUserName() {
            return userName;
        }

        public String getHistory() {
            return history;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
