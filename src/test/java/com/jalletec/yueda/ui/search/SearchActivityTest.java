/*
 * Searches through SearchActivity's edit box against a BizServer started for each test, reading
 * results from the SearchAdapter's data and the no-data view. search types a keyword and fires the
 * IME search action, rows reads the adapter's list, and noDataText reads the empty-state text;
 * results are awaited because they come from the server. The history test closes its activity and
 * builds a new one to see searched words come back as history rows.
 */
package com.jalletec.yueda.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalletec.yueda.R;
import com.jalletec.yueda.testing.Biz;
import com.jalletec.yueda.ui.detail.VideoDetailActivity;
import com.jalletec.yueda.ui.search.adapter.SearchAdapter;
import com.jalletec.yueda.ui.search.bean.AllDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.biz.BizServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private BizServer server;

    @Before
    public void start() throws Exception {
        server = BizServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void search(SearchActivity activity, String keyword) {
        EditText edit = (EditText) activity.findViewById(R.id.search_edit);
        edit.setText(keyword);
        // Firing IME_ACTION_SEARCH on the edit text runs the screen's search as the keyboard's
        // search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<AllDataBean.SearchBean> rows(SearchActivity activity) {
        // The same list holds search hits and history rows, told apart by getItemType.
        return ((SearchAdapter) ((RecyclerView) activity.findViewById(R.id.search_recyclerView)).getAdapter()).getData();
    }

    private static String noDataText(SearchActivity activity) {
        return ((TextView) activity.findViewById(R.id.no_data_text)).getText().toString();
    }

    @Test
    public void aKeywordFindsTheSeededWorkWhichOpensItsDetail() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "CANON");
        // CANON finds the work titled Canon, so matching ignores case; item type 2457 marks a hit
        // row.
        Biz.await(() -> rows(activity).size() == 1 && rows(activity).get(0).getItemType() == 2457);
        assertEquals("Canon", rows(activity).get(0).getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());

        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.search_recyclerView);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The hit opens VideoDetailActivity with videoId 2.
        assertEquals("2", next.getStringExtra("videoId"));
    }

    @Test
    public void aKeywordWithoutHitsShowsTheSearchMessage() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Before any search the empty-state text is error_view_no_data; a search with no hits
        // swaps it for search_no_data.
        assertEquals(activity.getString(R.string.error_view_no_data), noDataText(activity));

        search(activity, "tuba");
        Biz.await(() -> activity.getString(R.string.search_no_data).equals(noDataText(activity)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void searchedWordsComeBackAsHistoryNewestFirstAnEmptyKeywordIsRefused() {
        ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class).setup();
        search(first.get(), "fur");
        Biz.await(() -> rows(first.get()).size() == 1 && rows(first.get()).get(0).getItemType() == 2457);
        // A keyword of one space changes nothing: the single earlier hit stays, and the word is
        // not kept in history.
        search(first.get(), " ");
        assertEquals(1, rows(first.get()).size());
        search(first.get(), "canon");
        Biz.await(() -> rows(first.get()).size() == 1 && "Canon".equals(rows(first.get()).get(0).getTitle()));
        // The first activity is fully closed before the second is built, which then shows the
        // saved history.
        first.pause().stop().destroy();

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        List<AllDataBean.SearchBean> history = rows(again);
        // The new screen lists three rows: canon first, then fur, then a row of item type 1911;
        // the blank search is not among them.
        assertEquals(3, history.size());
        assertEquals("canon", history.get(0).getHistory());
        assertEquals("fur", history.get(1).getHistory());
        assertEquals(1911, history.get(2).getItemType());
    }
}
