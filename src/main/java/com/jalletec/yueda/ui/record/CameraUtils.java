/*
 * Drives android.hardware.Camera for a preview on a SurfaceTexture, tap-to-focus and MP4 recording
 * through MediaRecorder, and reports device rotation in 90-degree steps. startPreview must run
 * before focusOnTouch or startRecord, since both need the open camera and the chosen video size.
 * startRecord then stopRecord produce the file and report through the CameraResultCallBack. The
 * angle tracked by setOrientationListener becomes the orientation hint of each recording, and
 * releaseCamera stops the preview, frees the camera and disables that listener.
 */
package com.jalletec.yueda.ui.record;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.jalletec.yueda.utils.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * 相机预览、点击对焦、MediaRecorder 录像，并报告设备方向
 */
public class CameraUtils {
    private static final String TAG = CameraUtils.class.getSimpleName();
    /** 录像尺寸上限 */
    private static final int MAX_VIDEO_AREA = 1280 * 720;
    /**
     * Used for the window's display rotation and as the context of the orientation listener.
     */
    private final Activity mActivity;
    private Camera mCamera;
    private int mCameraId;
    private boolean mFacingFront;
    /**
     * Sensor mounting angle from CameraInfo; it feeds both the preview rotation and the recording
     * hint.
     */
    private int mSensorOrientation;
    /**
     * Also used by focusOnTouch to map view coordinates to camera coordinates.
     */
    private int mDisplayOrientation;
    /**
     * One size serves both the preview and the recorder.
     */
    private Camera.Size mVideoSize;
    private MediaRecorder mMediaRecorder;
    /**
     * Kept so stopRecord can report the file or delete it.
     */
    private String mVideoPath;
    /**
     * Stored because the recorder's error listener and stopRecord report later, outside
     * startRecord.
     */
    private CameraResultCallBack mCallBack;
    private OrientationEventListener mOrientationEventListener;
    /** 设备方向（0/90/180/270），未知时为 -1 */
    private int mAngle = -1;

    public interface OrientationListener {
        void angle(int angle);
    }

    private CameraUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns a new instance on each call; nothing is shared between instances.
     */
    public static CameraUtils getCameraUtils(Activity activity) {
        return new CameraUtils(activity);
    }

