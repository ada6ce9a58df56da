/*
 * Shows a two-column grid of hot videos with pull-to-refresh and load-more paging. Refresh asks
 * the presenter for page 1, and load-more asks for currentPage + 1 while that stays within
 * totalPage. Each reply lands in hotView, which records the paging numbers, replaces the list on
 * refresh or appends otherwise, and rebinds the adapter. stopRefreshLoading then clears the
 * spinner and marks load-more as complete or ended. Tapping an item opens the video detail screen
 * with its id.
 */
package com.jalletec.yueda.ui.hot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalletec.library.baselibrary.base.BasePresenterActivity;
import com.jalletec.library.baselibrary.widget.toolbar.CustomToolbar;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.detail.VideoDetailActivity;
import com.jalletec.yueda.ui.home.findfragment.bean.FindBean;
import com.jalletec.yueda.ui.hot.adapter.HotVideoAdapter;
import com.jalletec.yueda.ui.hot.bean.HotVideoBean;
import com.jalletec.yueda.ui.hot.bean.HotVideoContract;
import com.jalletec.yueda.ui.hot.bean.HotVideoModel;
import com.jalletec.yueda.ui.hot.bean.HotVideoPresenter;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点视频
 */

public class HotVideoActivity extends BasePresenterActivity<HotVideoPresenter,HotVideoModel> implements HotVideoContract.View
        , BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar_back)
    TextView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_confirm)
    TextView toolbarConfirm;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.hot_video_recycler)
    RecyclerView hotVideoRecycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.no_data)
    RelativeLayout no_data;
    private HotVideoAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, and
     * it is only assigned in initData.
     */
    private List<FindBean.FindHotBean> list = null;
    private HotVideoBean hotVideoBean;
    private int currentPage;
    private int totalPage;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hot_video);
    }

    @Override
    protected void initData() {
        Utils.setSwipeRefreshLayout(swipeRefresh);
        toolbarTitle.setText(getResources().getString(R.string.hot_video_title));
        list = new ArrayList<>();
        initAdapter();
        // Refreshing is set before onRefresh so hotView sees isRefreshing true and clears the list
        // instead of appending.
        swipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void initEvent() {
        swipeRefresh.setOnRefreshListener(this);
    }


    public void initAdapter() {
        // The first call sets up the layout, spacing, adapter and listeners; later calls only
        // notify the adapter that the list changed.
        if (adapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            hotVideoRecycler.setLayoutManager(gridLayoutManager);
            hotVideoRecycler.addItemDecoration(new GridSpacingItemDecoration(2, 50, false));
            adapter = new HotVideoAdapter(R.layout.home_item, list);
            hotVideoRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadMoreListener(this, hotVideoRecycler);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            adapter.notifyDataSetChanged();
        }
        // This also runs on first setup, where currentPage and totalPage are both 0, so load-more
        // is marked ended until a reply arrives.
        stopRefreshLoading();
    }

    @Override
    public void hotView(HotVideoBean hotVideoBean) {
        this.hotVideoBean = hotVideoBean;
        no_data.setVisibility(View.GONE);
        if (hotVideoBean != null) {
            List<FindBean.FindHotBean> hotVideoBeans = hotVideoBean.getData();
            // Both numbers arrive as strings; for example, pageNow 2 and count 5 let load-more ask
            // for page 3.
            currentPage = Integer.parseInt(hotVideoBean.getPageNow());
            totalPage = Integer.parseInt(hotVideoBean.getCount());
            // A refresh reply replaces the list; a load-more reply, which is only requested while
            // not refreshing, appends to it.
            if (swipeRefresh.isRefreshing()) {
                list.clear();
            }
            if (hotVideoBeans != null)
                list.addAll(hotVideoBeans);
            initAdapter();
        }

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(HotVideoActivity.this, VideoDetailActivity.class);
        intent.putExtra("videoId", "" + ((FindBean.FindHotBean) adapter.getData().get(position)).getId());
        startActivity(intent);
    }

    @Override
    public void onRequestError(String msg) {
        super.onRequestError(msg);
        stopRefreshLoading();
    }

    @Override
    public void onRequestNoDate() {
        super.onRequestNoDate();
        no_data.setVisibility(View.VISIBLE);
        // Clears the shown items so no stale results remain beside the empty view.
        if (adapter != null) {
            if (list != null) {
                list.clear();
            }
            adapter.notifyDataSetChanged();
        }
        stopRefreshLoading();

    }

    @Override
    public void onLoadMoreRequested() {
        if (!swipeRefresh.isRefreshing()) {
            // With currentPage 3 and totalPage 3 no request is made; stopRefreshLoading has
            // already called loadMoreEnd for that case.
            if ((currentPage + 1) <= totalPage) {
                refresh(currentPage + 1);
            }
        }
    }

    @Override
    public void onRefresh() {
        refresh(1);
    }

    public void refresh(int page) {
        mPresenter.hotPresenter(page, Utils.pageSize);

    }

    /**
     * Load-more is re-enabled only when a refresh ends; after that, loadMoreEnd is shown once the
     * last page is reached, and otherwise loadMoreComplete lets the next scroll fire another
     * request.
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
