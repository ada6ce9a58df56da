// Stand-in for PictureSelector 2.x (com.luck.picture.lib): one chosen photo or video.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String cutPath;

    public LocalMedia(String path, String cutPath) {
        this.path = path;
        this.cutPath = cutPath;
    }

    /** The file as chosen. */
    public String getPath() {
        return path;
    }

    /** The cropped copy when cropping was asked for, else null. */
    public String getCutPath() {
        return cutPath;
    }
}
