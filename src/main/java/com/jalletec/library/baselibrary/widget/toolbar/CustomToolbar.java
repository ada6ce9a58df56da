package com.jalletec.library.baselibrary.widget.toolbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalletec.yueda.R;

/**
 * Title bar: a back text (finishes the activity unless given another listener), a centred title
 * and a confirm action on the right showing a text or a drawable.
 */
public class CustomToolbar extends RelativeLayout {
    private TextView mBack;
    private TextView mTitle;
    private TextView mConfirm;

    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_toolbar, this, true);
        setBackgroundResource(R.color.toolbar_background);
        mBack = findViewById(R.id.toolbar_back);
        mTitle = findViewById(R.id.toolbar_title);
        mConfirm = findViewById(R.id.toolbar_confirm);
        // The layout's android:hint is the word shown beside the confirm drawable while it has no text.
        if (attrs != null) {
            mConfirm.setHint(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint"));
            mConfirm.setHintTextColor(mConfirm.getTextColors());
        }
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setToolbarTitleContent(String title) {
        mTitle.setText(title);
    }

    public void setToolbarBackOnClick(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setToolbarConfirmText(String text) {
        mConfirm.setText(text);
    }

    public String getToolbarConfirmText() {
        return mConfirm.getText().toString();
    }

    /**
     * -1 removes the drawable.
     */
    public void setToolbarConfirmDrawable(int resId) {
        mConfirm.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId == -1 ? 0 : resId, 0);
    }

    public void setToolbarConfirmOnClick(OnClickListener listener) {
        mConfirm.setOnClickListener(listener);
    }
}
