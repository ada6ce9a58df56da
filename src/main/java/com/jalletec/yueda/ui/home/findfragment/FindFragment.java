/*
 * Discovery tab that shows a recommended list on top and a paged two-column grid of the latest
 * items below, with pull-to-refresh, load-more and item clicks that open video detail. Page data
 * arrives through findView, which uses isload to decide whether to replace the lists or append to
 * them. currentPage and totalPage come from each response and decide when load-more stops.
 * Scrolling the outer FScrollView changes the search bar's background alpha, its top margin and
 * the status bar styling, and every time the tab becomes visible or resumes it scrolls to the top
 * and reloads page 1.
 */
package com.jalletec.yueda.ui.home.findfragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.SimpleImmersionOwner;
import com.gyf.barlibrary.SimpleImmersionProxy;
import com.jalletec.library.baselibrary.base.BasePresenterFragment;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.detail.VideoDetailActivity;
import com.jalletec.yueda.ui.home.findfragment.adapter.FindAdapter;
import com.jalletec.yueda.ui.home.findfragment.adapter.FindLatestAdapter;
import com.jalletec.yueda.ui.home.findfragment.bean.FindBean;
import com.jalletec.yueda.ui.home.findfragment.bean.FindContract;
import com.jalletec.yueda.ui.home.findfragment.bean.FindModel;
import com.jalletec.yueda.ui.home.findfragment.bean.FindPresenter;
import com.jalletec.yueda.ui.home.signupfragment.bean.SignUpBean;
import com.jalletec.yueda.ui.record.VideoNewActivity;
import com.jalletec.yueda.ui.search.SearchActivity;
import com.jalletec.yueda.ui.user.uservidoe.UserVideoActivity;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.PictureUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.widget.FScrollView;
import com.jalletec.yueda.widget.GridSpacingItemDecoration;

import java.util.ArrayList;

