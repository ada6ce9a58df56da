/*
 * Lets the user trim a video between two draggable handles over a strip of frame thumbnails,
 * preview the trimmed clip, then either send it to the publish screen or save it as a local
 * record. initData reads the intent extras, fills in any saved work details and starts a
 * background thread that reads five frames and posts a message to size the strip. The handles'
 * touch listeners resize the kept region and its shade views and turn the shade widths into
 * startTime and endTime in milliseconds. The play button's CompileVideoTask clips the file between
 * those times, and videoFrom decides whether the toolbar publishes (2) or saves (1).
 */
package com.jalletec.yueda.ui.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.jalletec.library.baselibrary.base.CommonBaseActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.dao.UpLoadBean;
import com.jalletec.yueda.db.UpLoadBeanUtils;
import com.jalletec.yueda.ui.user.uservidoe.UserVideoActivity;
import com.jalletec.yueda.utils.DateUtils;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.PathUtils;
import com.jalletec.yueda.utils.RegexValidateUtil;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.functions.Action1;

public class VideoCutActivity extends CommonBaseActivity {
    @BindView(R.id.act_video_cut_btleft)
    Button bt_left;
    @BindView(R.id.act_video_cut_btright)
    Button bt_right;
    @BindView(R.id.act_video_cut_time)
    TextView tv_time;
    @BindView(R.id.act_video_cut_ivleft)
    ImageView iv_left;
    @BindView(R.id.act_video_cut_ivright)
    ImageView iv_right;
    @BindView(R.id.act_video_cut_video)
    RelativeLayout rv_cutVidoe; //裁剪之后的视频
    @BindView(R.id.act_video_thumbnailsLayout)
    LinearLayout linear_thumb;//缩略图
    @BindView(R.id.act_video_layout)
    RelativeLayout rv_layout;
    @BindView(R.id.jz_video)
    JzvdStd jzVideo;//视频
    @BindView(R.id.act_video_cut_play)
    ImageView iv_play;
    @BindView(R.id.act_video_cut_infoLinear)
    LinearLayout linear_info;
    @BindView(R.id.act_video_cut_title)
    EditText et_title;//作品名称
    @BindView(R.id.act_video_cut_num)
    EditText et_num;//作品编号
    @BindView(R.id.act_video_cut_maestro)
    EditText et_maestro;//作曲家
    @BindView(R.id.act_video_cut_movement)
    EditText et_movement;//乐章
    @BindView(R.id.act_video_cut_submit)
    Button bt_submit;
    @BindView(R.id.tv_compile_hint)
    TextView tvCompileHint;
    /**
     * Captured on ACTION_DOWN of a handle and set back to null on ACTION_UP; while they are null,
     * LeftMoveLayout and RightMoveLayout change nothing.
     */
    private RelativeLayout.LayoutParams layoutParamsProgress, layoutParamsShade;
    private String videoPath;  //播放的视频路径
    private String cutVideoPath; //裁剪过的视频地址
    private int videoTime; //原视频时间
    private float DownX;//摸到屏幕时的点x坐标
    /**
     * last_length in bitmapThumb turns this into the minimum width in pixels that the kept region
     * may shrink to.
     */
    public static final int MIN_TIME = 1000 * 10;//最小裁剪视频时长毫秒
    public static final int MAX_TIME = 1000 * 60 * 20;//最大裁剪视频时长毫秒
    /**
     * With 1 the work fields and submit button are shown and the toolbar saves a draft; with 2 the
     * toolbar opens the publish screen; any other value makes the toolbar click do nothing.
     */
    private int videoFrom = -1;
    private int width;//屏幕宽度
    private Thread thread;
    private float videoTotalTime;
    private String firstFramePath;
    private int signUpId = -1;
    private int groupId = -1;
    private long upLoadBeanId = -1;//数据库id值
    private String eventName;
    private boolean isLocal;

