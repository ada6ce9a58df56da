/*
 * Sets a new avatar from the user info screen. The test opens the picture dialog, chooses the
 * photo option, and answers the content-pick intent with a generated PNG file. It then checks that
 * the cropped file the app holds is byte-for-byte what the server serves at the account's new pic
 * path.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.jalletec.yueda.R;
import com.jalletec.yueda.testing.Biz;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private static final String PHONE = "13800000001";
    private BizServer server;

    @Before
    public void setUp() throws Exception {
        server = BizServer.start();
        Biz.signIn(server, PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedPhotoIsUploadedAsTheAvatar() throws Exception {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Opens the picture dialog; idling lets the dialog appear before getLatestDialog reads it.
        activity.findViewById(R.id.reltive_info_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo).performClick();
        // The photo button starts a content pick for a result; the test keeps that intent so it
        // can answer it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File photo = new File(activity.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 PNG is written to the cache directory, giving the app a real file it can
            // read through the file URI.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The upload has landed once the stored pic is no longer "avatar/1.png".
        Biz.await(() -> !"avatar/1.png".equals(server.store().user(PHONE).get("pic").getAsString()));
        String pic = server.store().user(PHONE).get("pic").getAsString();
        // The first selected item's cut path is the file the app sent; it is compared with the
        // bytes fetched over HTTP from BizServer.PORT at the stored path.
        byte[] sent = Files.readAllBytes(new File(activity.selectedMedia.get(0).getCutPath()).toPath());
        byte[] held = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + BizServer.PORT + "/" + pic).build())
                .execute().body().bytes();
        assertArrayEquals(sent, held);
    }
}
