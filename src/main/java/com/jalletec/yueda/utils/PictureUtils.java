/*
 * Opens the camera or the gallery through PictureSelector. Results come back to the activity's
 * onActivityResult: 909 (PictureConfig.REQUEST_CAMERA) from the camera, 188
 * (PictureConfig.CHOOSE_REQUEST) from the gallery.
 */
package com.jalletec.yueda.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureUtils {

    /**
     * 拍照; crop lets the user cut the photo (the result then has a cut path).
     */
    public static void takeCameraPicture(Activity activity, boolean crop) {
        PictureSelector.create(activity)
                .openCamera(PictureConfig.TYPE_IMAGE)
                .enableCrop(crop)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * 相册选图, up to maxNum. Callers pass no earlier selection (null), so the picker starts empty.
     */
    public static void takeGallryPicture(Activity activity, int maxNum, List<LocalMedia> selectList, boolean crop) {
        PictureSelector.create(activity)
                .openGallery(PictureConfig.TYPE_IMAGE)
                .maxSelectNum(maxNum)
                .enableCrop(crop)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 选视频: recorded with the camera when isCamera, else picked from the gallery (up to maxNum);
     * either way the result comes back as CHOOSE_REQUEST.
     */
    public static void takeGallryVideo(Activity activity, int maxNum, List<LocalMedia> selectList, boolean isCamera) {
        if (isCamera) {
            PictureSelector.create(activity)
                    .openCamera(PictureConfig.TYPE_VIDEO)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            PictureSelector.create(activity)
                    .openGallery(PictureConfig.TYPE_VIDEO)
                    .maxSelectNum(maxNum)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }
}
