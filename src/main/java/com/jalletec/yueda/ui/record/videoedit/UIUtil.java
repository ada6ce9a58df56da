package com.jalletec.yueda.ui.record.videoedit;

import android.content.Context;

import com.jalletec.yueda.utils.DisplayUtils;

/**
 * 屏幕尺寸工具
 */
public class UIUtil {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenMetrics(context).x;
    }
}
