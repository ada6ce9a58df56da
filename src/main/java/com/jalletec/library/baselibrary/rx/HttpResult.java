package com.jalletec.library.baselibrary.rx;

/**
 * The servers' envelope: {"code": 0 for success, "message": text, "data": the payload}.
 */
public class HttpResult<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
