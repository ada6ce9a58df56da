package com.jalletec.yueda.ui.finalist.bean;

import java.util.List;

/**
 * One page of finalist works; count is the number of pages.
 */
public class FinalistWorksBean {

    private String eventId;
    private String pageNow;
    private String count;
    private List<FinalistWorksData> data;

    public String getEventId() {
        return eventId;
    }

    public String getPageNow() {
        return pageNow;
    }

    public String getCount() {
        return count;
    }

    public List<FinalistWorksData> getData() {
        return data;
    }

    public static class FinalistWorksData {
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
}
