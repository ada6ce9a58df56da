/*
 * Camera recording screen. It reads ids and a time limit from the intent, requests storage, camera
 * and audio permissions, and starts the camera preview on a TextureView once both the grant and a
 * surface texture exist. The record button toggles between starting a take through CameraUtils and
 * `stopRecord`. A Runnable reposted every second on `HandlerHelp.mHandler` counts elapsed seconds
 * in `currSecond` and stops the take at 1800. When the result arrives, the file is deleted if the
 * user confirmed exit, deleted when 10 seconds or shorter, and otherwise handed with the ids to
 * NewVideoCutActivity.
 */
package com.jalletec.yueda.ui.record;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.jalletec.library.baselibrary.base.CommonBaseActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.utils.DateUtils;
import com.jalletec.yueda.utils.DeleteDialog;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.DisplayUtils;
import com.jalletec.yueda.utils.HandlerHelp;
import com.jalletec.yueda.utils.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.functions.Action1;

public class VideoNewActivity extends CommonBaseActivity implements TextureView.SurfaceTextureListener {

    private Camera mCamera;

    private Camera.Parameters mParameters;

    private Camera.Size previewSize;

    /**
     * Set in `initData`; `initEvent`, the surface callbacks, the click handler and `onStop` all
     * dereference it.
     */
    private CameraUtils mCameraUtils;

    /**
     * Camera index passed to every `startPreview` call; nothing shown changes it from 0.
     */
    private int camerId = 0;

    private MediaRecorder mMediaRecorder;

    /**
     * Set when the texture becomes available and nulled when it is destroyed. The permission
     * callback and `onResume` start the preview only when it is non-null, so the preview starts on
     * whichever of grant or surface comes last.
     */
    private SurfaceTexture surfaceTexture;

    /**
     * True from `startRecord` until `stopRecord`; it decides what the record button does and
     * whether `onStop` must stop a take.
     */
    private boolean isRecord = false;

    @BindView(R.id.act_video_textureview)
    TextureView textureView;

    @BindView(R.id.act_video_gangqin)
    TextView tv_gangqin;

    @BindView(R.id.act_video_default)
    TextView tv_default;

    @BindView(R.id.act_video_record)
    ImageView iv_record;

    @BindView(R.id.act_video_time)
    TextView tv_time;

    @BindView(R.id.act_video_linear)
    LinearLayout linear_video;

    @BindView(R.id.act_video_back)
    ImageView iv_back;

    @BindView(R.id.act_video_shuiyin)
    ImageView iv_shuiyin;

    private OrientationEventListener orientationEventListener;

    private DeleteDialog deleteDialog;

    private int videoFrom = -1;//区分跳转来源
    private int signUpId = -1;//活动的ID
    private int groupId = -1;//活动分组的ID
    private long upLoadBeanId;//活动分组里参与者的ID
    private float videoTotalTime;//视频拍摄的最大时间
    private String eventName;//活动名字

