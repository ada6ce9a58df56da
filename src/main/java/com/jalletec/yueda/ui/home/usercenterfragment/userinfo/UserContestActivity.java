/*
 * Shows the logged-in user's contests as a paged list, ten per request, with pull-to-refresh and
 * load-more on scroll. onRefresh and onLoadMoreRequested ask the presenter for a page, and results
 * come back through the View callbacks showOrderList, stopOrderLoad, stopNode and onRequestNoDate.
 * These methods share currentPage and totalPage: a request sets currentPage before it is sent, and
 * the replies read both values to pick the empty view and the load-more footer state. Whether the
 * swipe layout is refreshing tells a refresh reply apart from a load-more reply.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalletec.library.baselibrary.base.BasePresenterActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.detail.CompetitionDetailActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.adapter.ContestAdapter;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.contest.ContestBean;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.contest.ContestContract;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.contest.ContestModel;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.contest.ContestPresenter;
import com.jalletec.yueda.utils.network.NetWorkUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

//我的赛事主页面
public class UserContestActivity extends BasePresenterActivity<ContestPresenter, ContestModel> implements ContestContract.View, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.fragment_recyclerveiw)
    RecyclerView recyclerview;
    @BindView(R.id.fragment_refresh)
    SwipeRefreshLayout frefresh;
    @BindView(R.id.error_layout)
    LoadingLayout mErrorLayout;
    /**
     * 1-based. onRefresh sets it to 1, onLoadMoreRequested raises it before sending, and stopNode
     * lowers it again after a failed load-more.
     */
    private int currentPage;//当前页码
    /**
     * Holds a page count, not an item count, once showOrderList has converted the reported total.
     * It stays 0 until the first reply, so an early stopRefreshLoading sees currentPage >=
     * totalPage and ends load-more.
     */
    private int totalPage;//总页面数
    private ContestAdapter contestAdapter;
    /**
     * Passed to ContestAdapter and changed in place by showOrderList. Click handlers index it by
     * adapter position.
     */
    private List<ContestBean.Contest> list;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_message);
    }

    @Override
    protected void initData() {

        mToolbar.setToolbarTitleContent(getResources().getString(R.string.contest_title));

        // Keeps the loading state visible until the first reply hides it or swaps it for an empty
        // or error view.
        mErrorLayout.setErrorType(LoadingLayout.NETWORK_LOADING);
        Utils.setSwipeRefreshLayout(frefresh);

        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list must exist before initAdapter hands it to the adapter.
        list = new ArrayList<>();
        initAdapter();
        // Turning the spinner on before the first request makes its reply count as a refresh, so
        // the list is cleared and stopRefreshLoading resets the spinner.
        frefresh.setRefreshing(true);
        onRefresh();
        // Must come after initAdapter, because the listener is only attached once the adapter
        // exists.
        initLinstener();

    }

    private void initLinstener() {
        {
            if (contestAdapter != null) {
                contestAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.contest_content:
                                // Opens the same detail screen, with the same extras, as
                                // onItemClick. The ids are sent as strings.
                                ContestBean.Contest contest = list.get(position);
                                if (contest != null) {
                                    Intent intent = new Intent(UserContestActivity.this, CompetitionDetailActivity.class);
                                    intent.putExtra("eventId", String.valueOf(contest.getId()));
                                    intent.putExtra("title", contest.getTitle());
                                    intent.putExtra("groupId", String.valueOf(contest.getGroupId()));
                                    intent.putExtra("groupName", contest.getGroupName());
                                    startActivity(intent);
                                }
                                break;
                        }

                    }
                });
            }
        }
    }

    private void initAdapter() {
        // The first call creates the adapter and registers the load-more and item-click listeners.
        // Later calls only tell the adapter that the list changed.
        if (contestAdapter == null) {
            contestAdapter = new ContestAdapter(R.layout.item_contest, list, this);
            recyclerview.setAdapter(contestAdapter);
            // With the RecyclerView given, the adapter calls onLoadMoreRequested when the list is
            // scrolled to its end.
            contestAdapter.setOnLoadMoreListener(UserContestActivity.this, recyclerview);// 设置正在加载更多监听器
            contestAdapter.setOnItemClickListener(this);

        } else {
            contestAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        frefresh.setOnRefreshListener(this);//设方刷新监听器
    }

    @Override
    public void showOrderList(ContestBean trackList) {

        if (trackList != null) {
            List<ContestBean.Contest> tempList = trackList.getData();
            currentPage = trackList.getPageNow();
            totalPage = trackList.getTotal();

            // Turns the item total into pages of ten. For example, a total of 23 gives 23 % 10 = 3
            // > 0, so 23 / 10 + 1 = 3 pages.
            if (totalPage % 10 > 0) {
                totalPage = totalPage / 10 + 1;
            } else if (totalPage % 10 == 0) {
                // An exact multiple of 10 fills its last page, e.g. 20 items give 2 pages.
                totalPage = totalPage / 10;
            }

            // A refresh reply replaces the list and a load-more reply appends to it. Load-more is
            // only requested when no refresh is running.
            if (frefresh.isRefreshing()) {//是否正在刷新
                list.clear();
            }
            // A non-null list, even an empty one, hides the status layout. A null list shows the
            // no-data view only on the first page.
            if (tempList != null) {//集合是否为空
                mErrorLayout.setErrorType(LoadingLayout.HIDE_LAYOUT);
                list.addAll(tempList);
            } else {
                if (currentPage == 1) {
                    mErrorLayout.setErrorType(LoadingLayout.NODATA);
                }
            }

            // The adapter already exists here, so this only notifies it of the change.
            initAdapter();
        } else {
            if (currentPage == 1) {
                currentPage++;
                mErrorLayout.setErrorType(LoadingLayout.NODATA);
            }
        }
    }

    @Override
    public void stopOrderLoad() {
        stopRefreshLoading();
    }

    @Override
    public void stopNode() {
        // A failure on the first page shows the no-data view.
        if (currentPage == 1) {
            mErrorLayout.setErrorType(LoadingLayout.NODATA);
        }
        // For example, if loading page 3 fails, currentPage goes back to 2 and the footer shows
        // the failure; the refresh reset is skipped.
        if (!frefresh.isRefreshing() && currentPage > 1) {
            // A failed load-more: its page is asked for again on the next try.
            currentPage--;
            contestAdapter.loadMoreFail();
            return;
        }
        stopRefreshLoading();
    }

    @Override
    public void onRefresh() {

        if (NetWorkUtils.isNetWorkAvailable(this)) {
            // A logged-out user gets no request; only the spinner and footer are reset.
            if (!Utils.isLogin(this)) {
                stopRefreshLoading();
                return;
            }
            // A refresh always restarts at page 1, with a page size of 10.
            currentPage = 1;
            mPresenter.goOrderDetail(MyApplication.getInstance().getUserInfo().getId(), 10, currentPage);
        } else {
            // When offline, shows the network error view and a toast, and stops the spinner.
            mErrorLayout.setErrorType(LoadingLayout.NETWORK_ERROR);
            ToastUtils.showToast(this, getResources().getString(R.string.detection_network));
            stopRefreshLoading();
        }
    }

    private void stopRefreshLoading() {
        // 如果正在刷新，停止刷新
        if (frefresh.isRefreshing()) {
            frefresh.setRefreshing(false);
            contestAdapter.setEnableLoadMore(true);
        }
        // For example, page 3 of 3 ends load-more, while page 1 of 3 lets the footer ask for more.
        if (currentPage >= totalPage) {
            contestAdapter.loadMoreEnd();
        } else {
            contestAdapter.loadMoreComplete();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ContestBean.Contest contest = list.get(position);
        if (contest != null) {
            Intent intent = new Intent(UserContestActivity.this, CompetitionDetailActivity.class);
            // The ids are sent as strings, next to the title and group name.
            intent.putExtra("eventId", String.valueOf(contest.getId()));
            intent.putExtra("title", contest.getTitle());
            intent.putExtra("groupId", String.valueOf(contest.getGroupId()));
            intent.putExtra("groupName", contest.getGroupName());
            startActivity(intent);
        }

    }

    @Override
    public void onLoadMoreRequested() {

        // Only asks when no refresh is running and another page exists. For example, currentPage 2
        // with totalPage 3 requests page 3.
        if (!frefresh.isRefreshing() && currentPage + 1 <= totalPage) {//判断是否是最后一页

            if (NetWorkUtils.isNetWorkAvailable(this)) {
                if (!Utils.isLogin(this)) {
                    return;
                }
                // Raised before sending so the reply handlers see the page being loaded.
                currentPage += 1;
                mPresenter.goOrderDetail(MyApplication.getInstance().getUserInfo().getId(), 10, currentPage);
            } else {
                mErrorLayout.setErrorType(LoadingLayout.NETWORK_ERROR);
                ToastUtils.showToast(this, getResources().getString(R.string.detection_network));
            }
        }
    }

    @Override
    public void onRequestNoDate() {
        super.onRequestNoDate();
        if (currentPage == 1) {
            mErrorLayout.setErrorType(LoadingLayout.NODATA);
        }
        stopRefreshLoading();
    }
}
