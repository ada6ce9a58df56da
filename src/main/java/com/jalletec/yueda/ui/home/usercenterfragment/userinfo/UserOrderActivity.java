/*
 * Shows the user's orders in a pull-to-refresh list, loaded ten per page through the presenter
 * using the user id. A refresh sets currentPage to 1 and replaces the rows, while a load-more
 * raises currentPage and appends. stopRefreshLoading then ends or reopens load-more by comparing
 * currentPage with totalPage. Tapping an order with status 0 opens its competition detail.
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
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.adapter.OrderAdapter;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.order.OrderBean;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.order.OrderContract;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.order.OrderModel;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.order.OrderPresenter;
import com.jalletec.yueda.utils.network.NetWorkUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单
 */

public class UserOrderActivity extends BasePresenterActivity<OrderPresenter, OrderModel>
        implements OrderContract.View, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.fragment_recyclerveiw)
    RecyclerView recyclerview;
    @BindView(R.id.fragment_refresh)
    SwipeRefreshLayout frefresh;
    /**
     * Loaded rows in display order; onItemClick indexes into it by the tapped position.
     */
    private List<OrderBean.ordersModel> list;
    /**
     * Page last requested or returned; a failed load-more lowers it again.
     */
    private int currentPage;
    /**
     * Page count worked out in showOrderList; it stays 0 until a result arrives.
     */
    private int totalPage;
    private OrderAdapter orderAdapter;
    @BindView(R.id.error_layout)
    LoadingLayout mErrorLayout;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Reuses the message screen's layout, which holds the same three bound view ids.
        setContentView(R.layout.activity_user_message);
    }

    /**
     * The adapter must exist before onRefresh runs, and setting the spinner to refreshing first
     * makes the first result replace the list and lets stopRefreshLoading close it.
     */
    @Override
    protected void initData() {
        mToolbar.setToolbarTitleContent(getResources().getString(R.string.string_text_order));
        mErrorLayout.setErrorType(LoadingLayout.NETWORK_LOADING);
        Utils.setSwipeRefreshLayout(frefresh);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list = new ArrayList<>();
        initAdapter();
        frefresh.setRefreshing(true);
        onRefresh();
    }

    /**
     * Builds the adapter once with load-more and item-click listeners; later calls only redraw it.
     * Unlike the message list, load-more is not turned off for a partly filled first page.
     */
    private void initAdapter() {
        if (orderAdapter == null) {
            orderAdapter = new OrderAdapter(R.layout.item_order, list,this);
            recyclerview.setAdapter(orderAdapter);
            orderAdapter.setOnLoadMoreListener(this, recyclerview);
            orderAdapter.setOnItemClickListener(this);
        } else {
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        frefresh.setOnRefreshListener(this);
    }

    /**
     * Same paging as messages: with page size 10, total 45 gives 5 pages, and total 40 gives 4.
     */
    @Override
    public void showOrderList(OrderBean orderBean) {
        if (orderBean != null) {
            List<OrderBean.ordersModel> tempList = orderBean.getOrdersModels();
            currentPage = orderBean.getCurrentPageNumber();
            totalPage = orderBean.getTotal();
            // Rounds the page count up; 0 orders gives 0 pages, so load-more ends right after the
            // first result.
            if (totalPage % 10 > 0) {
                totalPage = totalPage / 10 + 1;
            } else if (totalPage % 10 == 0) {
                totalPage = totalPage / 10;
            }
            // Only a refresh clears the rows; a load-more result is appended.
            if (frefresh.isRefreshing()) {
                list.clear();
            }
            if (tempList != null) {
                mErrorLayout.setErrorType(LoadingLayout.HIDE_LAYOUT);
                list.addAll(tempList);
            } else {
                mErrorLayout.setErrorType(LoadingLayout.NODATA);
            }
            initAdapter();
        } else {
            if (currentPage == 1) {
                mErrorLayout.setErrorType(LoadingLayout.NODATA);
            }
        }
    }

    @Override
    public void stopOrderLoad() {
        stopRefreshLoading();
    }

    /**
     * Called when a request ends without data. Page 1 shows no-data, a failed load-more rolls the
     * page back and reports failure to the adapter, and a refresh is simply stopped.
     */
    @Override
    public void stopNode() {
        if (currentPage == 1) {
            mErrorLayout.setErrorType(LoadingLayout.NODATA);
        }
        if (!frefresh.isRefreshing() && currentPage > 1) {
            // A failed load-more: its page is asked for again on the next try.
            currentPage--;
            orderAdapter.loadMoreFail();
            return;
        }
        stopRefreshLoading();
    }

    @Override
    public void onRefresh() {
        if (NetWorkUtils.isNetWorkAvailable(this)) {
           if(Utils.isLogin(this)){
               currentPage = 1;
               // The page size of 10 sent here must match the 10 used in showOrderList's page
               // count.
               mPresenter.goOrderDetail(MyApplication.getInstance().getUserInfo().getId(), 10, currentPage);
           } else {
               stopRefreshLoading();
           }
        } else {
            mErrorLayout.setErrorType(LoadingLayout.NETWORK_ERROR);
            ToastUtils.showToast(this, getResources().getString(R.string.detection_network));
            stopRefreshLoading();
        }
    }


    /**
     * Stops a running refresh and turns load-more back on. It then ends load-more when currentPage
     * has reached totalPage (4 of 4) and reopens it otherwise (2 of 4).
     */
    private void stopRefreshLoading() {
        if (frefresh.isRefreshing()) {
            frefresh.setRefreshing(false);
            orderAdapter.setEnableLoadMore(true);
        }

        if (currentPage >= totalPage) {
            orderAdapter.loadMoreEnd();
        } else {
            orderAdapter.loadMoreComplete();
        }
    }

    /**
     * Only status 0 opens the detail screen, passing the order's event id, title and group id as
     * extras; a null row is ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderBean.ordersModel order = list.get(position);
        if (order != null) {
            int status = order.getStatus();
            if(status ==0){
                Intent intent = new Intent(this,CompetitionDetailActivity.class);
                intent.putExtra("eventId",order.getEventId());
                intent.putExtra("title",order.getTitle());
                intent.putExtra("groupId",order.getGroupId());
                startActivity(intent);
            }
        }
    }

    /**
     * Requests page currentPage + 1 only when no refresh is running and that page is not past
     * totalPage; for example, page 4 of 5 asks for page 5.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!frefresh.isRefreshing()) {
            if (currentPage + 1 <= totalPage) {
                if (NetWorkUtils.isNetWorkAvailable(this)) {
                    currentPage++;
                    if(Utils.isLogin(this)){
                        mPresenter.goOrderDetail(MyApplication.getInstance().getUserInfo().getId(), 10, currentPage);
                    }
                } else {
                    mErrorLayout.setErrorType(LoadingLayout.NETWORK_ERROR);
                    ToastUtils.showToast(this, getResources().getString(R.string.detection_network));
                }
            }

        }
    }

    /**
     * After the base handling, page 1 shows no-data and the loading state closes.
     */
    @Override
    public void onRequestNoDate() {
        super.onRequestNoDate();
        if (currentPage == 1) {
            mErrorLayout.setErrorType(LoadingLayout.NODATA);
        }
        stopRefreshLoading();
    }
}
