/*
 * A contract each app implements to configure its OkHttpClient: HTTPS setup on the builder, read
 * and connect timeouts in milliseconds, a cookie jar, extra interceptors and whether request
 * logging is on.
 */
package com.jalletec.library.baselibrary.net;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface NetProvider {//用于各个APP配置我们的OkhttpClient

    //是否需要配置https
    void configHttps(OkHttpClient.Builder builder);

    //配置读取超时的时间
    long configReadTimeoutMills();

    //配置连接超时的时间
    long configConnectTimeoutMills();

    //配置本地的cookie，例如有些api需要登录之后的cookie，我们可以配置在sp中，服务器返回的cookie也存在sp中
    CookieJar configCookie();

    //配置我们的拦截器，拦截request和response
    Interceptor[] configInterceptors();

    //配置是否开启我们的日志拦截器，是整合了一个第三方框架，便于我们输出的url，参数以及返回值，便于调试
    boolean configLogEnable();
}