    /**
     * Once true, the next recording result deletes the file instead of opening the cutter.
     */
    private boolean isBack = false;//用户是否已退出拍摄

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Android requires `requestWindowFeature` before `setContentView`, so this order must be
        // kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_new);
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).reset()
                .transparentStatusBar()
                .init();
        mCameraUtils = CameraUtils.getCameraUtils(this);
        videoFrom = getIntent().getIntExtra("videoFrom",-1);
        signUpId = getIntent().getIntExtra("signUpId",-1);
        groupId = getIntent().getIntExtra("groupId",-1);
        upLoadBeanId = getIntent().getIntExtra("upLoadBeanId",-1);
        // Defaults to 0 when the extra is absent; it is only forwarded to the cutter.
        videoTotalTime = getIntent().getFloatExtra("videoTotalTime",0);
        eventName = getIntent().getStringExtra("eventName");

        int screenW = DisplayUtils.getScreenMetrics(this).x;
        int screenH = DisplayUtils.getScreenMetrics(this).y;
        // The overlay is sized as fixed fractions of the screen: on a 1080x1920 screen it becomes
        // 564 wide and 495 high.
        int w = (int) (screenW*0.5226667f);
        int y = (int) (screenH*0.25787106f);
        ViewGroup.LayoutParams layoutParams = iv_shuiyin.getLayoutParams();
        layoutParams.height = y;
        layoutParams.width = w;
        iv_shuiyin.setLayoutParams(layoutParams);
        applypermission();
    }

    private void applypermission() {
        String[] pressions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        RxPermissions.getInstance(this)
                .request(pressions)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // When permission is granted before the surface exists,
                        // `onSurfaceTextureAvailable` starts the preview instead; on denial the
                        // screen closes with a toast.
                        if (aBoolean) {
                            if (surfaceTexture!=null) {
                                mCameraUtils.startPreview(surfaceTexture, camerId);
                            }
                        } else {
                            finish();
                            ToastUtils.showToast(VideoNewActivity.this,"权限申请失败，将不能使用拍摄，请重新申请");
                        }
                    }
                });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initEvent() {
        textureView.setSurfaceTextureListener(this);

        textureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (mCameraUtils!=null) {
                    // Passes the touch point with the view size so CameraUtils can map it to a
                    // focus area; returning false leaves the event unconsumed.
                    mCameraUtils.focusOnTouch((int)event.getX(),(int)event.getY(),textureView.getWidth(),textureView.getHeight());
                }
                return false;
            }
        });
        mCameraUtils.setOrientationListener(new CameraUtils.OrientationListener() {
            @Override
            public void angle(int angle) {
                // The bar is shown only at 90 or 270 degrees and hidden at any other angle,
                // including 0 and 180.
                if(angle==90||angle==270){
                    linear_video.setVisibility(View.VISIBLE);
                }else{
                    linear_video.setVisibility(View.GONE);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Stored so that a later grant or `onResume` can restart the preview on the same surface.
        surfaceTexture = surface;
        mCameraUtils.startPreview(surface, camerId);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mCameraUtils.releaseCamera();
        surfaceTexture = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @OnClick({R.id.act_video_back, R.id.act_video_default, R.id.act_video_gangqin, R.id.act_video_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_video_back:
                exitDialog();
                break;
            case R.id.act_video_default:
                // Plain mode hides the overlay image and swaps the two tab backgrounds; the piano
                // case below does the reverse.
                iv_shuiyin.setVisibility(View.GONE);
                tv_gangqin.setBackgroundResource(R.drawable.record_video_default);
                tv_default.setBackgroundResource(R.drawable.shape_button);
                break;
            case R.id.act_video_gangqin:
                iv_shuiyin.setVisibility(View.VISIBLE);
                tv_gangqin.setBackgroundResource(R.drawable.shape_button);
                tv_default.setBackgroundResource(R.drawable.record_video_default);
                break;
            case R.id.act_video_record:
                if (!isRecord) {
                    // The counter resets before each take so the length check measures only this
                    // recording; the first tick runs one second later.
                    currSecond = 0;
                    iv_record.setImageResource(R.mipmap.record_stop);
                    mCameraUtils.startRecord(cameraResultCallBack);
                    isRecord = true;
                    HandlerHelp.mHandler.postDelayed(mRunnable, 1000);
                } else {
                    stopRecord();
                }
                break;
        }
    }

    CameraResultCallBack cameraResultCallBack = new CameraResultCallBack() {
        @Override
        public void takePhotoResult(File file) {}

        @Override
        public void recordResult(String videoPath) {
            if (isBack) {
                // The user already chose to leave, so any file produced is removed and no cutter
                // is opened.
                if (videoPath != null) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }else {
                // `currSecond` counts whole timer ticks: a take stopped after 10 ticks is deleted
                // and the screen closes, while 11 ticks goes on to the cutter.
                if (currSecond <= 10) {
                    ToastUtils.showToast(VideoNewActivity.this,"视频长度应该大于10s");
                    File file = new File(videoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    finish();
                }else{
                    new SingleMediaScanner(VideoNewActivity.this, new File(videoPath));
                    Intent intent = new Intent(VideoNewActivity.this, NewVideoCutActivity.class);
                    intent.putExtra("videoPath", videoPath);
                    // Converted to milliseconds, e.g. 25 ticks gives 25000.
                    intent.putExtra("videoTime",currSecond*1000);//时间毫秒值
                    intent.putExtra("videoFrom",videoFrom);//区分跳转来源
                    intent.putExtra("signUpId",signUpId);//活动的ID
                    intent.putExtra("groupId",groupId);//活动分组的ID
                    intent.putExtra("upLoadBeanId", upLoadBeanId);//活动分组里参与者的ID
                    intent.putExtra("videoTotalTime", videoTotalTime);//视频拍摄的最大时间
                    intent.putExtra("eventName", eventName);//活动名字
                    // The cutter is started before this screen finishes, and the ids read in
                    // `initData` are passed on unchanged.
                    startActivity(intent);
                    finish();
                    Intent intent2  = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent2.setData(Uri.fromFile(new File(videoPath)));
                    sendBroadcast(intent2);
                }
            }
        }

        @Override
        public void recordError(int what, int extra, String errorMsg) {
            // A recorder error stops the take as the stop button does: flag, timer and icon.
            stopRecord();
            ToastUtils.showToast(VideoNewActivity.this,errorMsg);
        }
    };

    /**
     * 1800000 ms, so the timer allows 1800 one-second ticks.
     */
    private int MAX_RECORD_TIME = 1800000;//最长30min
    private int currSecond = 0;

    /**
     * 计时器
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The label shows time remaining, not elapsed: after 5 ticks, 1795 seconds is passed
            // to `DateUtils.change`. Each tick reposts itself until the limit.
            if (currSecond < MAX_RECORD_TIME / 1000) {
                currSecond++;
                tv_time.setText(DateUtils.change(MAX_RECORD_TIME / 1000 - currSecond));
                HandlerHelp.mHandler.postDelayed(mRunnable, 1000);
            } else {
                iv_record.setImageResource(R.mipmap.record_btn_video);
                if (currSecond>=1800) {
                    ToastUtils.showToast(VideoNewActivity.this,"拍摄的视频最长只支持30分钟");
                }
                stopRecord();
            }
        }
    };

    private void stopRecord() {
        // Shared by the button, the timer, recorder errors and `onStop`. It resets the icon, flag
        // and label and removes any pending tick so the timer stops.
        iv_record.setImageResource(R.mipmap.record_btn_video);
        mCameraUtils.stopRecord();
        isRecord = false;
        tv_time.setText("00:00");
        HandlerHelp.mHandler.removeCallbacks(mRunnable);
    }

    private void exitDialog() {
        deleteDialog = DialogUtils.showDeleteDialog(this, "请确定要退出拍摄?", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before `finish` so that a recording result arriving during
                // shutdown deletes the file.
                isBack = true;
                deleteDialog.dismiss();
                finish();
            }
        },0);
        deleteDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // `onStop` released the camera, so the preview restarts here when the surface is still
        // held.
        if (surfaceTexture!=null) {
            mCameraUtils.startPreview(surfaceTexture, camerId);
        }
    }
    @Override
    protected void onStop() {
        // Any running take is stopped before the camera is released.
        if (isRecord) {
            stopRecord();
        }
        mCameraUtils.releaseCamera();
        iv_record.setImageResource(R.mipmap.record_btn_video);
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        // Dismissed so the dialog's window is not left attached after the activity is destroyed.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the same exit confirmation as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