    /**
     * The listener hears only changes of the rounded angle; startPreview enables it again after
     * releaseCamera disables it.
     */
    public void setOrientationListener(final OrientationListener listener) {
        mOrientationEventListener = new OrientationEventListener(mActivity) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Rounds to the nearest multiple of 90: 44 gives 89/90*90 = 0, 46 gives 91/90*90 =
                // 90, and 350 gives 395/90*90 = 360, which % 360 turns into 0.
                int angle = (orientation + 45) / 90 * 90 % 360;
                // Repeated readings in the same quadrant are not reported.
                if (angle != mAngle) {
                    mAngle = angle;
                    listener.angle(angle);
                }
            }
        };
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        }
    }

    public void startPreview(SurfaceTexture surfaceTexture, int cameraId) {
        // Closes any camera already open, so switching cameraId frees the old one; this also
        // disables the orientation listener.
        releaseCamera();
        mCameraId = cameraId;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        mFacingFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        mSensorOrientation = info.orientation;
        // Needs mFacingFront and mSensorOrientation, so it runs after they are set.
        mDisplayOrientation = displayOrientation();
        mCamera = Camera.open(cameraId);
        Camera.Parameters parameters = mCamera.getParameters();
        // The size is chosen from preview sizes and later given to MediaRecorder as well.
        mVideoSize = chooseVideoSize(parameters.getSupportedPreviewSizes());
        parameters.setPreviewSize(mVideoSize.width, mVideoSize.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous video focus is used only where supported; otherwise the default focus mode
        // stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        mCamera.setParameters(parameters);
        mCamera.setDisplayOrientation(mDisplayOrientation);
        try {
            mCamera.setPreviewTexture(surfaceTexture);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "startPreview", e);
            releaseCamera();
            return;
        }
        // Re-enabled here because releaseCamera at the start disabled it.
        if (mOrientationEventListener != null && mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        }
    }

    /** 预览画面需要转的角度（见 Camera.setDisplayOrientation） */
    private int displayOrientation() {
        // ROTATION_0 or any other value leaves degrees at 0.
        int degrees = 0;
        switch (mActivity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Front: sensor 270, display 0 gives (360 - 270) % 360 = 90. Back: sensor 90, display 90
        // gives (90 - 90 + 360) % 360 = 0.
        if (mFacingFront) {
            return (360 - (mSensorOrientation + degrees) % 360) % 360;
        }
        return (mSensorOrientation - degrees + 360) % 360;
    }

    /** 不超过 1280x720 的最大尺寸 */
    private static Camera.Size chooseVideoSize(List<Camera.Size> sizes) {
        // Limits area, not each side: 1920x1080 (2073600) is skipped and 1280x720 (921600) beats
        // 640x480. If none fits, the first listed size is used, and an empty list makes get(0)
        // throw.
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            int area = size.width * size.height;
            if (area <= MAX_VIDEO_AREA && (best == null || area > best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : sizes.get(0);
    }

    /** 以点击处为中心对焦，坐标换算到相机的 -1000..1000 区域 */
    public void focusOnTouch(int x, int y, int viewWidth, int viewHeight) {
        // Does nothing without an open camera.
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        // Devices without focus-area support are skipped.
        if (parameters.getMaxNumFocusAreas() <= 0) {
            return;
        }
        // Builds the camera-to-view transform (mirror for a front camera, rotate, scale 2000 units
        // to the view, move the origin to the centre) and inverts it. With a back camera at
        // orientation 0 and a 1000x2000 view, the tap (500,1000) maps to (0,0).
        Matrix matrix = new Matrix();
        matrix.setScale(mFacingFront ? -1 : 1, 1);
        matrix.postRotate(mDisplayOrientation);
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
        Matrix viewToCamera = new Matrix();
        matrix.invert(viewToCamera);
        // The focus box's half side is a tenth of the shorter view side: 1080x1920 gives 108, a
        // 216-pixel square before mapping.
        int half = Math.min(viewWidth, viewHeight) / 10;
        RectF rect = new RectF(x - half, y - half, x + half, y + half);
        viewToCamera.mapRect(rect);
        // Clamping keeps a box that crosses the view border inside -1000..1000.
        Rect area = new Rect(clamp(rect.left), clamp(rect.top), clamp(rect.right), clamp(rect.bottom));
        // 1000 is the highest weight a Camera.Area accepts.
        parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // Any focus run still in progress is cancelled before the parameters change.
        mCamera.cancelAutoFocus();
        mCamera.setParameters(parameters);
        // A null callback means the focus result is not observed.
        mCamera.autoFocus(null);
    }

    private static int clamp(float value) {
        // Example: 1100.4 becomes 1000 and -37.6 rounds to -38.
        return Math.round(Math.max(-1000, Math.min(1000, value)));
    }

    public void startRecord(CameraResultCallBack callBack) {
        mCallBack = callBack;
        // Without a camera only the error (codes 0, 0) is reported; no recorder is made.
        if (mCamera == null) {
            callBack.recordError(0, 0, "相机未打开");
            return;
        }
        mVideoPath = PathUtils.getRecordPath() + System.currentTimeMillis() + ".mp4";
        mMediaRecorder = new MediaRecorder();
        // The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks it
        // again.
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);
        // MediaRecorder requires this order: sources, output format, then encoders and size, then
        // output file and prepare; a setter out of order throws IllegalStateException.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setVideoSize(mVideoSize.width, mVideoSize.height);
        mMediaRecorder.setVideoFrameRate(30);
        // 3 * 1024 * 1024 = 3145728 bits per second.
        mMediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
        // 按拍摄时的设备方向写入旋转信息
        int angle = mAngle < 0 ? 0 : mAngle;
        // Back sensor 90 at angle 90 gives a hint of 180; front sensor 270 at angle 90 gives (270
        // - 90 + 360) % 360 = 180.
        mMediaRecorder.setOrientationHint(mFacingFront ? (mSensorOrientation - angle + 360) % 360
                : (mSensorOrientation + angle) % 360);
        mMediaRecorder.setOutputFile(mVideoPath);
        // The recorder is freed before reporting, and MediaRecorder's what and extra codes are
        // passed on.
        mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                releaseRecorder();
                mCallBack.recordError(what, extra, "录制出错");
            }
        });
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | IllegalStateException e) {
            Log.e(TAG, "startRecord", e);
            // A prepare or start failure frees the recorder and relocks the camera, then reports
            // codes 0, 0.
            releaseRecorder();
            callBack.recordError(0, 0, "录制失败");
        }
    }

    /** 停止录像：成功时回调视频路径，没录到数据时删除文件并回调错误 */
    public void stopRecord() {
        // Without a running recorder this is a no-op.
        if (mMediaRecorder == null) {
            return;
        }
        boolean recorded = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was captured, for
            // example when stop follows start almost at once.
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        // Released before the callback, so the camera is locked again when the callback runs.
        releaseRecorder();
        if (recorded) {
            mCallBack.recordResult(mVideoPath);
        } else {
            // The file holds no valid data, so it is deleted; the delete result is ignored.
            new File(mVideoPath).delete();
            mCallBack.recordError(0, 0, "录制失败");
        }
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            // reset then release frees the recorder; locking gives the camera back to this object
            // for preview.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (mCamera != null) {
                mCamera.lock();
            }
        }
    }

    public void releaseCamera() {
        // startPreview enables the listener again.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        if (mCamera != null) {
            // The preview is stopped before the camera is released.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
