package com.jalletec.yueda.api;

/**
 * The server's envelope for the YueDaApi calls; data is the JSON text of the payload.
 */
public class BizResult {
    private int code;
    private String message;
    private String data;

    public BizResult(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BizResult{" + "code=" + code + ", message=" + message + ", data=" + data + '}';
    }
}
