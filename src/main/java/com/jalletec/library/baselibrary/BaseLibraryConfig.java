/*
 * Global mutable settings for the library: whether app logging is on, the log tags, the sp file
 * name and the disk cache directory name.
 */
package com.jalletec.library.baselibrary;

public class BaseLibraryConfig {
    /**
     * 是否显示app日志
     */
    public static boolean LOG = false;
    /**
     * 全局tag 为了过滤log
     */
    public static String LOG_TAG = "Log";
    /**
     * sp的文件名字
     */
    public static String CACHE_SP_NAME = "config";
    /**
     * 目录
     */
    public static String CACHE_DISK_DIR = "cache";
    /**
     * 网络拦截器的log tag
     */
    public static String INTERCEPTOR_LOG_TAG = "Log";
}
