package com.jalletec.library.baselibrary.http;

import com.jalletec.library.baselibrary.net.OkHttpConfig;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's OkHttp client (OkHttpConfig's) and a builder of one-off requests.
 */
public class OkHttpManager {
    private static final OkHttpManager INSTANCE = new OkHttpManager();

    public static OkHttpManager getOkHttpManager() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return OkHttpConfig.getInstance().getOkHttpClient();
    }

    /**
     * The url is baseUrl (may be null) followed by path; a GET without a body, else a POST.
     */
    public Request getTempRequest(String baseUrl, String path, Map<String, String> headers, RequestBody body) {
        String url = path;
        if (baseUrl != null) {
            url = baseUrl.endsWith("/") && path.startsWith("/") ? baseUrl + path.substring(1) : baseUrl + path;
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        if (body != null) {
            builder.post(body);
        }
        return builder.build();
    }
}
