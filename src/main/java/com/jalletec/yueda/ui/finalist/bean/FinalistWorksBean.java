package com.jalletec.yueda.ui.finalist.bean;

import com.jalletec.yueda.ui.home.findfragment.bean.FindBean;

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

    /** A finalist work: the same fields as the home feed's works. */
    public static class FinalistWorksData extends FindBean.FindHotBean {
    }
}
