/*
 * Exercises the video detail screen against a BizServer. open builds it for a videoId and returns
 * once the play count text is filled by the detail answer; text, comments and click read a
 * TextView, read the comment adapter's list, and click then drain the main looper. The tests post
 * and refuse comments through the comment dialog, toggle likes and check them on screen and in the
 * server's store, and start the player, which fetches the play URL and counts a view. They also
 * cover replies by the work's owner, the default avatar and the finalist layout. Screen state is
 * always compared with what the store holds afterwards.
 */
package com.jalletec.yueda.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.ui.detail.adapter.CommentAdapter;
import com.jalletec.yueda.ui.detail.detailbean.CommentBean;
import com.jalletec.yueda.utils.DialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jzvd.Jzvd;
import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    /**
     * A new server for each test, so store changes such as likes, comments or the view count do
     * not carry over.
     */
    private BizServer server;

    @Before
    public void start() throws Exception {
        server = BizServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private VideoDetailActivity open(String videoId) {
        Intent intent = new Intent(MyApplication.getInstance(), VideoDetailActivity.class).putExtra("videoId", videoId);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        // Waits up to 10 s for the play count, failing otherwise.
        Biz.await(() -> !text(activity, R.id.video_detail_playcount).isEmpty());
        return activity;
    }

    private static String text(VideoDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<CommentBean> comments(VideoDetailActivity activity) {
        return ((CommentAdapter) ((RecyclerView) activity.findViewById(R.id.video_detail_comment_recycler)).getAdapter()).getData();
    }

    /**
     * Runs the main looper after the click, so work the click posts has run before the next
     * assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aCommentIsPostedToTheStoreAndListedAnEmptyOneIsRefused() {
        Biz.signIn(server, "13800000001");
        VideoDetailActivity activity = open("1");
        // Video 1 starts with one stored comment; waiting for it keeps the later size checks from
        // racing the first load.
        Biz.await(() -> comments(activity).size() == 1);

        // The input opens the comment dialog; sending with nothing typed gives a toast and leaves
        // the store at one comment.
        click(activity.findViewById(R.id.video_detail_input));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_send).performClick();
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().commentsOn("1").size());

        // The dialog's EditText is reached through the static DialogUtils.commenteditText; after
        // the send the new comment is listed at index 1 with the signed-in user's name, the count
        // shows 2, and the store records userId "1".
        DialogUtils.commenteditText.setText("Bravo");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_send).performClick();
        Biz.await(() -> comments(activity).size() == 2);
        assertEquals("Bravo", comments(activity).get(1).getContent());
        assertEquals("Wang Xiaoming", comments(activity).get(1).getRealname());
        assertEquals("2", text(activity, R.id.video_detail_messagecount));
        JsonObject stored = server.store().commentsOn("1").get(1);
        assertEquals("Bravo", stored.get("content").getAsString());
        assertEquals("1", stored.get("userId").getAsString());
    }

    @Test
    public void aLikeTogglesOnScreenAndInTheStore() {
        Biz.signIn(server, "13800000001");
        VideoDetailActivity activity = open("1");
        // The user who signs in with this phone already likes video 1, so the first click unlikes
        // (count 1 → 0, store false) and the second likes again (0 → 1, store true).
        assertEquals("1", text(activity, R.id.video_detail_parsecount));

        click(activity.findViewById(R.id.video_detail_parse));
        Biz.await(() -> "取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(activity, R.id.video_detail_parsecount));
        assertFalse(server.store().likes("1", "1"));

        click(activity.findViewById(R.id.video_detail_parse));
        Biz.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(activity, R.id.video_detail_parsecount));
        assertTrue(server.store().likes("1", "1"));
    }

    @Test
    public void signedOutALikeOpensTheLoginAndSendsNothing() {
        // With nobody signed in, a like click only starts the login screen: the count stays at 1
        // and the stored like is untouched.
        MyApplication.doLogout(MyApplication.getInstance());
        VideoDetailActivity activity = open("1");

        click(activity.findViewById(R.id.video_detail_parse));
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        assertEquals("1", text(activity, R.id.video_detail_parsecount));
        assertTrue(server.store().likes("1", "1"));
    }

    @Test
    public void showsTheWorkPlayingFetchesTheUrlForThePlayerAndCountsAView() {
        VideoDetailActivity activity = open("1");
        assertEquals("Fur Elise", text(activity, R.id.video_detail_title));
        assertEquals("lili", text(activity, R.id.video_detail_name));
        assertEquals("作曲家: Beethoven", text(activity, R.id.video_detail_composer));
        assertEquals("乐章: 无", text(activity, R.id.video_detail_movement));
        assertEquals("12", text(activity, R.id.video_detail_playcount));
        // The player view is the first child of video_linear.
        Jzvd player = (Jzvd) ((ViewGroup) activity.findViewById(R.id.video_linear)).getChildAt(0);

        // Starting playback fetches the play URL for the player and counts a view, so the count
        // goes from 12 to 13 on screen and in the store's viewNum.
        player.startButton.performClick();
        Biz.await(() -> "13".equals(text(activity, R.id.video_detail_playcount)));
        assertEquals("http://www.media-host.example/video/1.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals(13, server.store().work("1").get("viewNum").getAsInt());
    }

    @Test
    public void aLikeTheServerDoesNotTakeIsCountedBack() {
        Biz.signIn(server, "13800000001");
        VideoDetailActivity activity = open("1");
        // The server is stopped after the screen has loaded, so the unlike request fails; the
        // count shown stays at 1 and the failure toast appears.
        server.stop();

        click(activity.findViewById(R.id.video_detail_parse));
        Biz.await(() -> "取消点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(activity, R.id.video_detail_parsecount));
    }

    @Test
    public void theOwnerRepliesToACommentOthersMayNot() {
        // This user may reply: the reply button prefixes the input with "@", the commenter's name
        // and a full-width colon, and the IME send action posts the text with that prefix, after
        // which the input shows the hint string.
        Biz.signIn(server, "13800000002");
        VideoDetailActivity activity = open("1");
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.video_detail_comment_recycler);
        Biz.await(() -> recycler.findViewHolderForAdapterPosition(0) != null);

        click(recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_item_reply));
        EditText input = (EditText) activity.findViewById(R.id.video_detail_input);
        assertEquals("@Wang Xiaoming：", input.getText().toString());
        input.append("thanks");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Biz.await(() -> comments(activity).size() == 2);
        assertEquals("@Wang Xiaoming：thanks", server.store().commentsOn("1").get(1).get("content").getAsString());
        assertEquals(activity.getString(R.string.leave_message_hint), input.getText().toString());

        // Switching the signed-in user without reopening the screen shows the permission check
        // runs at click time.
        Biz.signIn(server, "13800000001");
        click(recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_item_reply));
        assertEquals(activity.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyGoesToTheLastCommenterChosen() {
        // The owner first posts a comment so there are two rows; replying on row 0 and then row 1
        // leaves only row 1's author in the prefix, since the second choice replaces the first.
        Biz.signIn(server, "13800000002");
        VideoDetailActivity activity = open("1");
        Biz.await(() -> comments(activity).size() == 1);
        click(activity.findViewById(R.id.video_detail_input));
        DialogUtils.commenteditText.setText("Thanks all");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_send).performClick();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.video_detail_comment_recycler);
        Biz.await(() -> recycler.findViewHolderForAdapterPosition(1) != null);

        click(recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_item_reply));
        click(recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_item_reply));
        assertEquals("@Li Li：", ((EditText) activity.findViewById(R.id.video_detail_input)).getText().toString());
    }

    @Test
    public void aCommentWithoutPictureShowsTheDefaultAvatar() {
        VideoDetailActivity activity = open("1");
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.video_detail_comment_recycler);
        Biz.await(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        // The replacement comment has only realname and isJudge, so it has no picture; the wait
        // ends once the row is rebound and its avatar ImageView has a drawable.
        comments(activity).set(0, new Gson().fromJson("{\"realname\": \"Guest\", \"isJudge\": \"0\"}", CommentBean.class));
        recycler.getAdapter().notifyDataSetChanged();
        Biz.await(() -> !recycler.hasPendingAdapterUpdates() && recycler.findViewHolderForAdapterPosition(0) != null
                && ((ImageView) recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_item_circleImageView)).getDrawable() != null);
    }

    @Test
    public void openedAsAFinalistItShowsTheBadgeAndTheEventsFinalists() {
        // With isfinalist and eventId extras the screen loads the event's finalists into a second
        // list, waits for its single item and shows the finalist badge and layout.
        Intent intent = new Intent(MyApplication.getInstance(), VideoDetailActivity.class)
                .putExtra("videoId", "1").putExtra("isfinalist", true).putExtra("eventId", "1");
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        RecyclerView finalists = (RecyclerView) activity.findViewById(R.id.video_detail_finalist_recycler);
        Biz.await(() -> finalists.getAdapter().getItemCount() == 1
                && activity.findViewById(R.id.video_detail_finalist).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_detail_finalist_linear).getVisibility());
    }
}