    /**
     * Created as a field, so it belongs to the thread that builds the activity; the frame thread
     * and the touch code post to it so that their UI updates run there. Message 2 carries the
     * duration in arg1 for bitmapThumb, and message 20 refreshes the time label.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 2: //添加缩略图
                    bitmapThumb(msg.arg1);
                    break;
                case 20:
                    showVideoLength();
                    break;
            }
        }
    };
    private int allImgWidth = 0;
    private float picture = 0;
    /**
     * progressWidth, progressMargin and shadeWidth are snapshots taken on ACTION_DOWN, so each
     * move is measured from where the drag began rather than added up. right_margin is the empty
     * gap left when the strip is narrower than the screen.
     */
    private int progressWidth = 0, progressMargin = 0, shadeWidth = 0, right_margin = 0, last_length = 0, left_lenth = 0;
    /**
     * Holds the previous clip output, which is deleted before the next clip so that only the
     * latest trimmed file is kept.
     */
    private String laseFile = null;
    /**
     * Both are in milliseconds; with the handles untouched they cover the whole video, from 0 to
     * videoTime.
     */
    private float startTime = 0, endTime = 0; //记录剪切时间
    /**
     * Milliseconds per pixel over the screen width minus 24dp, set together with picture in the
     * frame thread.
     */
    private float mPicture = 0;
    /**
     * initData seeds this with videoTime, then showVideoLength replaces it at once with the
     * selected length rounded to whole seconds.
     */
    private int videoDuration = -1;//视频时长(秒)

    @OnClick({R.id.act_video_cut_submit, R.id.act_video_cut_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_video_cut_submit:
                // State 1 marks a record saved from the submit button; the toolbar's draft save
                // passes 2.
                toSave(1);
                break;
            case R.id.act_video_cut_play:
                //暂停
                Jzvd.releaseAllVideos();
                new CompileVideoTask(0).execute();
                break;
        }
    }

    //异步裁剪视频
    class CompileVideoTask extends AsyncTask<Void, Void, String> {
        int state = 0;

        public CompileVideoTask(int state) {
            this.state = state;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until onPostExecute dismisses it.
            DialogUtils.showProgressDialogWithMessage(VideoCutActivity.this, "正在处理视频");
        }

        @Override
        protected String doInBackground(Void... params) {
            String outputPath = null;
            try {
                // Removes the previous trimmed file before a new one is written.
                if (laseFile != null) {
                    File lastfile = new File(laseFile);
                    if (lastfile.exists()) {
                        lastfile.delete();
                    }
                }
                // The current time in milliseconds makes each output name different within the
                // record folder.
                outputPath = PathUtils.getRecordPath() + System.currentTimeMillis() + ".mp4";
                // 裁剪
                VideoClipUtils.clip(videoPath, outputPath, startTime, endTime/* 毫秒 */);
                laseFile = outputPath;
            } catch (IOException e) {
                e.printStackTrace();
                outputPath = null;
            }
            return outputPath;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // From here on, saving and publishing use the trimmed file.
            cutVideoPath = s;
            jzVideo.setUp(cutVideoPath, "", Jzvd.SCREEN_WINDOW_NORMAL);
            setJzVideoThumbData(s);
            DialogUtils.dismiss();
            jzVideo.startVideo();
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.act_video_cut);
    }

    @Override
    protected void initData() {
        mToolbar.setToolbarTitleContent("编辑视频");
        videoPath = getIntent().getStringExtra("videoPath");
        videoTime = getIntent().getIntExtra("videoTime", -1);
        videoFrom = getIntent().getIntExtra("videoFrom", -1);
        signUpId = getIntent().getIntExtra("signUpId", -1);
        groupId = getIntent().getIntExtra("groupId", -1);
        upLoadBeanId = getIntent().getLongExtra("upLoadBeanId", -1);
        videoTotalTime = getIntent().getFloatExtra("videoTotalTime", -1);
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        eventName = getIntent().getStringExtra("eventName");
        // When editing an existing record, the form is filled in from the first row returned for
        // that id.
        if (upLoadBeanId != -1) {
            List<UpLoadBean> videoInfo = UpLoadBeanUtils.queryIsUpLoadBean(VideoCutActivity.this, upLoadBeanId);
            if (videoInfo != null) {
                et_title.setText(videoInfo.get(0).getWorksName());
                et_num.setText(videoInfo.get(0).getWorksNum());
                et_maestro.setText(videoInfo.get(0).getMaestro());
                et_movement.setText(videoInfo.get(0).getMovement());
            }
        }
        RegexValidateUtil.setEditTextInhibitInputSpeChat(et_title);
        RegexValidateUtil.setEditTextInhibitInputSpeChat(et_maestro);
        // Draft mode shows the work detail fields; otherwise they are hidden and the toolbar only
        // moves on.
        if (videoFrom == 1) {
            mToolbar.setToolbarConfirmText("存草稿");
            linear_info.setVisibility(View.VISIBLE);
            bt_submit.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setToolbarConfirmText("下一步");
            linear_info.setVisibility(View.GONE);
            bt_submit.setVisibility(View.GONE);
        }
        // A missing duration extra shows an error toast and closes the screen before any player or
        // thumbnail work starts.
        if (videoTime == -1) {
            ToastUtils.showToast(VideoCutActivity.this, "视频出错");
            finish();
        } else {
            videoDuration = videoTime;
            // Screen width in pixels, used both to size the thumbnail strip and to map handle
            // positions to times.
            width = getWindowManager().getDefaultDisplay().getWidth();
            jzVideo.setUp(videoPath, "", Jzvd.SCREEN_WINDOW_NORMAL);
            setJzVideoThumbData(videoPath);
            //获取缩略图展示
            getBitmapsFromVideo(videoPath, videoTime);
            // The selection starts as the whole video, since startTime is still 0.
            endTime = videoDuration;
            showVideoLength();
        }
    }

