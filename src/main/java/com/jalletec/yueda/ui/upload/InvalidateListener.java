/*
 * Callback with a single method that tells a listener to refresh list state data.
 */
package com.jalletec.yueda.ui.upload;

public interface InvalidateListener {
    /**
     * 列表状态数据刷新
     */
    void invaidate();
}
