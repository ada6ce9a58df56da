/*
 * Holds the discover page: banners, hot works and latest works, plus paging strings. It implements
 * MultiItemEntity so an adapter can pick a layout from getItemType. FindHotBean is the shared
 * shape of a listed work, reused by FindLatestBean and by the finalist list.
 */
package com.jalletec.yueda.ui.home.findfragment.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The discover page: banner, hot and latest videos; count is the number of pages.
 */
public class FindBean implements MultiItemEntity {

    /**
     * pageNow and count are strings here, unlike the int paging in SignUpBean and GroupBean, so
     * they need parsing before any arithmetic.
     */
    private String pageNow;
    private String count;
    private List<BannerBean> banner;
    private List<FindHotBean> hot;
    private List<FindLatestBean> newList;
    /**
     * Nothing in the class assigns itemType, so getItemType returns 0 unless a parser fills the
     * field.
     */
    private int itemType;

    public String getPageNow() {
        return pageNow;
    }

    public String getCount() {
        return count;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<FindHotBean> getHot() {
        return hot;
    }

    public List<FindLatestBean> getNewList() {
        return newList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String toString() {
        // itemType is left out. The lists print through their elements' toString, which the nested
        // beans do not override, so the elements show as class name and hash.
        return "FindBean{" + "pageNow=" + pageNow + ", count=" + count + ", banner=" + banner + ", hot=" + hot + ", newList=" + newList + '}';
    }

    /**
     * type 1 opens url in a web view, 2 opens the competition.
     */
    public static class BannerBean {
        private String path;
        /**
         * type selects the banner action described above, so url matters for type 1 and eventId
         * and eventName for type 2.
         */
        private int type;
        private String url;
        private String eventId;
        private String eventName;

        public String getPath() {
            return path;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getEventId() {
            return eventId;
        }

        public String getEventName() {
            return eventName;
        }
    }

    /**
     * The common fields of a listed work: id, title, author name, thumbnail and author picture.
     * Subclasses add nothing, so an adapter can treat hot, latest and finalist works alike.
     */
    public static class FindHotBean {
        private String id;
        private String title;
        private String userName;
        private String thumbnail;
        private String userPic;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUserName() {
            return userName;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUserPic() {
            return userPic;
        }
    }

    /** A latest work: the same fields as a hot one. */
    public static class FindLatestBean extends FindHotBean {
    }
}