    /**
     * duration is in ms and picture is ms per pixel, so duration / picture gives the strip
     * width in pixels. Example: 60 000 ms on a 1080 px screen makes picture about 55.6 and
     * last_length about 180 px. A strip narrower than the screen shrinks the kept region and
     * widens the right shade to fill the gap.
     */
    private void bitmapThumb(int duration) {
        if (linear_thumb != null) {
            linear_thumb.removeAllViews();
            allImgWidth = (int) (duration / picture);
            // Example: picture 55.6 ms/px gives 10 000 / 55.6, about 180 px, as the smallest width
            // the kept region may have.
            last_length = (int) (MIN_TIME / picture);
            if (allImgWidth < width) {
                right_margin = width - allImgWidth;
                RelativeLayout.LayoutParams layoutParams_right = (RelativeLayout.LayoutParams) iv_right.getLayoutParams();
                layoutParams_right.width = width - allImgWidth;
                iv_right.setLayoutParams(layoutParams_right);
                layoutParamsProgress = (RelativeLayout.LayoutParams) rv_cutVidoe.getLayoutParams();
                layoutParamsProgress.width = allImgWidth;
                layoutParamsProgress.rightMargin = width - allImgWidth;
                rv_cutVidoe.setLayoutParams(layoutParamsProgress);
            } else {
                allImgWidth = width;
                layoutParamsProgress = (RelativeLayout.LayoutParams) rv_cutVidoe.getLayoutParams();
                layoutParamsProgress.width = width;
                rv_cutVidoe.setLayoutParams(layoutParamsProgress);
            }
        }
    }

