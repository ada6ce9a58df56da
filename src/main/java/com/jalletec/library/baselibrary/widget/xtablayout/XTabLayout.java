/*
 * A TabLayout subclass whose constructors only pass through, so it behaves exactly as TabLayout.
 */
package com.jalletec.library.baselibrary.widget.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The tab strip above a ViewPager (setupWithViewPager).
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructor is the one used when a layout is inflated.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
