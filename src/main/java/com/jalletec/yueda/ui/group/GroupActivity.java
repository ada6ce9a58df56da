/*
 * Lists the competition groups of one event page by page, with pull-to-refresh and load-more.
 * Tapping a group opens a confirmation dialog, and confirming opens the enrollment screen with the
 * event and group ids and names, then closes this one. The event id and name come from the
 * launching intent. currentPage and totalPage are taken from each response and control both the
 * load-more trigger and the end-of-list footer. Whether the refresh spinner is still showing
 * decides whether a response replaces the list or is appended to it.
 */
package com.jalletec.yueda.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalletec.library.baselibrary.base.BasePresenterActivity;
import com.jalletec.library.baselibrary.widget.toolbar.CustomToolbar;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.enroll.SignUpEnrollActivity;
import com.jalletec.yueda.ui.group.adapter.GroupAdapter;
import com.jalletec.yueda.ui.group.bean.GroupBean;
import com.jalletec.yueda.ui.group.bean.GroupContract;
import com.jalletec.yueda.ui.group.bean.GroupModel;
import com.jalletec.yueda.ui.group.bean.GroupPresenter;
import com.jalletec.yueda.utils.DeleteDialog;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 参赛组别
 */

public class GroupActivity extends BasePresenterActivity<GroupPresenter, GroupModel> implements GroupContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar_back)
    TextView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_confirm)
    TextView toolbarConfirm;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.group_recycler)
    RecyclerView groupRecycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.no_data)
    RelativeLayout no_data;

    private GroupAdapter adapter;
    /**
     * This list is the adapter's backing data, so changes made here followed by
     * notifyDataSetChanged update the rows.
     */
    private List<GroupBean.GroupData> list = null;
    private String eventId,eventName;
    /**
     * Holds the page number of the last response. It is 1-based, since a refresh asks for page 1.
     */
    private int currentPage;
    private DeleteDialog toastDialog;
    /**
     * Holds the group tapped last. The dialog's confirm handler reads it only when pressed.
     */
    private GroupBean.GroupData groupBean;
    private int totalPage;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group);
    }

    @Override
    protected void initData() {
        Utils.setSwipeRefreshLayout(swipeRefresh);
        mToolbar.setToolbarTitleContent(getResources().getString(R.string.participation_group));
        list = new ArrayList<>();
        initAdapter();
        eventId = getIntent().getStringExtra("eventId");
        eventName = getIntent().getStringExtra("eventName");
        // The spinner is turned on before the first request, so groupView treats the first
        // response as a refresh and replaces the list.
        swipeRefresh.setRefreshing(true);
        onRefresh();
    }

    public void initAdapter() {
        // The first call builds the adapter and later calls only redraw it. Both paths end by
        // resetting the refresh and load-more state.
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            groupRecycler.setLayoutManager(linearLayoutManager);
            adapter = new GroupAdapter(R.layout.group_item, list);
            groupRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadMoreListener(this, groupRecycler);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            adapter.notifyDataSetChanged();
        }
        stopRefreshLoading();
    }

    @Override
    protected void initEvent() {
        swipeRefresh.setOnRefreshListener(this);
    }


    @Override
    public void groupView(GroupBean groupBeans) {
        no_data.setVisibility(View.GONE);
        if (groupBeans != null) {
            currentPage= groupBeans.getPageNow();
            // The response's count field is used as the last page number and compared against
            // pageNow.
            totalPage=groupBeans.getCount();
            // Only a response that arrives while refreshing clears the list; a load-more response
            // is appended. For example, page 1 with 10 items followed by page 2 with 10 items
            // gives 20 rows.
            if (list != null && swipeRefresh.isRefreshing()) {
                list.clear();
            }
            if(list!=null&&groupBeans.getData()!=null) {
                list.addAll(groupBeans.getData());
            }
             initAdapter();

        }
    }

    /**
     * An empty result shows the no-data placeholder, clears any rows and stops the spinner.
     */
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



    public void refresh(int pageIndex) {
        mPresenter.groupPresenter(eventId, Utils.pageSize, pageIndex);
    }

    @Override
    public void onRefresh() {
        refresh(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is ignored while a refresh is in flight and stops after the last page. For
        // example, with currentPage 2 and totalPage 3 it asks for page 3, and at 3 of 3 it does
        // nothing.
        if (!swipeRefresh.isRefreshing()&&currentPage < totalPage) {
            refresh(currentPage + 1);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        groupBean = (GroupBean.GroupData) adapter.getData().get(position);
        showToast();
    }

    public void showToast(){
        toastDialog = DialogUtils.showDeleteDialog(GroupActivity.this, getResources().getString(R.string.group_toast), getResources().getString(R.string.choose_photo_cancel), getResources().getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(GroupActivity.this, SignUpEnrollActivity.class);
                intent.putExtra("eventId",groupBean.getEventId());
                intent.putExtra("groupId",groupBean.getId());
                intent.putExtra("eventName",eventName);
                intent.putExtra("groupName",groupBean.getTitle());
                startActivity(intent);
                // The activity finishes right after starting enrollment, so going back from there
                // skips this list.
                finish();
                if(toastDialog!=null&&toastDialog.isShowing()){
                    toastDialog.dismiss();
                }
            }
        }, 0.0);
        // The dialog is shown only if it is not already up, so repeated taps do not call show
        // again.
        if(toastDialog!=null&&!toastDialog.isShowing()){
            toastDialog.show();

        }
    }

    /**
     * 判断是否需要加载中状态
     */
    private void stopRefreshLoading() {
        // Ending a refresh re-enables load-more. Then the footer is set: at or past the last page
        // it is marked as ended, otherwise the current load is completed so the next one can fire.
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
