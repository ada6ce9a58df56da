/*
 * Stores any object as UTF-8 JSON in a file named by its key inside the app's files folder, using
 * fastjson to write and read it. saveObject overwrites the key's file, getObject reads the whole
 * file back and parses it into the requested class, and clearObject deletes it. The three share
 * only the key-to-file mapping in file(key). Only IOException is caught, and it is printed rather
 * than passed to the caller.
 */
package com.jalletec.yueda.utils;

import com.alibaba.fastjson.JSON;
import com.jalletec.yueda.application.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps objects as JSON files, one per key, in the app's files folder.
 */
public class Storage {

    /**
     * The key is used as the file name as it stands, so equal keys always map to the same file.
     */
    private static File file(String key) {
        return new File(MyApplication.getInstance().getFilesDir(), key);
    }

    public static void saveObject(String key, Object object) {
        // FileOutputStream truncates an existing file, so saving replaces the previous value;
        // try-with-resources closes the stream even when writing fails.
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(JSON.toJSONString(object).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored under key.
     */
    public static <T> T getObject(String key, Class<T> cls) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 only at end of file, so the loop copies the whole file in 4096-byte
            // chunks whatever its size.
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // Decoding as UTF-8 matches the encoding saveObject writes with.
            return JSON.parseObject(bytes.toString("UTF-8"), cls);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clearObject(String key) {
        // The boolean from delete is ignored, so clearing a key with no file does nothing.
        file(key).delete();
    }
}
