/*
 * Shows the user's published videos from the server in pages of 20, with pull-to-refresh and
 * scroll-to-load-more. A refresh asks the presenter for page 1, and a load-more asks for the page
 * after currentPage. showMyVideoList records the returned page number and total, then replaces the
 * list while the refresh spinner is showing or appends to it otherwise. stopRefreshLoading then
 * ends the spinner and decides whether more pages may load. Refreshes happen only when the
 * fragment is prepared and visible, and delete mode blocks both refresh and paging.
 */
package com.jalletec.yueda.ui.user.uservidoe.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalletec.library.baselibrary.base.BasePresenterFragment;
import com.jalletec.library.baselibrary.log.XLog;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.user.uservidoe.PublicVideoBean;
import com.jalletec.yueda.ui.user.uservidoe.UserVideoContract;
import com.jalletec.yueda.ui.user.uservidoe.UserVideoModel;
import com.jalletec.yueda.ui.user.uservidoe.UserVideoPresenter;
import com.jalletec.yueda.ui.user.uservidoe.adapter.PublicVideoAdapter;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class PublicVideoFragment extends BasePresenterFragment<UserVideoPresenter,
        UserVideoModel> implements UserVideoContract.View,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.fragment_public_recycler)
    RecyclerView fragmentPublicRecycler;
    @BindView(R.id.fragment_public_refresh)
    SwipeRefreshLayout fragmentPublicRefresh;
    private List<PublicVideoBean.DataBean> list;
    private PublicVideoAdapter adapter;
    @BindView(R.id.error_layout)
    LoadingLayout mErrorLayout;
    private LinearLayoutManager manager;
    /**
     * Compared against currentPage as the last page number; both start at 1, so load-more is ended
     * until the first response says otherwise.
     */
    private int totalPage = 1;
    private int currentPage = 1;
    private boolean isAllSelect;
    private boolean showDelete;
    private boolean isPrepared = false;
    private boolean isVisible = false;
    private int pageSize = 20;

    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_public, null, false);
    }

    @Override
    public void initData() {
        manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        fragmentPublicRecycler.setLayoutManager(manager);
        Utils.setSwipeRefreshLayout(fragmentPublicRefresh);
        isPrepared = true;
        list = new ArrayList<>();
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPrepared && isVisible){
            fragmentPublicRefresh.setRefreshing(true);
            mErrorLayout.setErrorType(LoadingLayout.NETWORK_LOADING);
            onRefresh();
        }
    }

    /**
     * Builds the adapter once, registering load-more and turning it off when the first page
     * doesn't fill the screen. Later calls only log the first fully visible row and the item
     * count, then reset the spinner and load-more state.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new PublicVideoAdapter(R.layout.item_public_video, list);
            adapter.setOnLoadMoreListener(this, fragmentPublicRecycler);
            adapter.disableLoadMoreIfNotFullPage();
            fragmentPublicRecycler.setAdapter(adapter);
        }
        XLog.i("xx:" + manager.findFirstCompletelyVisibleItemPosition() +
                "..." + adapter.getItemCount());
        stopRefreshLoading();
    }

    /**
     * Example: after a response with page 2 of 3, load-more completes and is re-enabled; after
     * page 3 of 3, loadMoreEnd stops further requests.
     */
    private void stopRefreshLoading() {
        if (fragmentPublicRefresh.isRefreshing()) {
            fragmentPublicRefresh.setRefreshing(false);
        }
        if (currentPage >= totalPage) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        }
    }

    /**
     * Without this, the spinner and load-more footer would stay in their loading state after a
     * failed request.
     */
    @Override
    public void onRequestError(String msg) {
        super.onRequestError(msg);
        stopRefreshLoading();
    }

    @Override
    public void initListener() {
        fragmentPublicRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRequestNoDate() {
        mErrorLayout.setErrorType(LoadingLayout.NODATA);
        stopRefreshLoading();
    }

    @Override
    public void showMyVideoList(PublicVideoBean publicVideoBean) {
        if (publicVideoBean != null) {
            // pageNow arrives as a string; a non-numeric value makes Integer.parseInt throw
            // NumberFormatException before any list change.
            currentPage = Integer.parseInt(publicVideoBean.getPageNow());
            totalPage = publicVideoBean.getCount();
            List<PublicVideoBean.DataBean> tempList = publicVideoBean.getData();
            if (tempList != null) {
                // The refresh spinner tells a page-1 reload from a next-page load: while it shows,
                // the data is replaced, otherwise appended.
                if (fragmentPublicRefresh.isRefreshing()) {
                    adapter.setNewData(tempList);
                } else {
                    adapter.addData(tempList);
                }
                // An empty page selects the no-data layout; a null data list does the same without
                // touching the adapter.
                if (tempList.size() == 0) {
                    mErrorLayout.setErrorType(LoadingLayout.NODATA);
                }else {
                    mErrorLayout.setErrorType(LoadingLayout.HIDE_LAYOUT);
                }
            }else {
                mErrorLayout.setErrorType(LoadingLayout.NODATA);
            }
            initAdapter();
        }
    }

    @Override
    public void showDeleteResult(Boolean result) {

    }

    @Override
    public void onRefresh() {
        // Load-more is disabled until the response arrives, so a page request can't run alongside
        // the reload; stopRefreshLoading re-enables it when pages remain.
        adapter.setEnableLoadMore(false);
        mPresenter.myVideoList(1, MyApplication.getInstance().getUserInfo().getId(),
                1, pageSize);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests arriving during a refresh are ignored; past the last page, stopRefreshLoading
        // ends load-more instead of sending a request.
        if (!fragmentPublicRefresh.isRefreshing()){
            if (currentPage + 1 <= totalPage) {
                mPresenter.myVideoList(1, MyApplication.getInstance().getUserInfo().getId(),
                        currentPage + 1, pageSize);
            } else {
                stopRefreshLoading();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only once prepared. A visible hint before initData still sets isVisible, so
        // the later onResume refreshes.
        if (isVisibleToUser && isPrepared) {
            isVisible = true;
            fragmentPublicRefresh.setRefreshing(true);
            onRefresh();
        } else {
            isVisible = isVisibleToUser;
            toInitData();
        }
    }

    /**
     * Runs when the page is hidden after preparation: each branch passes false, turning off the
     * adapter's delete and select-all modes while the fragment's flags keep their values.
     */
    private void toInitData() {
        if (isVisible || !isPrepared) {
            return;
        }
        if (showDelete) {
            adapter.setShowDelete(!showDelete);
        }
        if (isAllSelect){
            adapter.setAllSelect(!isAllSelect?true:false);
        }
    }

    /**
     * Calls made before initData are dropped. While delete mode is on, pull-to-refresh and
     * load-more are both disabled, so no reload or page request can start.
     */
    public void setShowDelete(boolean showDelete) {
        if (adapter == null) {
            return;
        }
        this.showDelete = showDelete;
        adapter.setShowDelete(showDelete);
        if (showDelete){
            fragmentPublicRefresh.setEnabled(false);
            adapter.setEnableLoadMore(false);
        }else {
            fragmentPublicRefresh.setEnabled(true);
            adapter.setEnableLoadMore(true);
        }
    }

    public void setAllSelect(boolean isAllSelect) {
        if (adapter == null) {
            return;
        }
        this.isAllSelect = isAllSelect;
        adapter.setAllSelect(isAllSelect);
    }
}