    /**
     * Works only on a known duration in ms. Off the main thread it sets the scale factors, posts
     * the strip-sizing message and then reads five evenly spaced frames; for example, 60 000 ms
     * gives a step of 12 000 and frames at 12 s, 24 s, 36 s, 48 s and 60 s.
     */
    private void getBitmapsFromVideo(String path, int time) {
        if (time != -1) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(path);
                        // picture must be set before message 2 is posted, because bitmapThumb
                        // divides by it.
                        endTime = time;
                        picture = (float) time / width;
                        // Example: 60 000 ms on 1080 px, with 24dp being 72 px at density 3, gives
                        // 60 000 / 1008, about 59.5 ms per pixel.
                        mPicture = (float) time / (width - Utils.dp2px(VideoCutActivity.this, 24));
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        message.arg1 = time;
                        mHandler.sendMessage(message);
                        double v = (time / 5f);
                        int width = getWindowManager().getDefaultDisplay().getWidth();
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        for (double i = v; i <= time; i += v) {
                            // getFrameAtTime takes microseconds, hence the * 1000; if it returns
                            // null, a second try asks for the closest sync frame.
                            Bitmap b = retriever.getFrameAtTime((long) (i * 1000));
                            if (b == null) {
                                b = retriever.getFrameAtTime((long) (i * 1000), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            }
                            final ImageView imgView = new ImageView(VideoCutActivity.this);
                            // Each image is a fifth of the screen width after 10dp is taken off,
                            // so the five frames fill a row.
                            int imgWidth = (int) ((width - 10 * dm.density) / 5);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth
                                    , LinearLayout.LayoutParams.MATCH_PARENT);
                            imgView.setLayoutParams(lp);
                            imgView.setTag(2131558426 + i);
                            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imgView.setImageBitmap(b);
                            // The view is added on the UI thread; the null check covers views that
                            // are already unbound.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (linear_thumb != null) {
                                        linear_thumb.addView(imgView);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // onDestroy interrupts this thread.
            thread.start();
        }
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initEvent() {
        // The left handle measures its drag as the current raw x minus the x at touch-down, so
        // dragging right gives a positive value and moves the start later.
        bt_left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        DownX = event.getRawX();
                        layoutParamsProgress = (RelativeLayout.LayoutParams) rv_cutVidoe.getLayoutParams();
                        layoutParamsShade = (RelativeLayout.LayoutParams) iv_left.getLayoutParams();
                        progressWidth = layoutParamsProgress.width;
                        progressMargin = layoutParamsProgress.leftMargin;
                        shadeWidth = layoutParamsShade.width;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LeftMoveLayout(event.getRawX() - DownX, event.getRawX());
                        break;
                    case MotionEvent.ACTION_UP:
                        layoutParamsProgress = null;
                        layoutParamsShade = null;
                        break;
                }
                // Returning false lets the button's own touch handling run as well.
                return false;
            }
        });
        bt_right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        DownX = event.getRawX();
                        layoutParamsProgress = (RelativeLayout.LayoutParams) rv_cutVidoe.getLayoutParams();
                        layoutParamsShade = (RelativeLayout.LayoutParams) iv_right.getLayoutParams();
                        progressWidth = layoutParamsProgress.width;
                        progressMargin = layoutParamsProgress.rightMargin;
                        shadeWidth = layoutParamsShade.width;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The distance is the down x minus the current x, so dragging left is
                        // positive and moves the end earlier.
                        RightMoveLayout(DownX - event.getRawX());
                        break;
                    case MotionEvent.ACTION_UP:
                        layoutParamsProgress = null;
                        layoutParamsShade = null;
                        break;
                }
                return false;
            }
        });
        mToolbar.setToolbarConfirmOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing is allowed only when the selected seconds fit within the allowance
                // from Utils.getSeconds(0). It passes the trimmed path if a clip exists, otherwise
                // the original, and sends the original videoTime as videoDuration.
                if (videoFrom == 2) {
                    // Utils.getSeconds(0) and videoDuration are both in seconds.
                    float surplusVideoTime = Utils.getSeconds(0);
                    if (surplusVideoTime < videoDuration) {
                        ToastUtils.showToast(VideoCutActivity.this, "当前视频时长最长为" + surplusVideoTime + "秒");
                    } else {
                        //跳转发表页面
                        Intent intent = new Intent(VideoCutActivity.this, VideoPublishActivity.class);
                        intent.putExtra("firstFramePath", firstFramePath);
                        if (TextUtils.isEmpty(cutVideoPath)) {
                            intent.putExtra("videPath", videoPath);
                        } else {
                            intent.putExtra("videPath", cutVideoPath);
                        }
                        intent.putExtra("upLoadBeanId", upLoadBeanId);
                        intent.putExtra("videoDuration", videoTime);
                        intent.putExtra("isLocal", isLocal);
                        startActivity(intent);
                    }
                } else if (videoFrom == 1) {
                    // Draft save runs the same checks as submit but stores state 2.
                    toSave(2);
                }
            }
        });
    }


    /**
     * 根据左侧阴影部分的宽度来确定裁剪的起始位置
     */
    private void LeftMoveLayout(float MoveX, float X) {
        try {
            if (layoutParamsProgress != null && layoutParamsShade != null) {
                // A move is applied only if the left margin stays above 0 and the kept width stays
                // above last_length. Example: margin 0, width 1080, last_length 180, drag +100
                // gives margin 100, width 980 and a shade of 100. A blocked move still recomputes
                // startTime from the current shade.
                if (progressMargin + (int) MoveX > 0 && (progressWidth - (int) MoveX > last_length)) {
                    layoutParamsProgress.width = progressWidth - (int) MoveX;
                    layoutParamsProgress.leftMargin = progressMargin + (int) MoveX;
                    layoutParamsShade.width = shadeWidth + (int) MoveX;
                    rv_cutVidoe.setLayoutParams(layoutParamsProgress);
                    iv_left.setLayoutParams(layoutParamsShade);
                    left_lenth = layoutParamsShade.width;
                }
                // Example: a shade of 100 px at 59.5 ms/px gives a start of 5 950 ms.
                startTime = mPicture * layoutParamsShade.width;
                mHandler.sendEmptyMessage(20);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据右侧阴影部分的宽度来确定裁剪的结束位置
     */
    private void RightMoveLayout(float MoveX) {
        try {
            if (layoutParamsProgress != null && layoutParamsShade != null) {
                // The right margin must stay above right_margin, the gap a short strip leaves, and
                // the kept width must stay above the minimum.
                if (progressMargin + (int) MoveX > right_margin
                        && (progressWidth - (int) MoveX > last_length)) {//总控件需要保存一定长度
                    layoutParamsProgress.width = progressWidth - (int) MoveX;
                    layoutParamsProgress.rightMargin = progressMargin + (int) MoveX;
                    layoutParamsShade.width = shadeWidth + (int) MoveX;
                    rv_cutVidoe.setLayoutParams(layoutParamsProgress);
                    iv_right.setLayoutParams(layoutParamsShade);
                }
                // The end is the pixel width left of the right shade, after 20dp is taken off,
                // times mPicture. Example: 1080 − 60 − 200 = 820 px × 59.5 gives about 48 790 ms.
                endTime = mPicture * (width - Utils.dp2px(VideoCutActivity.this, 20) - layoutParamsShade.width);
                mHandler.sendEmptyMessage(20);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示裁剪时间
    private void showVideoLength() {
        // Rounds to whole seconds. Example: 48 790 − 5 950 = 42 840 ms becomes 43 and is shown as
        // 00:43.
        videoDuration = (int) Math.round((endTime - startTime) / 1000.0);
        if (videoDuration > videoTime) {
            int min = videoDuration / 60;
            int second = videoDuration % 60;
            tv_time.setText(String.format("%02d:%02d", min, second));
        } else {
            int min = videoDuration / 60;
            int second = videoDuration % 60;
            tv_time.setText(String.format("%02d:%02d", min, second));
        }
    }

    //设置视频封面图
    private void setJzVideoThumbData(String tempVideoPath) {
        // The cover is made at screen width with height width / 1.78 (about 16:9). The callback
        // keeps its path as firstFramePath, which is used as the cover when saving or publishing,
        // and shows it as the player thumbnail.
        VideoThumbUtils.createVideoThumbnail(tempVideoPath, width, (int) (width / 1.78f), new Action1<String>() {
            @Override
            public void call(String s) {
                firstFramePath = s;
                Glide.with(VideoCutActivity.this).load(s).into(jzVideo.thumbImageView);
            }
        });
    }

    /**
     * Work name and composer are required and each shows its own toast when empty; number and
     * movement may be empty. The trimmed file is used if it exists, otherwise the original.
     */
    private void toSave(int state) {
        String wrokName = et_title.getText().toString().trim();
        if (TextUtils.isEmpty(wrokName)) {
            ToastUtils.showToast(this, "请填写作品名称");
        } else {
            String workNum = et_num.getText().toString().trim();
            String maestro = et_maestro.getText().toString().trim();
            if (TextUtils.isEmpty(maestro)) {
                ToastUtils.showToast(this, "请填写作曲家");
            } else {
                String movement = et_movement.getText().toString().trim();
                String videoUrl = "";
                if (TextUtils.isEmpty(cutVideoPath)) {
                    videoUrl = videoPath;
                } else {
                    videoUrl = cutVideoPath;
                }
                saveToDB(maestro, wrokName, workNum, movement, state, videoUrl);
            }
        }
    }

    /**
     * Always inserts a new record, then deletes the old one when editing, so an edit replaces the
     * earlier row. isTran is 1 for local videos and 2 otherwise. Afterwards it opens the user's
     * video list and closes this screen.
     */
    private void saveToDB(String maestro, String wrokName, String workNum, String movement, int state, String videoUrl) {
        UpLoadBean upLoadBean = new UpLoadBean();
        upLoadBean.setMaestro(maestro);
        upLoadBean.setWorksName(wrokName);
        upLoadBean.setWorksNum(workNum);
        upLoadBean.setMovement(movement);
        upLoadBean.setVideoFrom(videoFrom);
        upLoadBean.setEventName(eventName);
        upLoadBean.setSignUpId(signUpId);
        upLoadBean.setGroupId(groupId);
        // The user id comes from the user info held by the application.
        upLoadBean.setUserId(MyApplication.getInstance().getUserInfo().getId());
        upLoadBean.setState(state);
        upLoadBean.setCoverPath(firstFramePath);
        upLoadBean.setVideoPath(videoUrl);
        if (isLocal) {
            upLoadBean.setIsTran(1);
        } else {
            upLoadBean.setIsTran(2);
        }
        upLoadBean.setTime(DateUtils.getCurTimeStr());
        upLoadBean.setVideoTime(videoTime);
        UpLoadBeanUtils.insertUpLoadBean(VideoCutActivity.this, upLoadBean);
        if (upLoadBeanId != -1) {
            UpLoadBeanUtils.deleteUpLoadBean(VideoCutActivity.this, upLoadBeanId);
        }
        startActivity(new Intent(VideoCutActivity.this, UserVideoActivity.class));
        finish();
    }

    @Override
    protected void onPause() {
        // Playback pauses and resumes with the activity.
        Jzvd.goOnPlayOnPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the players, dismisses a progress dialog a clip task may have left open, and
        // asks the frame thread to stop.
        Jzvd.releaseAllVideos();
        DialogUtils.dismiss();
        if (thread != null) {
            thread.interrupt();
        }
        super.onDestroy();
    }
}
