package com.jalletec.library.baselibrary.file;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes the files inside dir (its sub-directories are emptied), keeping dir.
     */
    public static void cleanCustomCache(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    cleanCustomCache(file);
                }
                file.delete();
            }
        }
    }
}
