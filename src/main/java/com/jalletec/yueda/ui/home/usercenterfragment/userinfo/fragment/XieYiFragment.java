/*
 * Shows an agreement page in a WebView under a fixed toolbar title. The page name comes from the
 * "agreement" argument and is appended to a fixed base address, and the page is loaded through
 * WebViewUtils only when that name is non-blank; the back button finishes the hosting activity.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalletec.library.baselibrary.base.BaseFragmentV4;
import com.jalletec.yueda.R;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.WebViewUtils;

public class XieYiFragment extends BaseFragmentV4 implements View.OnClickListener {
    TextView toolbarBack;
    TextView toolbarTitle;
    WebView webView;
    String agreement;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xieyi, container, false);
    }

    @Override
    public void initView(View currentView) {
        toolbarBack = currentView.findViewById(R.id.toolbar_back);
        toolbarTitle = currentView.findViewById(R.id.toolbar_title);
        webView = currentView.findViewById(R.id.webview_info);
        // The fragment must be created with an arguments Bundle, because getArguments() is
        // dereferenced directly; a missing key yields null.
        agreement = getArguments().getString("agreement", null);
    }

    @Override
    public void initData() {
        //设置标题
        toolbarTitle.setText(getResources().getString(R.string.text_about_xieyi));
        // A null or blank agreement skips loading, which leaves the WebView empty; otherwise the
        // name is appended directly to the base address, so a name of "a.html" loads the base
        // followed by "a.html".
        if (StringUtils.notBlank(agreement)) {
            WebViewUtils webViewUtils = new WebViewUtils();
            webViewUtils.WebViewLoad(webView, "http://www.agreement-host.example/" + agreement);
        }
    }

    @Override
    public void initListener() {
        toolbarBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

}
