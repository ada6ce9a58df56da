/*
 * Thin forwarding helpers: dp to pixel conversion goes to Utils.dp2px, and the screen width is the
 * x of DisplayUtils.getScreenMetrics.
 */
package com.jalletec.yueda.ui.record.videoedit;

import android.content.Context;

import com.jalletec.yueda.utils.DisplayUtils;
import com.jalletec.yueda.utils.Utils;

/**
 * 屏幕尺寸工具
 */
public class UIUtil {

    public static int dip2px(Context context, int dp) {
        return Utils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenMetrics(context).x;
    }
}
