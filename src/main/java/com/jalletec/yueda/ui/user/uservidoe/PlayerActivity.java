/*
 * Plays one video in full screen from the values passed in its Intent. initData reads a direct
 * path, a file id and a cover image, and a non-empty path plays at once. Otherwise the file id is
 * resolved through a network call, and its success callback starts playback the same way. The
 * player's static resume, pause and release hooks follow the activity lifecycle, and orientation
 * changes switch the system bars between full screen and a normal layout.
 */
package com.jalletec.yueda.ui.user.uservidoe;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.jalletec.library.baselibrary.base.CommonBaseActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.api.BizResult;
import com.jalletec.yueda.api.HttpCallBack;
import com.jalletec.yueda.api.YueDaApi;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.video.JzvdStdAutoCompleteAfterFullscreen;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends CommonBaseActivity {

    /**
     * videoPath comes from the Intent, and getPath overwrites it when it had to be fetched. fileId
     * is only used to start that fetch, and videoCover only feeds the thumbnail.
     */
    private String videoPath,fileId,videoCover;
    @BindView(R.id.videoplayer)
    JzvdStdAutoCompleteAfterFullscreen videoplayer;

    /**
     * Stays null unless a non-empty path was found, and is rebuilt each time playback is set up.
     */
    private JZDataSource jzDataSource=null;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.act_playvideo);
    }

    @Override
    protected void initData() {
        videoPath = getIntent().getStringExtra("videoPath");
        fileId = getIntent().getStringExtra("fileId");
        videoCover = getIntent().getStringExtra("videoCover");

        // The cover is loaded before the source is known, so the thumbnail is set whichever branch
        // below runs, including when neither runs.
        Glide.with(this).load(videoCover).into(videoplayer.thumbImageView);

        videoplayer.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The player's height follows the display width. For a width of 1080, 1080 / 1.78 is about
        // 606.7, and the int cast truncates it to 606.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = videoplayer.getLayoutParams();
        layoutParams.height = (int)(width/1.78f);
        videoplayer.setLayoutParams(layoutParams);

        // The direct path takes priority over the file id. If both are empty, nothing plays and no
        // message is shown.
        if (!TextUtils.isEmpty(videoPath)){
            jzDataSource = new JZDataSource(videoPath);
            jzDataSource.title = "";
            // The data source is set before startVideo so the player has something to start. The
            // simulated click on the fullscreen button then switches the running video to full
            // screen.
            videoplayer.setUp(jzDataSource, Jzvd.SCREEN_WINDOW_NORMAL);
            videoplayer.startVideo();
            videoplayer.fullscreenButton.performClick();
        }else if (!TextUtils.isEmpty(fileId)){
            getPath(fileId);
        }

    }

    /**
     * Asks the API for a playable address for fileId. The result's data is parsed as a JSON
     * object, its "fileID" string becomes the path, and playback starts exactly as in initData.
     */
    public void getPath(String fileId){
        YueDaApi.getPlayUrlOfFileID(fileId, new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String url, BizResult result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.getData());
                    // getString throws JSONException when the key is absent. The catch below only
                    // prints the trace, so that case shows no toast.
                    videoPath = jsonObject.getString("fileID");
                    if (!TextUtils.isEmpty(videoPath)){
                        jzDataSource = new JZDataSource(videoPath);
                        jzDataSource.title = "";
                        videoplayer.setUp(jzDataSource, Jzvd.SCREEN_WINDOW_NORMAL);
                        videoplayer.startVideo();
                        videoplayer.fullscreenButton.performClick();
                    }else {
                        // An empty address shows a toast instead of starting playback.
                        ToastUtils.showToast(PlayerActivity.this,"播放地址错误");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                // A failed request only shows a toast, and the activity stays open with the cover.
                ToastUtils.showToast(PlayerActivity.this,"播放地址获取失败");
            }
        });
    }


    @Override
    protected void initEvent() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle event to the player class's static resume hook.
        JzvdStdAutoCompleteAfterFullscreen.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the lifecycle event to the player class's static pause hook.
        JzvdStdAutoCompleteAfterFullscreen.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // All players are released before super.onDestroy tears the activity down.
        JzvdStdAutoCompleteAfterFullscreen.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape resets the system bars to full screen. Any other orientation resets them to
        // fit system windows with a dark status bar font.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImmersionBar.with(this)
                    .reset()
                    .fullScreen(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .reset()
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }
}
