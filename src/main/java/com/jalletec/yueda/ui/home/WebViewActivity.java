/*
 * Screen that shows a single web page in its WebView, taking the address from the intent's "url"
 * extra. initContentView supplies the layout, onCreate binds the toolbar and WebView fields
 * through ButterKnife, and initData loads the page through WebViewUtils. It has no event handling
 * of its own.
 */
package com.jalletec.yueda.ui.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalletec.library.baselibrary.base.BasePresenterActivity;
import com.jalletec.library.baselibrary.widget.toolbar.CustomToolbar;
import com.jalletec.yueda.R;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.WebViewUtils;

public class WebViewActivity extends BasePresenterActivity {

    @BindView(R.id.toolbar_back)
    TextView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_confirm)
    TextView toolbarConfirm;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.webview)
    WebView webview;
    private WebViewUtils webviewUtils;
    private String url;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void initData() {
        webviewUtils = new WebViewUtils();
        // If the extra is missing or blank, nothing is loaded and the WebView stays empty.
        url = getIntent().getStringExtra("url");
        if (StringUtils.notBlank(url)) {
            webviewUtils.WebViewLoad(webview, url);
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields annotated with BindView stay null until this call binds them.
        ButterKnife.bind(this);
    }
}
