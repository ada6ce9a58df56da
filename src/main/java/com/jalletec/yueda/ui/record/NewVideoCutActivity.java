/*
 * Lets the user choose a time range of a recorded video and cut it out, then either hand the
 * result to a publish screen or store it as an upload record in the local database. A horizontal
 * RecyclerView of extracted frames sits under a RangeSeekBar. Scrolling the strip sets scrollPos,
 * and moving the thumbs sets the selected minimum and maximum; both feed leftProgress and
 * rightProgress in milliseconds. Those two values drive the length label through mHandler and are
 * the bounds CompileVideoTask clips with in the background, after which the player switches to the
 * new file. Once set, cutVideoPath replaces videoPath wherever a video is forwarded or saved.
 */
package com.jalletec.yueda.ui.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jalletec.yueda.ui.record.videoedit.EditSpacingItemDecoration;
import com.jalletec.yueda.ui.record.videoedit.ExtractFrameWorkThread;
import com.jalletec.yueda.ui.record.videoedit.ExtractVideoInfoUtil;
import com.jalletec.yueda.ui.record.videoedit.PictureUtils;
import com.jalletec.yueda.ui.record.videoedit.RangeSeekBar;
import com.jalletec.yueda.ui.record.videoedit.UIUtil;
import com.jalletec.yueda.ui.record.videoedit.VideoEditAdapter;
import com.jalletec.yueda.ui.record.videoedit.VideoEditInfo;
import com.jalletec.yueda.ui.user.uservidoe.UserVideoActivity;
import com.jalletec.yueda.utils.DateUtils;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.PathUtils;
import com.jalletec.yueda.utils.RegexValidateUtil;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import rx.functions.Action1;

/**
 * 功能：裁剪视频
 */
public class NewVideoCutActivity extends CommonBaseActivity {
    private static final String TAG = NewVideoCutActivity.class.getSimpleName();
    @BindView(R.id.act_newvideocut_jz_video)
    JzvdStd jzVideo;
    @BindView(R.id.act_video_cut_time)
    TextView tv_time;
    @BindView(R.id.act_video_cut_title)
    EditText et_title;
    @BindView(R.id.act_video_cut_num)
    EditText et_num;
    @BindView(R.id.act_video_cut_submit)
    Button bt_submit;
    @BindView(R.id.act_video_cut_maestro)
    EditText et_maestro;
    @BindView(R.id.act_video_cut_movement)
    EditText et_movement;
    @BindView(R.id.act_video_cut_infoLinear)
    LinearLayout linear_info;
    @BindView(R.id.act_video_cut_play)
    ImageView iv_play;
    /**
     * 视频过来的标识
     */
    private int videoFrom = -1;
    /**
     * Sign-up and group ids come from the intent and are only copied into a saved UpLoadBean; -1
     * means none was passed.
     */
    private int signUpId = -1;
    private int groupId = -1;
    private String videoPath;
    /**
     * Id of an existing upload record; when it is not -1 the form is prefilled from it, and
     * saveToDB deletes it after inserting the new record.
     */
    private long upLoadBeanId = -1;
    /**
     * Starts as the intent's value, where -1 means no video was passed, then holds the clip length
     * in milliseconds: first the extracted source length, later a finished cut's length.
     */
    private int videoTime;
    private long duration;
    /**
     * Path of the last file CompileVideoTask produced, so the next run can delete it and keep only
     * one generated clip on disk.
     */
    private String lastPath;
    private float videoTotalTime;
    private int width;
    /**
     * Empty until a cut succeeds; while empty, the original videoPath is forwarded or saved
     * instead.
     */
    private String cutVideoPath;
    private int videoDuration;
    private boolean isLocal;
    private String eventName;
    /**
     * first_frame_path
     */
    private String firstFramePath;
    private RangeSeekBar seekBar;
    private long MIN_CUT_DURATION = 10 * 1000L;//最小剪辑时间10s
    private long MAX_CUT_DURATION = 30 * 60 * 1000;//视频最多剪切多长时间 单位毫秒
    private int MAX_COUNT_RANGE = 10;  //seekBar的区域内一共有多少张图片
    /**
     * Start and end of the selection in milliseconds of the source video, each being the scroll
     * offset plus a seek-bar value.
     */
    private long leftProgress;
    private long rightProgress;
    /**
     * Time offset in milliseconds covered by scrolling the frame strip, added to both seek-bar
     * values.
     */
    private long scrollPos = 0;
    private int mScaledTouchSlop;
    private int lastScrollX;
    private boolean isSeeking;
    private boolean isOverScaledTouchSlop;
    private int mMaxWidth;
    private float averageMsPx;//每px所占用的ms毫秒
    private float averagePxMs;//每毫秒所占的px

