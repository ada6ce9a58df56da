/*
 * JzvdStd that, when a video ends while in fullscreen, stays in fullscreen showing the finished
 * state (replay button) instead of dropping back to the small player.
 */
package com.jalletec.yueda.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdStd;

public class JzvdStdAutoCompleteAfterFullscreen extends JzvdStd {

    public JzvdStdAutoCompleteAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdAutoCompleteAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoCompletion() {
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            cancelProgressTimer();
            onStateAutoComplete();
            JZMediaManager.instance().releaseMediaPlayer();
        } else {
            super.onAutoCompletion();
        }
    }
}
