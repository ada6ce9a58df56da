/*
 * Robolectric test that starts WebViewActivity with a url extra and checks, through the WebView's
 * shadow, that this url was the last one the view loaded. No server is started, because the shadow
 * only records the url and does not fetch it.
 */
package com.jalletec.yueda.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsThePageItIsGiven() {
        Intent intent = new Intent(MyApplication.getInstance(), WebViewActivity.class)
                .putExtra("url", "http://www.app-host.example/agreement.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals("http://www.app-host.example/agreement.html", shadowOf(webView).getLastLoadedUrl());
    }
}