    private ExtractVideoInfoUtil mExtractVideoInfoUtil;
    @BindView(R.id.act_newvideocut_recyclerview)
    RecyclerView mRecyclerView;
    private VideoEditAdapter videoEditAdapter;
    private ExtractFrameWorkThread mExtractFrameWorkThread;
    private String OutPutFileDirPath;
    @BindView(R.id.act_newvideocut_seekBarLayout)
    LinearLayout seekBarLayout;
    @BindView(R.id.tv_compile_hint)
    TextView tvCompileHint;
    @BindView(R.id.act_newvideocut_positionIcon)
    ImageView actNewvideocutPositionIcon;
    /**
     * Message 20 is posted after a strip scroll and when a seek-bar thumb is released; it redraws
     * the length label from leftProgress and rightProgress.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what=msg.what;
            switch (what){
                case 20:
                    showVideoLength();
                    break;
            }
        }
    };
    @Override
    protected void initContentView(Bundle bundle) {

        setContentView(R.layout.act_new_video_cut);
    }

    @Override
    protected void initData() {
        // Reads every launch parameter first, because the checks below depend on videoTime and
        // videoTotalTime.
        mToolbar.setToolbarTitleContent("编辑视频");
        videoPath = getIntent().getStringExtra("videoPath");
        videoTime = getIntent().getIntExtra("videoTime", -1);
        videoFrom = getIntent().getIntExtra("videoFrom", -1);
        signUpId = getIntent().getIntExtra("signUpId", -1);
        groupId = getIntent().getIntExtra("groupId", -1);
        upLoadBeanId = getIntent().getLongExtra("upLoadBeanId", -1);
        videoTotalTime = getIntent().getFloatExtra("videoTotalTime", 0);
        jzVideo.fullscreenButton.setVisibility(View.INVISIBLE);
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        eventName = getIntent().getStringExtra("eventName");
        if (videoTime == -1) {
            ToastUtils.showToast(this, "视频文件获取失败");
        } else {
            // Lowers the 30-minute cap (1,800,000 ms) by the total already uploaded, which is
            // treated as seconds; for example, 600 leaves 1,200,000 ms. If less than the 10-second
            // minimum remains, the screen closes.
            MAX_CUT_DURATION -= videoTotalTime * 1000;
            if (MAX_CUT_DURATION < MIN_CUT_DURATION) {
                ToastUtils.showToast(this, "视频上传的总时长已经达到上限");
                finish();
            } else {
                if (upLoadBeanId != -1) {
                    // Fills the form from the first record the query returns for this id.
                    List<UpLoadBean> videoInfo = UpLoadBeanUtils.queryIsUpLoadBean(NewVideoCutActivity.this, upLoadBeanId);
                    if (videoInfo != null) {
                        et_title.setText(videoInfo.get(0).getWorksName());
                        et_num.setText(videoInfo.get(0).getWorksNum());
                        et_maestro.setText(videoInfo.get(0).getMaestro());
                        et_movement.setText(videoInfo.get(0).getMovement());
                    }
                }
                RegexValidateUtil.setEditTextInhibitInputSpeChat(et_title);
                RegexValidateUtil.setEditTextInhibitInputSpeChat(et_maestro);
                // With videoFrom 1 the info form and submit button are shown, and the toolbar
                // action saves a draft; otherwise only the cut is edited and the toolbar action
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
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                // Each thumbnail is one tenth of the screen width minus 24dp, so ten frames fill
                // the visible strip.
                videoEditAdapter = new VideoEditAdapter(this,(UIUtil.getScreenWidth(this) - UIUtil.dip2px(this, 24)) / 10);
                mRecyclerView.setAdapter(videoEditAdapter);
                mRecyclerView.addOnScrollListener(mOnScrollListener);


                width = this.getWindowManager().getDefaultDisplay().getWidth();
                ViewGroup.LayoutParams p = jzVideo.getLayoutParams();
                // Gives the player a height of width / 1.78, close to 16:9; a 1080 px wide screen
                // gives 606 px.
                p.height = (int)(width / 1.78f);
                jzVideo.setLayoutParams(p);
                jzVideo.setUp(videoPath, "", Jzvd.SCREEN_WINDOW_NORMAL);
                setJzVideoThumbData(videoPath);

                // The file is checked after the player is set up but before extraction, so a
                // missing file ends the screen before any frame work starts.
                File videoFile = new File(videoPath);
                if (!videoFile.exists()) {
                    Toast.makeText(this, "视频文件不存在", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                mExtractVideoInfoUtil = new ExtractVideoInfoUtil(videoPath);
                // Replaces the intent's videoTime with the length the extractor reports, in
                // milliseconds.
                duration = Long.valueOf(mExtractVideoInfoUtil.getVideoLength());
                videoTime = (int)duration;
                mMaxWidth = UIUtil.getScreenWidth(this) - UIUtil.dip2px(this, 24);
                mScaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
                // initEditVideo must run after duration and mMaxWidth are set, since it derives
                // the thumbnail count and the px/ms ratios from them.
                initEditVideo();
                showVideoLength();
            }
        }

    }

    /**
     * Builds the seek bar and starts frame extraction. Videos no longer than the cap get ten
     * thumbnails across the visible width; longer ones get proportionally more thumbnails, so the
     * strip becomes wider than the screen and has to scroll.
     */
    private void initEditVideo() {
        long startPosition = 0;
        long endPosition = duration;
        int thumbnailsCount;
        int rangeWidth;
        boolean isOverMaxCut;
        if (endPosition <= MAX_CUT_DURATION) {
            isOverMaxCut = false;
            thumbnailsCount = MAX_COUNT_RANGE;
            rangeWidth = mMaxWidth;
        } else {
            isOverMaxCut = true;
            // For example, a 3,600,000 ms video with a 1,800,000 ms cap gives 2 × 10 = 20
            // thumbnails, and rangeWidth becomes twice mMaxWidth.
            thumbnailsCount = (int) (endPosition * 1.0f / (MAX_CUT_DURATION * 1.0f) * MAX_COUNT_RANGE);
            rangeWidth = mMaxWidth / MAX_COUNT_RANGE * thumbnailsCount;
        }
        mRecyclerView.addItemDecoration(new EditSpacingItemDecoration(UIUtil.dip2px(this, 12), thumbnailsCount));
        if (isOverMaxCut) {
            // When the video is longer than the cap, the seek bar spans only the cap, so a
            // selection can never exceed it; scrolling moves that window along the video.
            seekBar = new RangeSeekBar(this, 0L, MAX_CUT_DURATION);
            seekBar.setSelectedMinValue(0L);
            seekBar.setSelectedMaxValue(MAX_CUT_DURATION);
        } else {
            seekBar = new RangeSeekBar(this, 0L, endPosition);
            seekBar.setSelectedMinValue(0L);
            seekBar.setSelectedMaxValue(endPosition);
        }
        // Keeps the two thumbs at least MIN_CUT_DURATION (10 s) apart.
        seekBar.setMin_cut_time(MIN_CUT_DURATION);
        seekBar.setNotifyWhileDragging(true);
        seekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
        seekBarLayout.addView(seekBar);

        Log.d(TAG, "-------thumbnailsCount--->>>>" + thumbnailsCount);

        // Milliseconds per pixel of the full strip; with a 2,000 px strip and 3,600,000 ms it is
        // 1,800 ms per px. onScrolled uses it to turn a scroll distance into a time offset.
        averageMsPx = duration * 1.0f / rangeWidth * 1.0f;
        Log.d(TAG, "-------rangeWidth--->>>>" + rangeWidth);
        Log.d(TAG, "-------localMedia.getDuration()--->>>>" + duration);
        Log.d(TAG, "-------averageMsPx--->>>>" + averageMsPx);
        OutPutFileDirPath = PictureUtils.getSaveEditThumbnailDir(this);
        int extractW = (UIUtil.getScreenWidth(this) - UIUtil.dip2px(this, 24)) / MAX_COUNT_RANGE;
        int extractH = UIUtil.dip2px(this, 60);
        // Frames are extracted on a worker thread from startPosition to endPosition, written under
        // OutPutFileDirPath, and passed back one by one through mUIHandler.
        mExtractFrameWorkThread = new ExtractFrameWorkThread(extractW, extractH, mUIHandler, videoPath, OutPutFileDirPath, startPosition, endPosition, thumbnailsCount);
        mExtractFrameWorkThread.start();
        // The starting selection is the whole seek-bar range: from 0 to the cap or to the full
        // length, whichever is shorter.
        leftProgress = 0;
        if (isOverMaxCut) {
            rightProgress = MAX_CUT_DURATION;
        } else {
            rightProgress = endPosition;
        }
        // Pixels per millisecond across the visible width, based on the initial selection.
        averagePxMs = (mMaxWidth * 1.0f / (rightProgress - leftProgress));
        Log.d(TAG, "------averagePxMs----:>>>>>" + averagePxMs);
    }

