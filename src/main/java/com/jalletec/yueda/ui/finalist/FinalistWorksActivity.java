/*
 * Shows the finalist works of one event as a paged two-column grid, with pull-to-refresh,
 * load-more and a filter dialog. Requests go out through mPresenter, and results come back through
 * finalistWorksView, onRequestNoDate, onRequestError, regionView and groupView. Filter picks
 * arrive as ScreenEvent posts on EventBus and build up in the region and group id lists, which
 * refresh turns into comma-separated request parameters. The pageNow and count of each response
 * set currentPage and totalPage, which decide whether load-more may ask for another page. The
 * activity registers with EventBus in initData and unregisters in onDestroy.
 */
package com.jalletec.yueda.ui.finalist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalletec.library.baselibrary.base.BasePresenterActivity;
import com.jalletec.library.baselibrary.widget.toolbar.CustomToolbar;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.detail.VideoDetailActivity;
import com.jalletec.yueda.ui.finalist.adapter.FinalistWorksAdapter;
import com.jalletec.yueda.ui.finalist.bean.FinalistWorkModel;
import com.jalletec.yueda.ui.finalist.bean.FinalistWorksBean;
import com.jalletec.yueda.ui.finalist.bean.FinalistWorksContract;
import com.jalletec.yueda.ui.finalist.bean.FinalistWorksPresenter;
import com.jalletec.yueda.ui.finalist.bean.ScreenEvent;
import com.jalletec.yueda.ui.finalist.bean.ScreenGroup;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 入围作品
 */

