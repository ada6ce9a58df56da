package com.jalletec.yueda.ui.user.uservidoe;

import java.util.List;

/**
 * One page of the user's public videos; count is the number of pages.
 */
public class PublicVideoBean {

    private String pageNow;
    private int count;
    private List<DataBean> data;

    public String getPageNow() {
        return pageNow;
    }

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * isSuccess 0 ready, 1 transcoding failed, 2 transcoding; select is kept on the client.
     */
    public static class DataBean {
        private long id;
        private String title;
        private String cover;
        private String created_at;
        private int isSuccess;
        private boolean select;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getIsSuccess() {
            return isSuccess;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
