/*
 * Overlay for list screens: a network error text, a loading spinner, a no-data text, or nothing.
 */
package com.jalletec.yueda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private ProgressBar progressBar;
    private TextView textView;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setErrorType(HIDE_LAYOUT);
    }

    public void setErrorType(int type) {
        setVisibility(type == HIDE_LAYOUT ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(type == NETWORK_LOADING ? View.VISIBLE : View.GONE);
        textView.setVisibility(type == NETWORK_ERROR || type == NODATA ? View.VISIBLE : View.GONE);
        textView.setText(type == NETWORK_ERROR ? "网络不可用" : "暂无数据");
    }
}
