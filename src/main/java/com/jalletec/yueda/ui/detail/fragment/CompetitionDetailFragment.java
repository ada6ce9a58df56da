package com.jalletec.yueda.ui.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.jalletec.library.baselibrary.base.BasePresenterFragment;
import com.jalletec.yueda.R;
import com.jalletec.yueda.utils.WebViewUtils;

/**
 * Shows a text body in a WebView; the text may arrive before or after the view and helper exist.
 */
public class CompetitionDetailFragment extends BasePresenterFragment {

    private String text;

    @BindView(R.id.intro_webview)
    WebView webView;
    Unbinder unbinder;
    private WebViewUtils webUtils;

    /**
     * Kept in the field even when nothing can load yet; it is shown immediately when both the
     * helper and the bound WebView already exist, else by initData.
     */
    public void setText(String text) {
        this.text = text;
        if (webUtils != null && webView != null) {
            webUtils.WebViewLoad(webView, text);
        }
    }

    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied here.
        return inflater.inflate(R.layout.completition_text, null);
    }

    @Override
    public void onRequestNoDate() {
     }

    @Override
    public void initData() {
        // The helper is created only here, so text stored by an earlier setText is shown now.
        webUtils = new WebViewUtils();
        if (text != null) {
            webUtils.WebViewLoad(webView, text);
        }
    }

    @Override
    public void initListener() {

    }

}
