/*
 * Sets up a WebView and shows either a web address or an HTML fragment in it.
 */
package com.jalletec.yueda.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUtils {

    /**
     * Text starting with http is loaded as an address, anything else as HTML.
     */
    public void WebViewLoad(WebView webView, String content) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 在本WebView内打开链接
        webView.setWebViewClient(new WebViewClient());
        if (content != null && content.startsWith("http")) {
            webView.loadUrl(content);
        } else {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
