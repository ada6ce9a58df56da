package com.jalletec.yueda.utils;

import java.io.File;

import cn.jalletec.paas.verification.MD5Test;

/**
 * File MD5 for resumable uploads; the SDK's routine.
 */
public class MD5Utils {

    public static String getFileMD5(File file) {
        return MD5Test.getFileMD5(file, null);
    }
}
