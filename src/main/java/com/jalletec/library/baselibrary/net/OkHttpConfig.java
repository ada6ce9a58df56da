/*
 * Keeps one NetProvider and builds the shared OkHttp client from it lazily. getOkHttpClient builds
 * the client on its first call and caches it. registerProvider swaps the provider and drops the
 * cache, so the next call rebuilds. Both methods synchronize on the single instance, so a build
 * and a registration never overlap.
 */
package com.jalletec.library.baselibrary.net;

import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Keeps the app's NetProvider and builds the one OkHttp client from it.
 */
public class OkHttpConfig {
    private static final OkHttpConfig INSTANCE = new OkHttpConfig();
    private NetProvider provider;
    private OkHttpClient client;

    public static OkHttpConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void registerProvider(NetProvider provider) {
        this.provider = provider;
        // Clearing the cache lets later calls pick up the new provider's settings; clients handed
        // out earlier keep the old ones.
        this.client = null;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // With no provider, the client keeps OkHttp's default timeouts and has no cookie jar
            // or interceptors.
            if (provider != null) {
                builder.connectTimeout(provider.configConnectTimeoutMills(), TimeUnit.MILLISECONDS)
                        .readTimeout(provider.configReadTimeoutMills(), TimeUnit.MILLISECONDS);
                CookieJar cookieJar = provider.configCookie();
                if (cookieJar != null) {
                    builder.cookieJar(cookieJar);
                }
                Interceptor[] interceptors = provider.configInterceptors();
                if (interceptors != null) {
                    for (Interceptor interceptor : interceptors) {
                        builder.addInterceptor(interceptor);
                    }
                }
                // configHttps runs last and receives the builder itself.
                provider.configHttps(builder);
            }
            client = builder.build();
        }
        return client;
    }
}