public class FinalistWorksActivity extends BasePresenterActivity<FinalistWorksPresenter, FinalistWorkModel> implements FinalistWorksContract.View,
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.toolbar_back)
    TextView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_confirm)
    TextView toolbarConfirm;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.finalist_works_recycler)
    RecyclerView finalistWorksRecycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.no_data)
    RelativeLayout no_data;

    /**
     * Read from the "eventId" intent extra in initData before any request, and sent with every
     * request.
     */
    private String eventId;
    private FinalistWorksAdapter adapter;
    /**
     * Holds every page loaded so far, and the adapter shows this same list, so clearing or
     * appending here changes what is displayed.
     */
    private List<FinalistWorksBean.FinalistWorksData> list = null;
    private FinalistWorksBean finalistWorksBean;
    /**
     * Both come from the latest response, and onLoadMoreRequested treats totalPage as the number
     * of the last page; both stay 0 until the first response arrives.
     */
    private int currentPage;
    private int totalPage;
    private Dialog dialog;
    private List<ScreenGroup> grouplist, regionlist;
    private Integer[] integers = {};
    /**
     * Region and group ids picked in the filter dialog, created by the first ScreenEvent; while
     * they are null, getParam sends null for that filter.
     */
    private List<Integer> region;
    private List<Integer> group;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_finalist_works);
    }

    @Override
    protected void initData() {
        Utils.setSwipeRefreshLayout(swipeRefresh);
        // Registration must happen before the filter dialog can post ScreenEvents, and it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        mToolbar.setToolbarTitleContent(getResources().getString(R.string.finalist) + getResources().getString(R.string.works));
        mToolbar.setToolbarConfirmDrawable(R.mipmap.shaixuan);
        eventId = getIntent().getStringExtra("eventId");
        list = new ArrayList();
        initAdapter();
        // Turning the indicator on before the first request makes finalistWorksView treat the
        // first response as a refresh and clear the list.
        swipeRefresh.setRefreshing(true);
        onRefresh();
        // Loads the region and group options the filter dialog needs; the dialog is built on the
        // first tap after both have arrived.
        screen();
    }

    @Override
    protected void initEvent() {
        swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * On the first call this builds the grid, its listeners and load-more, and later calls only
     * redraw; every call ends in stopRefreshLoading to settle the indicators.
     */
    public void initAdapter() {
        if (adapter == null) {
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            finalistWorksRecycler.setLayoutManager(gridLayoutManager);
            finalistWorksRecycler.addItemDecoration(new GridSpacingItemDecoration(2, 50, false));
            adapter = new FinalistWorksAdapter(R.layout.home_item, list);
            finalistWorksRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadMoreListener(this, finalistWorksRecycler);
            // Keeps load-more from firing when the loaded items do not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            adapter.notifyDataSetChanged();
        }
        stopRefreshLoading();
    }

    @OnClick(R.id.toolbar_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_confirm:
                // The dialog is built once the option lists have arrived and is then reused,
                // keeping the option lists it saw at creation.
                if (dialog == null && grouplist != null && regionlist != null) {
                    dialog = DialogUtils.screenDialog(this, grouplist, regionlist, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                // Cancel drops all chosen ids but sends no request, so the grid
                                // keeps its current results until the next refresh.
                                case R.id.screen_cancel:
                                    if (region != null && region.size() > 0) {
                                        region.clear();
                                    }
                                    if (group != null && group.size() > 0) {
                                        group.clear();
                                    }
                                    break;
                                // Confirm empties the list and asks for page 1 with the chosen
                                // ids; because the swipe indicator is off, the response is
                                // appended to the emptied list rather than clearing it.
                                case R.id.screen_sure:
                                    if (list != null) {
                                        list.clear();
                                    }
                                    refresh(1);
                                    break;
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }



                // A tap before both option lists have arrived does nothing, because the dialog is
                // still null.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Runs on the main thread; tag 1 adds the id to the region filter, tag 2 to the group filter,
     * and any other tag only creates the lists. Ids are added without a duplicate check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screen(ScreenEvent screenEvent) {
        if (region == null) {
            region = new ArrayList<Integer>();
        }
        if (group == null) {
            group = new ArrayList<Integer>();
        }
        if (screenEvent.getTag() == 1) {
            region.add(Integer.valueOf(screenEvent.getId()));
        } else if (screenEvent.getTag() == 2) {
            group.add(Integer.valueOf(screenEvent.getId()));
        }
    }

    /**
     * getPageNow and getCount must hold integer strings, or Integer.parseInt throws. A null bean
     * leaves the list and indicators unchanged.
     */
    @Override
    public void finalistWorksView(FinalistWorksBean finalistWorksBean) {
        this.finalistWorksBean = finalistWorksBean;
        no_data.setVisibility(View.GONE);
        if (finalistWorksBean != null) {
            List<FinalistWorksBean.FinalistWorksData> data = finalistWorksBean.getData();
            currentPage = Integer.parseInt(finalistWorksBean.getPageNow());
            totalPage = Integer.parseInt(finalistWorksBean.getCount());
            // Only a pull-to-refresh or the initial load replaces the list; load-more pages are
            // appended. For example, with page 1 holding 10 items, loading page 2 of 3 grows the
            // list to 20.
            if (swipeRefresh.isRefreshing()) {
                list.clear();
            }
            if (data != null) {
                list.addAll(data);
            }
            initAdapter();
        }
    }

    @Override
    public void onRequestNoDate() {
        super.onRequestNoDate();
        no_data.setVisibility(View.VISIBLE);
        if (adapter != null) {
            if (list != null) {
                list.clear();
            }
            adapter.notifyDataSetChanged();
        }
        stopRefreshLoading();
    }

    @Override
    public void regionView(List<ScreenGroup> list) {
        regionlist = list;
    }

    @Override
    public void groupView(List<ScreenGroup> list) {
        grouplist = list;
    }

    public void screen() {
        mPresenter.regionPresenter(eventId, 2);
        mPresenter.groupPresenter(eventId);
    }

    /**
     * Each request carries the current filter ids, so a refresh or load-more after filtering stays
     * filtered.
     */
    public void refresh(int page) {
        String regionIds = getParam(region);
        String groupIds = getParam(group);
        mPresenter.finalistWorksPresenter("1", eventId, regionIds, groupIds, String.valueOf(Utils.pageSize), String.valueOf(page));
    }

    /**
     * Strips the brackets from List.toString. For example, [3, 7] gives "3, 7", with a space after
     * the comma; an empty list gives an empty string and a null list gives null.
     */
    public String getParam(List<Integer> list) {
        String result = null;

        if (list != null) {
            String param = list.toString();
            if (param.length() > 0) {
                result = param.substring(1, param.length() - 1);
            }
        }

        return result;
    }

    /**
     * The position indexes the accumulated list, and the eventId comes from the most recent
     * response.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, VideoDetailActivity.class);
        // the adapter shows all loaded pages, so look the item up in the accumulated list
        intent.putExtra("videoId", "" + list.get(position).getId());
        intent.putExtra("isfinalist", true);
        intent.putExtra("eventId", finalistWorksBean.getEventId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestError(String msg) {
        super.onRequestError(msg);
        stopRefreshLoading();
    }


    @Override
    public void onRefresh() {
        refresh(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped while a refresh is in progress. For example, at page 2 of 3 it asks for page 3,
        // and at page 3 of 3 it asks for nothing.
        if (!swipeRefresh.isRefreshing() && currentPage + 1 <= totalPage) {
            refresh(currentPage + 1);
        }
    }

    /**
     * Stops the swipe indicator and re-enables load-more, then ends load-more on the last page or
     * marks the current load finished. Before any response both counters are 0, so load-more is
     * ended.
     */
    private void stopRefreshLoading() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        }

        if (currentPage >= totalPage) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }
}
