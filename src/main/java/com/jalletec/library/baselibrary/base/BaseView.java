package com.jalletec.library.baselibrary.base;

/**
 * mvp的view
 */
public interface BaseView {
    //请求开始
    void onRequestStart();

    //请求结束
    void onRequestEnd();

    //请求失败
    void onRequestError(String msg);

    //无网络
    void onInternetError();

    //无数据
    void onRequestNoDate();

}
