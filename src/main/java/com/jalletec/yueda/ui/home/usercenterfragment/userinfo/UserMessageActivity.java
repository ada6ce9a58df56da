/*
 * Shows the logged-in user's messages in a pull-to-refresh list, loaded ten at a time through the
 * presenter, which reports back through showMessageList, stopMessageLoad, stopNode or
 * onRequestNoDate. A refresh sets currentPage to 1 and its result replaces the rows, while a
 * load-more raises currentPage and its result is appended. After each load, stopRefreshLoading
 * compares currentPage with totalPage to end or reopen load-more. Tapping a row's content marks it
 * read on the server and may open a competition or enroll screen. The adapter's delete callback
 * asks for confirmation, then deletes on the server and drops the row.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.app.Dialog;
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
import com.jalletec.yueda.api.BizResult;
import com.jalletec.yueda.api.HttpCallBack;
import com.jalletec.yueda.api.YueDaApi;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.detail.CompetitionDetailActivity;
import com.jalletec.yueda.ui.enroll.FillEnrollInforActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.adapter.MessageAdapter;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.message.MessageBean;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.message.MessageContract;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.message.MessageModel;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.message.MessagePresenter;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.network.NetWorkUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */

public class UserMessageActivity extends BasePresenterActivity<MessagePresenter, MessageModel>
        implements MessageContract.View, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener, MessageAdapter.MessageDeleteListener {
   
    /**
     * Bound by UserMessageActivity_ViewBinding, which requires all three ids in the layout and
     * sets them back to null on unbind.
     */
    @BindView(R.id.fragment_refresh)
    SwipeRefreshLayout frefresh;
    @BindView(R.id.fragment_recyclerveiw)
    RecyclerView recyclerview;
    @BindView(R.id.error_layout)
    LoadingLayout mErrorLayout;

    /**
     * Held in a field so the click listener built in setMessageStatus can dismiss it; each delete
     * request replaces it with a new dialog.
     */
    public Dialog exitDialig;
    /**
     * Loaded rows in display order; item clicks index into it by position, deletes remove from it,
     * and it is handed to the adapter when the adapter is created.
     */
    private List<MessageBean.Detail> list;
    /**
     * Page last requested or returned, starting at 1; load-more raises it and a failed load-more
     * lowers it again.
     */
    private int currentPage;
    /**
     * Page count worked out in showMessageList from the server's total item count; it stays 0
     * until the first result arrives.
     */
    private int totalPage;
    MessageAdapter messageAdapter;
    /**
     * The row picked for deletion, kept until the delete call succeeds so that this exact object
     * can be removed from list.
     */
    public  MessageBean.Detail deleteMessageBean;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_message);
    }

    /**
     * The adapter must exist before onRefresh runs, and setting the spinner to refreshing first
     * makes the first result replace the list and lets stopRefreshLoading turn the spinner off.
     */
    @Override
    protected void initData() {
        mToolbar.setToolbarTitleContent(getResources().getString(R.string.message_title));
        mErrorLayout.setErrorType(LoadingLayout.NETWORK_LOADING);
        Utils.setSwipeRefreshLayout(frefresh);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list = new ArrayList<>();
        initAdapter();
        frefresh.setRefreshing(true);
        onRefresh();

        // Comes after initAdapter because initAdapterOnItemClick does nothing while the adapter is
        // null.
        initAdapterOnItemClick();
    }

    /**
     * Handles taps on a row's content view: an unread row (isRead 0) is first marked read, then
     * types 17 and 18 open the competition detail and type 16 opens the enroll form, while any
     * other type is only marked read.
     */
    private void initAdapterOnItemClick() {
        if (messageAdapter != null){
            messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){
                        case R.id.content:
                            MessageBean.Detail detail = list.get(position);
                            if (detail.getIsRead() == 0){
                                setMessageIsRead(detail.getId(),position);
                            }

                            if (detail.getType() == 18 || detail.getType() == 17){
                                Intent intent = new Intent(UserMessageActivity.this, CompetitionDetailActivity.class);
                                intent.putExtra("eventId",detail.getEventId());
                                startActivity(intent);
                            }else if (detail.getType() == 16){
                                Intent intent = new Intent(UserMessageActivity.this, FillEnrollInforActivity.class);
                                intent.putExtra("info",1);
                                // Here eventId and groupId are parsed to int, unlike the string
                                // eventId passed for types 17 and 18; Integer.parseInt throws
                                // NumberFormatException if either is not a whole number.
                                intent.putExtra("eventId",Integer.parseInt(detail.getEventId()));
                                intent.putExtra("groupId",Integer.parseInt(detail.getGroupId()));
                                startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Creates the adapter once and wires load-more and item clicks; later calls only redraw it,
     * which is how both showMessageList and a successful delete refresh the screen.
     */
    private void initAdapter() {
        if (messageAdapter == null) {
            messageAdapter = new MessageAdapter(R.layout.item_message, list,this,this);
            recyclerview.setAdapter(messageAdapter);
            messageAdapter.setOnLoadMoreListener(this, recyclerview);
            messageAdapter.setOnItemClickListener(this);
            messageAdapter.disableLoadMoreIfNotFullPage();
        } else {
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        frefresh.setOnRefreshListener(this);
    }

    /**
     * Stops a running refresh and turns load-more back on. It then ends load-more when currentPage
     * has reached totalPage and reopens it otherwise. For example, page 3 of 3 ends it, while page
     * 2 of 3 keeps it open.
     */
    private void stopRefreshLoading() {
        if (frefresh.isRefreshing()) {
            frefresh.setRefreshing(false);
            messageAdapter.setEnableLoadMore(true);
        }

        if (currentPage >= totalPage) {
            messageAdapter.loadMoreEnd();
        } else {
            messageAdapter.loadMoreComplete();
        }
    }

    /**
     * Page size is fixed at 10. With total 25 the page count is 25/10+1 = 3; with total 30 it is
     * 30/10 = 3.
     */
    @Override
    public void showMessageList(MessageBean messageBean) {
        if (messageBean != null) {
            List<MessageBean.Detail> tempList = messageBean.getList();
            currentPage = messageBean.getCurrentPage();
            totalPage = messageBean.getTotal();
            // This rounds the page count up. A total of 0 falls into the second branch and gives 0
            // pages, so stopRefreshLoading ends load-more at once.
            if (totalPage % 10 > 0) {
                totalPage = totalPage / 10 + 1;
            } else if (totalPage % 10 == 0) {
                totalPage = totalPage / 10;
            }
            // Only a refresh replaces the rows; a load-more result is added after the rows already
            // shown.
            if (frefresh.isRefreshing()) {
                list.clear();
            }
            // A null list shows the no-data layer on any page, but the rows already in list stay.
            if (tempList != null) {
                mErrorLayout.setErrorType(LoadingLayout.HIDE_LAYOUT);
                list.addAll(tempList);
            } else {
                mErrorLayout.setErrorType(LoadingLayout.NODATA);
            }
            initAdapter();
        } else {
            // With no result at all, only page 1 shows no-data; the spinner is not touched here.
            if (currentPage == 1) {
                mErrorLayout.setErrorType(LoadingLayout.NODATA);
            }
        }
    }

    @Override
    public void stopMessageLoad() {
        stopRefreshLoading();
    }

    /**
     * Called when a request ends without data. Page 1 shows no-data. A refresh is closed through
     * stopRefreshLoading, while a failed load-more returns early so the adapter is not marked
     * complete.
     */
    @Override
    public void stopNode() {
        if (currentPage == 1) {
            mErrorLayout.setErrorType(LoadingLayout.NODATA);
        }
        if (!frefresh.isRefreshing() && currentPage > 1) {
            // A failed load-more: its page is asked for again on the next try.
            currentPage--;
            messageAdapter.loadMoreFail();
            return;
        }
        stopRefreshLoading();
    }

    /**
     * Sends nothing when the user is not logged in or there is no network, and then stops the
     * spinner here.
     */
    @Override
    public void onRefresh() {
        if (NetWorkUtils.isNetWorkAvailable(this)) {
            if(Utils.isLogin(this)){
                // The page size of 10 sent here must match the 10 used in showMessageList's page
                // count.
                currentPage = 1;
                mPresenter.goTrackDetail(MyApplication.getInstance().getUserInfo().getUsername(), 10, currentPage);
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
     * Plain row clicks do nothing; taps are handled through the child-click listener on the
     * content view.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Asks for the next page only when no refresh is running and currentPage + 1 is not past
     * totalPage. For example, page 2 of 3 asks for page 3, while 3 of 3 asks for nothing.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!frefresh.isRefreshing()) {
            if (currentPage + 1 <= totalPage) {
                if (NetWorkUtils.isNetWorkAvailable(this)) {
                    if(Utils.isLogin(this)){
                        // Raised only once a request is about to be sent, so a user who is not
                        // logged in leaves the page number unchanged.
                        currentPage++;
                        mPresenter.goTrackDetail(MyApplication.getInstance().getUserInfo().getUsername(), 10, currentPage);
                    }
                } else {
                    mErrorLayout.setErrorType(LoadingLayout.NETWORK_ERROR);
                    ToastUtils.showToast(this, getResources().getString(R.string.detection_network));
                }
            }

        }
    }

    /**
     * Empty-result hook from the base class: after the base handling, page 1 shows no-data and the
     * loading state closes as for any finished load.
     */
    @Override
    public void onRequestNoDate() {
        super.onRequestNoDate();
        if (currentPage == 1) {
            mErrorLayout.setErrorType(LoadingLayout.NODATA);
        }
        stopRefreshLoading();
    }


    /**
     * Shows a confirm dialog for deleting messageId. Button1 only dismisses it, while button2
     * sends the delete and dismisses at once without waiting for the reply. On code 0 the row held
     * in deleteMessageBean is removed and the list is redrawn. Any other code shows a failure
     * toast, and a network failure is ignored.
     */
    public void setMessageStatus(final String messageId) {
        exitDialig = DialogUtils.showDeleteDialog(this, getResources().getString( R.string.message_item_del),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iknow_alert_dialog_button1:
                                exitDialig.dismiss();
                                break;
                            case R.id.iknow_alert_dialog_button2:
                                YueDaApi.delMsg(messageId, new HttpCallBack<BizResult>() {
                                    @Override
                                    public void onSuccess(String data, BizResult body) {
                                        if (body.getCode() == 0) {
                                            // List.remove(Object) matches by equals, which is why
                                            // deleteMessage keeps the row object rather than its
                                            // position.
                                            list.remove(deleteMessageBean);
                                            initAdapter();
                                        }else {
                                            ToastUtils.showToast(UserMessageActivity.this,"删除失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, String errorMsg) {
                                    }
                                });
                                exitDialig.dismiss();

                                break;
                            default:
                                break;
                        }
                    }
                }, 0.0);
        exitDialig.show();
    }

    /**
     * On code 0, sets isRead to 1 on the adapter row at position and redraws it; any other code or
     * a network failure leaves the row unread.
     */
    private void  setMessageIsRead( String id,final int position){
        //设置消息已读
        YueDaApi.changeNoticeStatus(id, new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String data, BizResult body) {
                if (body.getCode() == 0) {
                    messageAdapter.getData().get(position).setIsRead(1);
                    messageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }
        });
    }

    /**
     * Adapter callback for a delete request: keeps the row and opens the confirmation for its id,
     * and a null row is ignored.
     */
    @Override
    public void deleteMessage(MessageBean.Detail messageBean) {
            if (messageBean != null){
                deleteMessageBean = messageBean;
                setMessageStatus(messageBean.getId());
            }
    }
}
