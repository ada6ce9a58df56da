/*
 * Checks that PlayerActivity, opened with a fileId extra, turns that id into a playback URL
 * through the BizServer and sets it on its video view. It also checks that when no server is
 * running, the activity says by toast that the address could not be had.
 */
package com.jalletec.yueda.ui.user.uservidoe;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.video.JzvdStdAutoCompleteAfterFullscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * Nothing is called on the activity after setup(), so the lookup of the fileId has to be
     * started from the activity's own lifecycle.
     */
    private static PlayerActivity play(String fileId) {
        Intent intent = new Intent(MyApplication.getInstance(), PlayerActivity.class).putExtra("fileId", fileId);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    @Test
    public void theFileIdIsResolvedToTheUrlThePlayerPlays() throws Exception {
        BizServer server = BizServer.start();
        try {
            JzvdStdAutoCompleteAfterFullscreen player = (JzvdStdAutoCompleteAfterFullscreen) play("file-2").findViewById(R.id.videoplayer);
            // The player's data source stays null until the URL comes back, so the test waits for
            // it before comparing the URL.
            Biz.await(() -> player.jzDataSource != null);
            assertEquals("http://www.media-host.example/video/2.mp4", player.jzDataSource.getCurrentUrl());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutAServerItSaysTheAddressCouldNotBeHad() {
        // No BizServer is started in this test, so the request for the address fails.
        play("file-2");
        Biz.await(() -> "播放地址获取失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
