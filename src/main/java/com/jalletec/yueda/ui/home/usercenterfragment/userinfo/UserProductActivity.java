/*
 * Shows the signed-in user's works for one event in a two-column grid, fetched ten per page
 * through the presenter, with pull-to-refresh and load-more. onRefresh and onLoadMoreRequested
 * send the requests. The contract callbacks showOrderList, stopOrderLoad, stopNode and
 * onRequestNoDate take the replies. All of them share list, currentPage and totalPage. Tapping a
 * work opens its video detail screen, and its upload button opens the sign-up screen and closes
 * this one.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalletec.library.baselibrary.base.BasePresenterActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.detail.VideoDetailActivity;
import com.jalletec.yueda.ui.enroll.SignUpEnrollActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.adapter.ProductAdapter;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.producte.ProductBean;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.producte.ProductContract;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.producte.ProductModel;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.producte.ProductPresenter;
import com.jalletec.yueda.utils.network.NetWorkUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.widget.GridSpacingItemDecoration;
import com.jalletec.yueda.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品
 */
public class UserProductActivity extends BasePresenterActivity<ProductPresenter, ProductModel> implements ProductContract.View, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.fragment_recyclerveiw)
    RecyclerView recyclerview;
    @BindView(R.id.fragment_refresh)
    SwipeRefreshLayout frefresh;
    private ProductAdapter productAdapter;
    /**
     * Backing list shared with productAdapter. It is cleared on refresh and appended to on
     * load-more, so click positions index it directly.
     */
    private List<ProductBean.Product> list;
    /**
     * Page last requested: set to 1 by onRefresh, increased by onLoadMoreRequested and decreased
     * again by stopNode on a failed load-more.
     */
    private int currentPage;
    /**
     * Holds the item total from a response until showOrderList converts it into a page count,
     * which stopRefreshLoading then compares with currentPage.
     */
    private int totalPage;
    @BindView(R.id.error_layout)
    LoadingLayout mErrorLayout;
    /**
     * Taken from the launching intent and sent with every request; getStringExtra gives null when
     * the extra is absent.
     */
    private String eventId;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_message);
    }

    @Override
    protected void initData() {
        mToolbar.setToolbarTitleContent(getResources().getString(R.string.product_title));
        eventId = getIntent().getStringExtra("eventId");
        // The loading state stays until a response or a network check replaces it.
        mErrorLayout.setErrorType(LoadingLayout.NETWORK_LOADING);
        Utils.setSwipeRefreshLayout(frefresh);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(2,50, false));
        list = new ArrayList<>();
        initAdapter();
        // The spinner is turned on before onRefresh because showOrderList clears list only while
        // refreshing is true.
        frefresh.setRefreshing(true);
        onRefresh();
        initOnItemClick();
    }

    private void initOnItemClick() {
        productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_shangchuan:
                        // The position is valid for list because the adapter was built on this
                        // same list object.
                        ProductBean.Product product = list.get(position);
                        Intent intent=new Intent(UserProductActivity.this, SignUpEnrollActivity.class);
                        // Both ids arrive as strings and are parsed to int extras; a non-numeric
                        // string makes Integer.parseInt throw NumberFormatException.
                        intent.putExtra("eventId",Integer.parseInt(product.getEventId()));
                        intent.putExtra("groupId",Integer.parseInt(product.getGroupId()));
                        intent.putExtra("eventName",product.getEventName());
                        intent.putExtra("groupName",product.getGroudName());
                        startActivity(intent);
                        // Finishing here means back from the sign-up screen does not return to
                        // this list.
                        finish();
                        break;
                }
            }
        });
    }

    private void initAdapter() {
        // The adapter is created once; later calls only notify it, since list is changed in place.
        if (productAdapter == null) {
            productAdapter = new ProductAdapter(R.layout.item_product, list, this);
            recyclerview.setAdapter(productAdapter);
            productAdapter.setOnLoadMoreListener(this, recyclerview);
            productAdapter.setOnItemClickListener(this);
        } else {
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        frefresh.setOnRefreshListener(this);
    }


    @Override
    public void showOrderList(ProductBean trackList) {
        if (trackList != null) {
            List<ProductBean.Product> tempList = trackList.getDetail();
            currentPage = trackList.getCurrentPage();
            totalPage = trackList.getTotal();
            // The total is turned into a page count at ten per page. For example, 23 items give 23
            // / 10 + 1 = 3 pages, and 20 items give 20 / 10 = 2 pages.
            if (totalPage % 10 > 0) {
                totalPage = totalPage / 10 + 1;
            } else if (totalPage % 10 == 0) {
                totalPage = totalPage / 10;
            }
            // While a pull-to-refresh is running, the new page replaces the old items; otherwise
            // it is appended as a load-more page.
            if (frefresh.isRefreshing()) {
                list.clear();
            }
            if (tempList != null) {
                mErrorLayout.setErrorType(LoadingLayout.HIDE_LAYOUT);
                list.addAll(tempList);
            } else {
                // A null detail list shows the no-data layout on any page, while the items already
                // loaded remain in list.
                mErrorLayout.setErrorType(LoadingLayout.NODATA);
            }
            initAdapter();
        } else if (currentPage == 1) {
            mErrorLayout.setErrorType(LoadingLayout.NODATA);
        }
    }

    @Override
    public void stopOrderLoad() {
        stopRefreshLoading();
    }

    @Override
    public void stopNode() {
        // On page 1 this shows no data. A load-more failure, meaning not refreshing and past page
        // 1, returns before stopRefreshLoading runs.
        if (currentPage == 1) {
            mErrorLayout.setErrorType(LoadingLayout.NODATA);
        }
        if (!frefresh.isRefreshing() && currentPage > 1) {
            // A failed load-more: its page is asked for again on the next try.
            currentPage--;
            productAdapter.loadMoreFail();
            return;
        }
        stopRefreshLoading();
    }

    @Override
    public void onRefresh() {
        // Without network it shows the error layout and a toast and stops the spinner. When the
        // user is not signed in, it only stops the spinner.
        if (NetWorkUtils.isNetWorkAvailable(this)) {
            if (Utils.isLogin(this)) {
                // Resetting to page 1 makes the reply count as a first page in showOrderList,
                // stopNode and onRequestNoDate.
                currentPage = 1;
                mPresenter.goOrderDetail(MyApplication.getInstance().getUserInfo().getId(), eventId, 10, currentPage);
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
     * Ending a refresh re-enables load-more. The footer is then marked ended once currentPage
     * reaches totalPage, for example page 3 of 3, and otherwise marked complete so another page
     * can be asked for.
     */
    private void stopRefreshLoading() {
        if (frefresh.isRefreshing()) {
            frefresh.setRefreshing(false);
            productAdapter.setEnableLoadMore(true);
        }
        if (currentPage >= totalPage) {
            productAdapter.loadMoreEnd();
        } else {
            productAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProductBean.Product product = list.get(position);
        // Only statuses 0, 1 and 2 open the detail screen; a null item or any other status does
        // nothing.
        if (product != null && (product.getStatus() == 2 || product.getStatus() == 0 ||product.getStatus() == 1)) {
            Intent intent = new Intent(this, VideoDetailActivity.class);
            intent.putExtra("videoId", String.valueOf(product.getId()));
            int finalist = product.getFinalist();
            // A finalist value of 0 sends false, and any other value sends true.
            if(finalist==0){
                intent.putExtra("isfinalist",false);
            }else {
                intent.putExtra("isfinalist",true);
            }
            // Unlike the upload button, this passes eventId as the item's original string.
            intent.putExtra("eventId", product.getEventId());
            startActivity(intent);
        }
    }
    @Override
    public void onLoadMoreRequested() {
            // Nothing is sent during a refresh or once the next page would pass totalPage, for
            // example currentPage 3 with totalPage 3.
            if (!frefresh.isRefreshing() && currentPage + 1 <= totalPage) {
                if (NetWorkUtils.isNetWorkAvailable(this)) {
                    if (Utils.isLogin(this)) {
                        // The page number is increased before the request is sent; stopNode
                        // rolls it back if the call fails.
                        currentPage++;
                        mPresenter.goOrderDetail(MyApplication.getInstance().getUserInfo().getId(), eventId, 10, currentPage);
                    }
                } else {
                    mErrorLayout.setErrorType(LoadingLayout.NETWORK_ERROR);
                    ToastUtils.showToast(this, getResources().getString(R.string.detection_network));
                }
            }
    }


    @Override
    public void onRequestNoDate() {
        super.onRequestNoDate();
        // An empty reply shows the no-data layout only on the first page; later pages just stop
        // the loading state.
        if (currentPage == 1) {
            mErrorLayout.setErrorType(LoadingLayout.NODATA);
        }
        stopRefreshLoading();
    }
}
