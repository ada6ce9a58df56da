// Stand-in for PictureSelector 2.x (com.luck.picture.lib): request codes and media types.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    /** Request code of the gallery picker. */
    public static final int CHOOSE_REQUEST = 188;
    /** Request code of the camera. */
    public static final int REQUEST_CAMERA = 909;

    private PictureConfig() {
    }
}