public class FindFragment extends BasePresenterFragment<FindPresenter, FindModel> implements FindContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, SimpleImmersionOwner {
    @BindView(R.id.home_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.home_shoot)
    ImageView shoot;
    @BindView(R.id.home_search)
    ImageView search;
    @BindView(R.id.new_recycler)
    RecyclerView newRecycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.find_FScrollView)
    FScrollView scrollView;
    @BindView(R.id.home_search_linear)
    RelativeLayout search_linear;
    @BindView(R.id.home_search_mengban)
    RelativeLayout search_mengban;
    private ArrayList<FindBean> list;
    /**
     * True only while a load-more request is pending; findView then appends to the grid instead of
     * clearing the lists.
     */
    private boolean isload = false;
    private FindAdapter adapter;
    private ArrayList<FindBean.FindLatestBean> latestlist;
    private FindLatestAdapter findLatestAdapter;
    private FindBean findBean;
    /**
     * Both pages are parsed from the latest response and drive the load-more checks in
     * onLoadMoreRequested, stopRefreshLoading and the scroll listener.
     */
    private int currentPage;
    private int totalPage;
    private int scrollY;
    private RelativeLayout.LayoutParams layoutParams;
    private int height;

    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the fragment's own root layout params from the XML are not applied at
        // inflate time.
        return inflater.inflate(R.layout.fragment_find, null, false);
    }

    @Override
    public void initData() {
        Utils.setSwipeRefreshLayout(swipeRefresh);
        list = new ArrayList<>();
        latestlist = new ArrayList<>();
        initAdapter();
        iniLatestAdapter();
        // The status bar height becomes the search bar's top margin, so the bar starts below the
        // status bar while the page is at the top.
        statusHeight = ImmersionBar.getStatusBarHeight(getActivity()); //通知栏高度
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, statusHeight, 0, 0);
        search_linear.setLayoutParams(layoutParams);

    }

    @Override
    public void initListener() {
        swipeRefresh.setOnRefreshListener(this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                FindFragment.this.scrollY = scrollY;
                changeStatusColor();
                // Adds up the heights of the scroll view's direct children, resetting the sum at
                // the first child, to get the total content height.
                for (int i = 0; i < v.getChildCount(); i++) {
                    if (i == 0) {
                        height = 0;
                    }
                    height += v.getChildAt(i).getHeight();
                }
                // 滚动到底部且还有下一页
                if (height <= v.getHeight() + scrollY) {
                    // When the bottom is reached, more pages remain and no load-more is pending,
                    // the grid's load-more state is reset so it can request the next page again.
                    if (currentPage < totalPage && !isload) {
                        findLatestAdapter.loadMoreComplete();
                    }
                }

            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    private int alpha = 0;

    /**
     * Three-part rule: at most 255 pixels of scroll tracks the alpha, under 5 pixels switches bar
     * style and icon, and beyond 255 the background is fully opaque.
     */
    private void changeStatusColor() {

        if (scrollY <= 255) { //保证亮色和最大值呈现平滑渐变状态
            if (scrollY == 0) {
                search_linear.getBackground().mutate().setAlpha(255);
            } else
                search_linear.getBackground().mutate().setAlpha(0);
            // Under 5 pixels of scroll the page counts as at the top: the status bar is reset, the
            // search bar keeps its status-bar margin and uses the normal icon; otherwise the bar
            // gets dark status icons and no margin.
            if (scrollY < 5) {
                ImmersionBar.with(this).reset().init();
                layoutParams.setMargins(0, statusHeight, 0, 0);
                search_linear.setLayoutParams(layoutParams);
                search.setImageResource(R.mipmap.search_normal);
            } else {
                ImmersionBar.with(this).reset().statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).init();
                layoutParams.setMargins(0, 0, 0, 0);
                search_linear.setLayoutParams(layoutParams);
                search.setImageResource(R.mipmap.search_find);
            }
            // This runs after the earlier alpha calls, so within range the alpha equals scrollY; a
            // scrollY of 120 gives 120 out of 255, and 0 gives a transparent background.
            search_linear.getBackground().mutate().setAlpha(scrollY);
        } else {
            // mutate gives this view its own drawable state, so the alpha change does not reach
            // other users of the same background resource.
            search_linear.getBackground().mutate().setAlpha(255);
        }

    }


    public void initAdapter() {
        // The first call creates and attaches the adapter; later calls only notify it, because it
        // already holds the shared list.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            adapter = new FindAdapter(list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private int statusHeight;

    //最新
    public void iniLatestAdapter() {
        if (findLatestAdapter == null) {
            // Two columns with 50 pixels of spacing; both the decoration and the layout manager
            // are added only once, on first creation.
            newRecycler.addItemDecoration(new GridSpacingItemDecoration(2, 50, false));// 添加分隔线
            newRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            findLatestAdapter = new FindLatestAdapter(R.layout.home_item, latestlist);
            newRecycler.setAdapter(findLatestAdapter);
            findLatestAdapter.setOnLoadMoreListener(this, newRecycler);
            // Load-more stays off while the first page does not fill the screen.
            findLatestAdapter.disableLoadMoreIfNotFullPage();
            findLatestAdapter.setOnItemClickListener(this);
        } else {
            findLatestAdapter.notifyDataSetChanged();
        }

        // Every data update ends by stopping the refresh spinner and, on the last page, marking
        // load-more as finished.
        stopRefreshLoading();
    }

    @Override
    public void findView(FindBean findBean) {
        if (findBean != null) {
            // Both fields are parsed as integers, so a non-numeric pageNow or count throws here.
            currentPage = Integer.parseInt(findBean.getPageNow());
            totalPage = Integer.parseInt(findBean.getCount());
            // A pull refresh or a normal page load replaces both lists; only a pending load-more
            // appends.
            if (swipeRefresh.isRefreshing() || !isload) {
                list.clear();
                latestlist.clear();
            }
            if (findBean != null) {
                // The same bean is added twice, so the top list shows two rows backed by one
                // response.
                list.add(findBean);
                list.add(findBean);
            }
            if (findBean != null && findBean.getNewList() != null) {
                latestlist.addAll(findBean.getNewList());
            }
            // During load-more only the grid is updated; otherwise both adapters are refreshed.
            if (isload) {
                isload = false;
                iniLatestAdapter();
            } else {
                initAdapter();
                iniLatestAdapter();
            }

        }
    }

    @Override
    public void onRequestNoDate() {
        // Shows the no-data message and stops the spinner, so a refresh with no data does not stay
        // visible as loading.
        ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.error_view_no_data));
        stopRefreshLoading();
    }

    @Override
    public void signUpView(SignUpBean findBean) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads page 1.
        refresh(1);

    }

    @Override
    public void onRequestError(String msg) {
        super.onRequestError(msg);
        isload = false;
        stopRefreshLoading();
    }

    @OnClick({R.id.home_shoot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_shoot:
                // The upload dialog opens only for a logged-in user; otherwise the tap does
                // nothing.
                if (Utils.isLogin(getActivity())) {
                    DialogUtils.chooseUpLoadDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.dialog_bendi:
                                    PictureUtils.takeGallryVideo(getActivity(), 1, null, false);
                                    break;
                                case R.id.dialog_mashang:
                                    // Recording now and opening drafts both pass videoFrom 2;
                                    // drafts also open UserVideoActivity at tab index 2.
                                    Intent intent = new Intent(getActivity(), VideoNewActivity.class);
                                    intent.putExtra("videoFrom", 2);
                                    startActivity(intent);
                                    break;
                                case R.id.dialog_caogao:
                                    Intent intent1 = new Intent(getContext(), UserVideoActivity.class);
                                    intent1.putExtra("videoFrom", 2);
                                    intent1.putExtra("currentIndex", 2);
                                    startActivity(intent1);
                                    break;
                            }
                            // The dialog closes after any tap inside it, including taps on views
                            // that match none of the cases.
                            DialogUtils.dismiss();
                        }
                    });
                }

                break;
        }
    }

    public void refresh(int currntPage) {
        // Page number and page size are sent as strings.
        mPresenter.findPresenter(String.valueOf(currntPage), "" + Utils.pageSize);
    }

    @Override
    public void onLoadMoreRequested() {
        // Ignored during a pull refresh or once the last page is reached; with currentPage 3 and
        // totalPage 3 the check 4 > 3 returns early.
        if (swipeRefresh.isRefreshing() || currentPage + 1 > totalPage) return;
        isload = true;
        refresh(currentPage + 1);
    }

    //停止更新控件
    private void stopRefreshLoading() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            // Load-more is turned back on only when a pull refresh was running.
            findLatestAdapter.setEnableLoadMore(true);
        }
        if (currentPage >= totalPage) {
            isload = false;
            // On the last page load-more is closed, and isload is cleared so the next response
            // replaces the lists.
            findLatestAdapter.loadMoreEnd();

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FindBean.FindLatestBean item = (FindBean.FindLatestBean) adapter.getData().get(position);
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        // The item id is passed as a string extra named "videoId".
        intent.putExtra("videoId", "" + item.getId());
        startActivity(intent);
    }

    /**
     * Receives the fragment lifecycle calls below so it can decide when to call initImmersionBar.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // swipeRefresh is null until the view is bound, so a visibility change before that
            // triggers no reload.
            if (swipeRefresh != null) {
                scrollView.setScrollY(0);
                swipeRefresh.setRefreshing(true);
                onRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume scrolls back to the top, shows the spinner and reloads page 1, resetting
        // any appended pages.
        if (swipeRefresh != null) {
            scrollView.setScrollY(0);
            swipeRefresh.setRefreshing(true);
            onRefresh();
        }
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
        // Applies the bar styling that matches the current scroll position instead of a fixed
        // style.
        changeStatusColor();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
