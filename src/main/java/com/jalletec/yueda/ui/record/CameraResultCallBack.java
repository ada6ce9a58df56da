/*
 * Lets a screen receive capture outcomes: a photo file, a recorded video path, or an error with
 * two codes and a message.
 */
package com.jalletec.yueda.ui.record;

import java.io.File;

/**
 * 拍摄结果回调
 */
public interface CameraResultCallBack {
    void takePhotoResult(File file);

    void recordResult(String videoPath);

    void recordError(int what, int extra, String errorMsg);
}
