package com.jalletec.yueda.api;

/**
 * Answer of a YueDaApi call, delivered on the main thread.
 */
public interface HttpCallBack<T> {

    /**
     * The server answered; data is the response text, body its envelope (any code).
     */
    void onSuccess(String data, T body);

    /**
     * No answer: statusCode is the HTTP status, or -1 when the request failed.
     */
    void onFailure(int statusCode, String errorMsg);
}
