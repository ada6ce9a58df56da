/*
 * Puts a video player into a LinearLayout of a detail screen. Until a play address is set, a tap
 * on the cover or the start button goes to the screen's listener, which fetches the address and
 * calls setVideoPlayUrl.
 */
package com.jalletec.yueda.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import cn.jzvd.Jzvd;

public class VideoUtils {

    private Context context;
    private JzvdStdAutoCompleteAfterFullscreen player;

    public VideoUtils(Context context, String url, LinearLayout layout, View.OnClickListener playClick) {
        this.context = context;
        player = new JzvdStdAutoCompleteAfterFullscreen(context);
        // 16:9 at the screen width
        int width = context.getResources().getDisplayMetrics().widthPixels;
        layout.addView(player, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 9 / 16));
        if (TextUtils.isEmpty(url)) {
            player.startButton.setOnClickListener(playClick);
            player.thumbImageView.setOnClickListener(playClick);
        } else {
            player.setUp(url, "", Jzvd.SCREEN_WINDOW_NORMAL);
        }
    }

    /**
     * 封面
     */
    public void setImage(String cover) {
        Glide.with(context).load(cover).into(player.thumbImageView);
    }

    /**
     * Plays the address at once; from now on the player handles its own start button. The file
     * size the detail reports is not needed to play.
     */
    public void setVideoPlayUrl(String url, String title, int size) {
        player.startButton.setOnClickListener(player);
        player.thumbImageView.setOnClickListener(player);
        player.setUp(url, title == null ? "" : title, Jzvd.SCREEN_WINDOW_NORMAL);
        player.startVideo();
    }

    public void onPause() {
        Jzvd.goOnPlayOnPause();
    }

    public void onResume() {
        Jzvd.goOnPlayOnResume();
    }

    public void onDestroy() {
        Jzvd.releaseAllVideos();
    }
}
