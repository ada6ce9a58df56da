package com.jalletec.yueda.api;

import com.jalletec.library.baselibrary.net.OkHttpConfig;
import com.jalletec.yueda.application.MyApplication;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the two Retrofit services of the business API, on the app's OkHttp client.
 */
public class NetWorks {
    private static NetWorks instance;
    private final OkHttpClient client;
    private final MyApi myApi;
    private final Api api;

    private NetWorks(OkHttpClient client) {
        this.client = client;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        myApi = retrofit.create(MyApi.class);
        api = retrofit.create(Api.class);
    }

    /**
     * Built again when OkHttpConfig has made a new client (a new provider was registered).
     */
    public static synchronized NetWorks getInstance() {
        OkHttpClient client = OkHttpConfig.getInstance().getOkHttpClient();
        if (instance == null || instance.client != client) {
            instance = new NetWorks(client);
        }
        return instance;
    }

    /**
     * BaseUrl ends in "/?"; Retrofit wants the part up to the last "/".
     */
    static String baseUrl() {
        String url = MyApplication.getInstance().BaseUrl;
        return url.substring(0, url.lastIndexOf('/') + 1);
    }

    public MyApi getMyApi() {
        return myApi;
    }

    public Api getApi() {
        return api;
    }
}
