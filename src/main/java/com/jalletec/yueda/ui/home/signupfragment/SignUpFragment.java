/*
 * Shows a paged, pull-to-refresh list of sign-up entries and opens the detail screen for a tapped
 * entry. initData sets up the adapter and asks for page 1. refresh sends each page request through
 * the presenter, and signUpView merges the result into the shared list, with the refreshing flag
 * deciding whether to replace or append. currentPage and totalPage from each response decide
 * whether load-more asks for another page and how the footer is updated. An empty response shows
 * the no-data view, and an error only ends the loading state.
 */
package com.jalletec.yueda.ui.home.signupfragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.SimpleImmersionOwner;
import com.gyf.barlibrary.SimpleImmersionProxy;
import com.jalletec.library.baselibrary.base.BasePresenterFragment;
import com.jalletec.library.baselibrary.widget.toolbar.CustomToolbar;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.detail.CompetitionDetailActivity;
import com.jalletec.yueda.ui.home.findfragment.bean.FindBean;
import com.jalletec.yueda.ui.home.findfragment.bean.FindContract;
import com.jalletec.yueda.ui.home.findfragment.bean.FindModel;
import com.jalletec.yueda.ui.home.findfragment.bean.FindPresenter;
import com.jalletec.yueda.ui.home.signupfragment.adapter.SignUpAdapter;
import com.jalletec.yueda.ui.home.signupfragment.bean.SignUpBean;
import com.jalletec.yueda.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SignUpFragment extends BasePresenterFragment<FindPresenter, FindModel> implements FindContract.View, BaseQuickAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, SimpleImmersionOwner {

    /**
     * Backing list shared with the adapter; signUpView changes it and initAdapter then notifies
     * the adapter.
     */
    private List<SignUpBean.SignUpData> list = null;
    private SignUpAdapter adapter;
    @BindView(R.id.toolbar_back)
    TextView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_confirm)
    TextView toolbarConfirm;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.signup_recycler)
    RecyclerView signupRecycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.no_data)
    RelativeLayout no_data;
    /**
     * Both start at 0, so before the first response stopRefreshLoading sees currentPage >=
     * totalPage and ends load-more.
     */
    private int currentPage, totalPage;//当前页和总页数
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);


    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup, null, false);
    }

    @Override
    public void initData() {
        Utils.setSwipeRefreshLayout(swipeRefresh);
        toolbarBack.setVisibility(View.GONE);
        toolbarTitle.setText(getActivity().getResources().getString(R.string.signup));
        list = new ArrayList<>();
        initAdapter();
        // Turning the spinner on before onRefresh marks the first response as a refresh, so
        // signUpView replaces rather than appends and onLoadMoreRequested stays idle meanwhile.
        swipeRefresh.setRefreshing(true);
        onRefresh();
    }

    /**
     * 设置adapter
     */
    public void initAdapter() {
        // The first call sets up the recycler and builds the adapter over list; later calls only
        // notify, so the adapter keeps showing list's current contents.
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            signupRecycler.setLayoutManager(linearLayoutManager);
            adapter = new SignUpAdapter(R.layout.signup_item, list);
            signupRecycler.setAdapter(adapter);
            /**事件监听*/
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadMoreListener(this, signupRecycler);
            /**调整不够一页时自动加载*/
            adapter.disableLoadMoreIfNotFullPage();
        }
        //每次刷新数据
        else {
            adapter.notifyDataSetChanged();
        }
        //是否停止刷新
        stopRefreshLoading();
    }

    @Override
    public void initListener() {
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRequestNoDate() {
        stopRefreshLoading();
        // The empty view stays shown until the next signUpView call hides it.
        no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestError(String msg) {
        super.onRequestError(msg);
        stopRefreshLoading();
    }

    @Override
    public void findView(FindBean findBean) {

    }

    @Override
    public void signUpView(SignUpBean signUpBean) {
        no_data.setVisibility(View.GONE);
        if (signUpBean != null) {
            currentPage = signUpBean.getPageNow();
            totalPage = signUpBean.getCount();
            // The list is cleared only while the spinner is on, that is for page 1 from initData
            // or a pull; a load-more response is appended. This check must run before initAdapter,
            // whose stopRefreshLoading turns the spinner off.
            if (list != null && swipeRefresh.isRefreshing()) {
                list.clear();
            }
            if (list != null && signUpBean.getData() != null) {
                list.addAll(signUpBean.getData());
            }
            initAdapter();
        }
    }

    public void refresh(int page) {
        // Page size goes first to match signUpPresenter's argument order.
        mPresenter.signUpPresenter(Utils.pageSize, page);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item at the clicked position supplies the id and title passed to the detail screen
        // as the extras eventId and title.
        SignUpBean.SignUpData signUpBean = (SignUpBean.SignUpData) adapter.getData().get(position);
        Intent intent = new Intent(getActivity(), CompetitionDetailActivity.class);
        intent.putExtra("eventId", signUpBean.getId());
        intent.putExtra("title", signUpBean.getTitle());
        getActivity().startActivity(intent);
    }

    @Override
    public void onRefresh() {
        refresh(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped during a refresh so a page-1 reload and an append do not overlap. Example: with
        // currentPage 2 and totalPage 3, page 3 is requested; once currentPage is 3 nothing is
        // requested.
        if (!swipeRefresh.isRefreshing()) {
            if ((currentPage + 1) <= totalPage) {
                refresh(currentPage + 1);
            }
        }
    }

    /**
     * 停止刷新并更新加载更多状态
     */
    private void stopRefreshLoading() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            // Load-more is switched back on once a refresh has finished.
            adapter.setEnableLoadMore(true);
        }
        // At or past the last page the footer shows the end state; otherwise it is reset to accept
        // another load-more request.
        if (currentPage >= totalPage) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility and lifecycle callback is forwarded to the proxy, which uses them
        // together with immersionBarEnabled to decide when initImmersionBar runs.
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void initImmersionBar() {
        // Sets dark status-bar text and makes the layout fit the system windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
