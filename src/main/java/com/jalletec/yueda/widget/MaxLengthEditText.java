/*
 * EditText that keeps its text within android:maxLength (default 200) and says so with a toast
 * when typing or pasting goes past it.
 */
package com.jalletec.yueda.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jalletec.yueda.utils.ToastUtils;

public class MaxLengthEditText extends EditText {

    /**
     * Namespace for reading android:maxLength from the raw attribute set.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public MaxLengthEditText(Context context) {
        this(context, null);
    }

    public MaxLengthEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MaxLengthEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views created in code have no attrs and get 200, as does an XML view without
        // android:maxLength.
        final int maxLength = attrs == null ? 200 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 200);
        // setFilters replaces any existing filters, including one built from android:maxLength, so
        // this filter alone enforces the limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // LengthFilter returns null when the edit fits unchanged, and a shortened or empty
                // replacement otherwise, so a non-null result means the input was cut.
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null) {
                    // The toast fires on every cut edit, for example on each key press once the
                    // field is full.
                    ToastUtils.showToast(getContext(), "最多输入" + maxLength + "个字");
                }
                return result;
            }
        }});
    }
}