    @Override
    protected void initEvent() {
        // The toolbar action first rejects a clip longer than the remaining cap, then forwards it
        // for videoFrom 2 or saves it as a draft (state 2) for videoFrom 1; other values do
        // nothing.
        mToolbar.setToolbarConfirmOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MAX_CUT_DURATION < videoTime) {
                    ToastUtils.showToast(NewVideoCutActivity.this, "选取视频时长最长应为" + MAX_CUT_DURATION / 1000L + "秒");
                } else {
                    if (videoFrom == 2) {
                        Intent intent = new Intent(NewVideoCutActivity.this, VideoPublishActivity.class);
                        intent.putExtra("firstFramePath", firstFramePath);
                        // Forwards the cut file if one exists, otherwise the original video; the
                        // extra key is "videPath" as written.
                        if (TextUtils.isEmpty(cutVideoPath)) {
                            intent.putExtra("videPath", videoPath);
                        } else {
                            intent.putExtra("videPath", cutVideoPath);
                        }
                        intent.putExtra("upLoadBeanId", upLoadBeanId);
                        // videoTime is in milliseconds, so the duration is sent as whole seconds.
                        intent.putExtra("videoDuration", videoTime / 1000);
                        intent.putExtra("isLocal", isLocal);
                        startActivity(intent);
                    } else if (videoFrom == 1) {
                        toSave(2);
                    }
                }
            }
        });
    }

    /**
     * Static, holding the activity only through a WeakReference, so queued frame messages do not
     * keep a finished activity in memory; a message that arrives after the activity has been
     * collected is dropped.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<NewVideoCutActivity> mActivity;
        MainHandler(NewVideoCutActivity activity) {
            mActivity = new WeakReference<NewVideoCutActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            NewVideoCutActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case ExtractFrameWorkThread.MSG_SAVE_SUCCESS:
                    // Each successfully extracted frame is appended to the strip as it arrives.
                    if (activity.videoEditAdapter != null) {
                        VideoEditInfo info = (VideoEditInfo) msg.obj;
                        activity.videoEditAdapter.addItemVideoInfo(info);
                    }
                    break;
            }
        }
    }
    private final MainHandler mUIHandler = new MainHandler(this);
    /**
     * 滚动 更新时间
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.d(TAG, "-------newState:>>>>>" + newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Cleared at the start of each callback and set again only when this scroll moves the
            // time window.
            isSeeking = false;
            int scrollX = getScrollXDistance();
            //达不到滑动的距离
            if (Math.abs(lastScrollX - scrollX) < mScaledTouchSlop) {
                isOverScaledTouchSlop = false;
                return;
            }
            isOverScaledTouchSlop = true;
            Log.d(TAG, "-------scrollX:>>>>>" + scrollX);
            // A scrollX of -12dp means the first frame still sits at its left inset, i.e. the
            // strip is not scrolled.
            if (scrollX == -UIUtil.dip2px(NewVideoCutActivity.this, 12)) {
                scrollPos = 0;
            } else {
                isSeeking = true;
                // The 12dp inset is added back before converting; for example, at 3x density the
                // inset is 36 px, so scrollX 464 gives 500 px, and at 1,800 ms/px that is 900,000
                // ms.
                scrollPos = (long) (averageMsPx * (UIUtil.dip2px(NewVideoCutActivity.this, 12) + scrollX));
                Log.d("sss","-------scrollPos:>>>>>"+scrollPos);
                // Moves both ends by the same offset, so the selected length stays the same and
                // only the window moves.
                leftProgress = seekBar.getSelectedMinValue() + scrollPos;
                rightProgress = seekBar.getSelectedMaxValue() + scrollPos;
                Log.d("sss","-------leftProgress:>>>>>"+leftProgress +"....rightProgress...."+rightProgress);
                Message message=mHandler.obtainMessage();
                message.what=20;
                mHandler.sendMessage(message);
            }
            lastScrollX = scrollX;
        }
    };
    /**
     * Shows the selected length as mm:ss, rounded to whole seconds: 95,400 ms becomes 95 s and is
     * shown as 01:35.
     */
    private void showVideoLength(){
        videoDuration = (int)Math.round((rightProgress - leftProgress)/1000.0);
        int m=videoDuration/60;
        int s=videoDuration%60;
        tv_time.setText(String.format("%02d:%02d", m, s));
    }
    /**
     * Shows a given length in seconds, such as the result of a cut; the fraction is dropped, so
     * 95.9 shows 01:35.
     */
    private void showVideoLength(double time){
        videoDuration = (int)time;
        int m=videoDuration/60;
        int s=videoDuration%60;
        tv_time.setText(String.format("%02d:%02d", m, s));
    }

    /**
     * 裁剪视频的进度条变化
     */
    private final RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            //已滑动的位置 + 当前位置
            Log.d(TAG, "-----minValue----->>>>>>" + minValue);
            Log.d(TAG, "-----maxValue----->>>>>>" + maxValue);

            // The thumb values are relative to the visible window, so the current scroll offset is
            // added to place them in the whole video.
            leftProgress = scrollPos + minValue;
            rightProgress = scrollPos + maxValue;
            Log.d(TAG, "-----leftProgress----->>>>>>" + leftProgress);
            Log.d(TAG, "-----rightProgress----->>>>>>" + rightProgress);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "-----ACTION_DOWN---->>>>>>");
                    isSeeking = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, "-----ACTION_MOVE---->>>>>>");
                    isSeeking = true;
                    break;
                // The label is only redrawn on release, not while dragging.
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "-----ACTION_UP--leftProgress--->>>>>>" + leftProgress);
                    isSeeking = false;
                    Message message=mHandler.obtainMessage();
                    message.what=20;
                    mHandler.sendMessage(message);
                    break;
            }
        }
    };

    /**
     * 注意 ：getChildAt 不能满足需求，
     * 因为 RecyclerView 会对 ItemView 进行回收复用，
     * 这样得到的 View 并不一定是 对应position的 View。
     */
    private int getScrollXDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemWidth = firstVisibleChildView.getWidth();
        return (position) * itemWidth - firstVisibleChildView.getLeft();
    }

    @OnClick({R.id.act_video_cut_play, R.id.act_video_cut_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_video_cut_play:
                // Stops every player so the clip source is not in use while a new clip is made.
                Jzvd.releaseAllVideos();
                new CompileVideoTask(0).execute();
                break;
            case R.id.act_video_cut_submit:
                // The submit button runs the same length check as the toolbar, then saves with
                // state 1.
                if (MAX_CUT_DURATION < videoTime) {
                    ToastUtils.showToast(NewVideoCutActivity.this, "选取视频时长最长应为" + MAX_CUT_DURATION / 1000L + "秒");
                } else {
                    toSave(1);
                }
                break;
        }
    }

    /**
     * Builds a cover image for the given video, sized to the player, and shows it in the player;
     * the resulting path is kept in firstFramePath, which is later used as the cover when the
     * video is published or saved.
     */
    private void setJzVideoThumbData(final String tempVideoPath) {
        VideoThumbUtils.createVideoThumbnail(tempVideoPath, width, (int) (width / 1.78), new Action1<String>() {
            @Override
            public void call(String s) {
                firstFramePath = s;
                // If no thumbnail path comes back, a default cover is used, so firstFramePath is
                // not left empty for later use.
                if (TextUtils.isEmpty(firstFramePath)) {
                    firstFramePath = Utils.getDefaultCover(NewVideoCutActivity.this);
                }
                Glide.with(NewVideoCutActivity.this).load(firstFramePath).into(jzVideo.thumbImageView);
            }
        });
    }

    /**
     * Cuts leftProgress to rightProgress from the original videoPath into a new MP4 on a
     * background thread, with a progress dialog shown meanwhile; each run starts again from the
     * source, not from an earlier cut.
     */
    class CompileVideoTask extends AsyncTask<Void, Void, String> {
        /**
         * Length of the new clip returned by the clip call; it is used below as seconds.
         */
        double timeDouble;
        int state = 0;

        public CompileVideoTask(int state) {
            this.state = state;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialogWithMessage(NewVideoCutActivity.this, "正在处理视频");
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // The current time in milliseconds makes each output file name different from the
                // previous one.
                String path=PathUtils.getRecordPath() + System.currentTimeMillis() + ".mp4";
                timeDouble = VideoClipUtils.clip(videoPath, path, leftProgress,
                        rightProgress);
                //新视频生成后再删除上一次生成的视频
                if (lastPath != null) {
                    File lastfile = new File(lastPath);
                    if (lastfile.exists()) {
                        lastfile.delete();
                    }
                }
                //记录本次生成的视频
                lastPath = path;
                return path;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception leads here, and onPostExecute treats the null as a failure.
            return null;
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);

            // A null path means clipping threw an exception; the video selected before (the
            // original or the previous clip) stays selected.
            if (TextUtils.isEmpty(path)) {
                DialogUtils.dismiss();
                ToastUtils.showToast(NewVideoCutActivity.this, "视频存在问题");
            } else {
                cutVideoPath = path;
                // Passes the new file to a media scanner.
                new SingleMediaScanner(NewVideoCutActivity.this,new File(cutVideoPath));
                // The fraction of a second is dropped before converting to milliseconds: 12.7 s
                // becomes 12,000 ms.
                videoTime = ((int)timeDouble)*1000;
                showVideoLength(timeDouble);
                // The player is switched to the new clip and started only after the dialog is
                // dismissed.
                jzVideo.setUp(cutVideoPath, "", Jzvd.SCREEN_WINDOW_NORMAL);
                setJzVideoThumbData(path);
                DialogUtils.dismiss();
                jzVideo.startVideo();
            }
        }
    }

    /**
     * state  1提交   2存草稿
     */
    private void toSave(int state) {
        // Validation runs in order: title first, then composer; the work number and movement may
        // be empty.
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
                String videoUrl;
                // Saves the cut file if one exists, otherwise the original video.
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
     * Writes one UpLoadBean from the form and launch data, then opens the user's video list and
     * closes this screen.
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
        upLoadBean.setUserId(MyApplication.getInstance().getUserInfo().getId());
        upLoadBean.setState(state);
        upLoadBean.setCoverPath(firstFramePath);
        upLoadBean.setVideoPath(videoUrl);
        // isTran is 1 for a local video and 2 otherwise.
        if (isLocal) {
            upLoadBean.setIsTran(1);
        } else {
            upLoadBean.setIsTran(2);
        }
        upLoadBean.setTime(DateUtils.getCurTimeStr());
        // Stored as whole seconds.
        upLoadBean.setVideoTime(videoTime / 1000);
        // The new record is inserted before the old one is deleted, so editing a draft replaces it
        // rather than adding a second copy.
        UpLoadBeanUtils.insertUpLoadBean(this, upLoadBean);
        if (upLoadBeanId != -1) {
            UpLoadBeanUtils.deleteUpLoadBean(this, upLoadBeanId);
        }
        Intent intent = new Intent(this, UserVideoActivity.class);
        // Opens the list with index 2 for a draft (state 2) and index 0 for a submission.
        if (state == 2) {
            intent.putExtra("currentIndex", 2);
        } else {
            intent.putExtra("currentIndex", 0);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        // Playback is paused and resumed through the player library's static calls, following the
        // activity lifecycle.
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
        // Releases players, the dialog, the extractor and the extraction thread, and removes
        // queued frame messages so none reach the adapter afterwards; finally deletes the folder
        // of extracted thumbnails.
        Jzvd.releaseAllVideos();
        DialogUtils.dismiss();
        if (mExtractVideoInfoUtil != null) {
            mExtractVideoInfoUtil.release();
        }
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        if (mExtractFrameWorkThread != null) {
            mExtractFrameWorkThread.stopExtract();
        }
        mUIHandler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(OutPutFileDirPath)) {
            PictureUtils.deleteFile(new File(OutPutFileDirPath));
        }
        super.onDestroy();
    }
}
