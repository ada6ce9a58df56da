/*
 * Null-tolerant string checks: isEmpty counts a whitespace-only string as non-empty, while
 * notBlank trims it first.
 */
package com.jalletec.yueda.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Not null and not only whitespace.
     */
    public static boolean notBlank(String str) {
        return str != null && str.trim().length() > 0;
    }
}
