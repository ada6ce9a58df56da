/*
 * Recursive helpers for file trees: delete a tree, sum the sizes of its files, and render a byte
 * count as B, KB, MB or GB.
 */
package com.jalletec.library.baselibrary.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * Deletes the directory's contents and the directory itself.
     */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children are deleted first, because File.delete fails on a non-empty directory;
                // failed deletes are ignored.
                deleteDir(file);
            }
        }
        dir.delete();
    }

    /**
     * Bytes of all files under dir (0 if it doesn't exist).
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            // A plain file, at any depth, adds its own length.
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    public static String formatFileSize(long size) {
        // For example, 1536 gives 1.50KB and 1048576 gives 1.00MB, always with two decimals.
        // Values under 1024 take the bytes branch instead.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        }
        // GB is the largest unit, so larger sizes just grow the number.
        return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
    }
}
