/*
 * Holds one page of hot videos, reusing FindBean.FindHotBean for entries; pageNow and count are
 * Strings, so parse them before paging arithmetic.
 */
package com.jalletec.yueda.ui.hot.bean;

import java.util.List;
import com.jalletec.yueda.ui.home.findfragment.bean.FindBean;

/**
 * One page of hot videos; count is the number of pages.
 */
public class HotVideoBean {

    private String pageNow;
    /**
     * A page count per the class comment, unlike the item totals of the other page beans.
     */
    private String count;
    private List<FindBean.FindHotBean> data;

    public String getPageNow() {
        return pageNow;
    }

    public String getCount() {
        return count;
    }

    public List<FindBean.FindHotBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        // Includes data through the list's own toString.
        return "HotVideoBean{" + "pageNow=" + pageNow + ", count=" + count + ", data=" + data + '}';
    }
}
