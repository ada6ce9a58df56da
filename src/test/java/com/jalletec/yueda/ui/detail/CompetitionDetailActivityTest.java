/*
 * Exercises the competition detail screen against a BizServer. open builds the screen with eventId
 * and title extras and waits until the detail answer has filled the title and set the apply button
 * to the label expected for the user's enrolment state. page reads the HTML last loaded into a
 * tab's WebView, and apply clicks the apply button and returns the intent it started, or null.
 * setStatus edits the first enrolment row in the server's store, and the next screen opened shows
 * the new state; tests call Biz.signIn before open when they need a signed-in user.
 */
package com.jalletec.yueda.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jalletec.yueda.R;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.testing.Screens;
import com.jalletec.yueda.ui.detail.fragment.CompetitionDetailFragment;
import com.jalletec.yueda.ui.enroll.SignUpEnrollActivity;
import com.jalletec.yueda.ui.finalist.FinalistWorksActivity;
import com.jalletec.yueda.ui.group.GroupActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.UserProductActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class CompetitionDetailActivityTest {
    /**
     * Compared as a class-name string with the component of the started intent.
     */
    private static final String LOGIN = "com.jalletec.yueda.ui.user.LoginActivity";
    private BizServer server;

    @Before
    public void setUp() throws Exception {
        server = BizServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a competition and waits until its detail has arrived and set the apply button's label. */
    private CompetitionDetailActivity open(String eventId, String label) {
        Intent intent = new Intent().putExtra("eventId", eventId).putExtra("title", "Cup");
        CompetitionDetailActivity a = Robolectric.buildActivity(CompetitionDetailActivity.class, intent).setup().get();
        Button apply = a.findViewById(R.id.competition_apply);
        TextView title = a.findViewById(R.id.competition_title);
        // Waits up to 10 s, failing otherwise; for example, after setStatus(1) the screen is
        // opened with label "审核中", and open returns only once the button shows exactly that text.
        Biz.await(() -> title.length() > 0 && label.equals(apply.getText().toString()));
        return a;
    }

    private static String page(CompetitionDetailActivity a, int position) {
        ViewPager pager = a.findViewById(R.id.viewPager_v4);
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
        // The data field is the HTML string the page handed to loadDataWithBaseURL; the call fails
        // if the page's WebView has loaded nothing.
        return shadowOf((WebView) page.findViewById(R.id.intro_webview)).getLastLoadDataWithBaseURL().data;
    }

    private Intent apply(CompetitionDetailActivity a) {
        Screens.click(a.findViewById(R.id.competition_apply));
        // Null when the click started no activity, as in the in-review case.
        return shadowOf(a).getNextStartedActivity();
    }

    private void setStatus(int status) {
        // JsonObject.addProperty replaces an existing "status", and the change shows on the next
        // open because the screen reads the state from the detail answer.
        server.store().rows("enrolments").get(0).addProperty("status", status);
    }

    @Test
    public void notEnrolledChoosesAGroupOnlyWhenLoggedIn() {
        // Signed out, tab 0 shows the intro, tab 1 the rules, and both the apply button and the
        // finalists link start the login screen.
        CompetitionDetailActivity out = open("1", "我要报名");
        assertEquals("Spring Piano Cup", ((TextView) out.findViewById(R.id.competition_title)).getText().toString());
        assertEquals("<p>Open to all ages.</p>", page(out, 0));
        assertEquals("<p>Play one piece of your choice.</p>", page(out, 1));
        assertEquals(LOGIN, apply(out).getComponent().getClassName());
        Screens.click(out.findViewById(R.id.competition_look));
        assertEquals(LOGIN, shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        // A new screen is opened after sign-in; apply now starts GroupActivity with the event id
        // and name as string extras, and the finalists link starts FinalistWorksActivity.
        Biz.signIn(server, "13800000001");
        CompetitionDetailActivity in = open("1", "我要报名");
        Intent group = apply(in);
        assertEquals(GroupActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("1", group.getStringExtra("eventId"));
        assertEquals("Cup", group.getStringExtra("eventName"));
        Screens.click(in.findViewById(R.id.competition_look));
        Intent finalists = shadowOf(in).getNextStartedActivity();
        assertEquals(FinalistWorksActivity.class.getName(), finalists.getComponent().getClassName());
        assertEquals("1", finalists.getStringExtra("eventId"));
    }

    @Test
    public void theDetailTabShowsItsTextAfterTheScreenIsRecreated() {
        Intent intent = new Intent().putExtra("eventId", "1").putExtra("title", "Cup");
        // The controller is kept so recreate can destroy and rebuild the activity the way a
        // configuration change does, passing on its saved state.
        ActivityController<CompetitionDetailActivity> screen = Robolectric.buildActivity(CompetitionDetailActivity.class, intent).setup();
        Biz.await(() -> ((TextView) screen.get().findViewById(R.id.competition_title)).length() > 0);
        CompetitionDetailActivity again = screen.recreate().get();
        // Polls until tab 1 of the rebuilt screen has a view and its WebView has loaded something;
        // a null last load means nothing has been loaded yet.
        Biz.await(() -> {
            View page = ((FragmentStatePagerAdapter) ((ViewPager) again.findViewById(R.id.viewPager_v4)).getAdapter()).getItem(1).getView();
            return page != null && shadowOf((WebView) page.findViewById(R.id.intro_webview)).getLastLoadDataWithBaseURL() != null;
        });
        assertEquals("<p>Play one piece of your choice.</p>", page(again, 1));
    }

    @Test
    public void textGivenBeforeTheDetailPageHasItsViewIsShown() {
        // setText is called before the fragment has a view; commitNow creates the view
        // synchronously, so the WebView must already show the held text when checked.
        CompetitionDetailFragment detail = new CompetitionDetailFragment();
        detail.setText("<p>Early</p>");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail).commitNow();
        assertEquals("<p>Early</p>", shadowOf((WebView) detail.getView().findViewById(R.id.intro_webview)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void enrolmentStateLeadsToReviewWorksOrTheFormToContinue() {
        Biz.signIn(server, "13800000002");
        // Status 1 gives the "审核中" label, and apply starts nothing and shows a toast; statuses 2
        // and 3 lead to UserProductActivity, and status 4 to SignUpEnrollActivity.
        setStatus(1);
        assertNull(apply(open("1", "审核中")));
        assertEquals("您的视频正在审核中", ShadowToast.getTextOfLatestToast());

        for (int status : new int[]{2, 3}) {
            setStatus(status);
            Intent works = apply(open("1", "我的作品"));
            assertEquals(UserProductActivity.class.getName(), works.getComponent().getClassName());
            assertEquals("1", works.getStringExtra("eventId"));
        }

        setStatus(4);
        Intent form = apply(open("1", "继续报名"));
        assertEquals(SignUpEnrollActivity.class.getName(), form.getComponent().getClassName());
        // getIntExtra returns the default 0 for a missing or non-int extra, so 1 proves eventId
        // and groupId were put as ints, unlike the string eventId sent to GroupActivity.
        assertEquals(1, form.getIntExtra("eventId", 0));
        assertEquals(1, form.getIntExtra("groupId", 0));
        assertEquals("Cup", form.getStringExtra("eventName"));
        assertEquals("Children", form.getStringExtra("groupName"));
    }

    @Test
    public void expiredCompetitionCannotBeAppliedFor() {
        Biz.signIn(server, "13800000001");
        // Competition 2 still shows the not-enrolled label, but its apply button is made
        // unclickable.
        CompetitionDetailActivity a = open("2", "我要报名");
        assertFalse(a.findViewById(R.id.competition_apply).isClickable());
    }

    @Test
    public void shareOffersThePlatformsAndShares() {
        Biz.signIn(server, "13800000001");
        CompetitionDetailActivity a = open("1", "我要报名");
        Toolbar bar = a.findViewById(R.id.actionBar);
        // Fires the toolbar's share item directly; the platform panel appears asynchronously, so
        // the test waits for it to be showing.
        bar.getMenu().performIdentifierAction(R.id.action_share, 0);
        Biz.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog panel = ShadowDialog.getLatestDialog();
        // The first child of the panel's content view holds the platforms; clicking the first one
        // must end in the success toast with the panel dismissed.
        ViewGroup platforms = (ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        Screens.click(platforms.getChildAt(0));
        Biz.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(panel.isShowing());
    }
}
