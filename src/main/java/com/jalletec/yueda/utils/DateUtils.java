/*
 * Date and time formatting for upload records and the recording timer.
 */
package com.jalletec.yueda.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 当前时间, e.g. 2018-05-03 14:08:09
     */
    public static String getCurTimeStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 秒数转为 分:秒, e.g. 1740 gives 29:00 and 65 gives 01:05.
     */
    public static String change(int second) {
        return String.format(Locale.CHINA, "%02d:%02d", second / 60, second % 60);
    }
}
