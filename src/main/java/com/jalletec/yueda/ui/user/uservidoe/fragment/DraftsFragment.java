/*
 * Lists the current user's saved drafts from the local database and opens a tapped draft in the
 * video editor. initData sets up the list and adapter and marks the fragment prepared. toQueryData
 * then reloads drafts only while the fragment is both prepared and visible, refilling one shared
 * list that the adapter displays. setData supplies the sign-up, group, source and total-time
 * values that every editor launch carries. The delete and select-all setters forward to the
 * adapter, and hiding the page turns those modes off again.
 */
package com.jalletec.yueda.ui.user.uservidoe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalletec.library.baselibrary.base.BaseFragment;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.dao.UpLoadBean;
import com.jalletec.yueda.db.UpLoadBeanUtils;
import com.jalletec.yueda.ui.record.NewVideoCutActivity;
import com.jalletec.yueda.ui.user.uservidoe.adapter.DraftsAdapter;
import com.jalletec.yueda.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class DraftsFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.fragment_upload_recycler)
    RecyclerView fragmentUploadRecycler;

    /**
     * Created once in initData and handed to the adapter, so reloads must clear and refill this
     * same instance instead of assigning a new one.
     */
    private List<UpLoadBean> list;
    private DraftsAdapter adapter;
    @BindView(R.id.error_layout)
    LoadingLayout mErrorLayout;
    private int signUpId;
    private int groupId;
    private int videoFrom;
    private float videoTotalTime;
    private boolean isAllSelect;
    private boolean showDelete;
    /**
     * Set only after the views and adapter exist; until then toQueryData and toInitData do
     * nothing.
     */
    private boolean isPrepared = false;
    private boolean isVisible = false;

    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_uploading, null, false);
    }

    @Override
    public void initData() {
        fragmentUploadRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        list = new ArrayList<>();
        initAdapter();
        isPrepared = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading layout is shown first; if toQueryData returns early because the page is not
        // visible, it stays until a later visible hint runs the query.
        mErrorLayout.setErrorType(LoadingLayout.NETWORK_LOADING);
        toQueryData();
    }

    public void setData(int signUpId, int groupId, int videoFrom, float videoTotalTime) {
        this.signUpId = signUpId;
        this.groupId = groupId;
        this.videoFrom = videoFrom;
        this.videoTotalTime = videoTotalTime;
    }

    private void toQueryData() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // Reads drafts for the logged-in user id with the fixed argument 2; a null result leaves
        // the list empty and shows the no-data layout.
        List<UpLoadBean> templist = UpLoadBeanUtils.queryUpLoadBean(getContext(),
                MyApplication.getInstance().getUserInfo().getId(),
                2);
        list.clear();
        if (templist != null) {
            list.addAll(templist);
        }
        // Reuses initAdapter to pick the empty or hidden state and to notify the existing adapter
        // of the refilled list.
        initAdapter();
    }

    private void initAdapter() {
        if (list.size() == 0) {
            mErrorLayout.setErrorType(LoadingLayout.NODATA);
        } else {
            mErrorLayout.setErrorType(LoadingLayout.HIDE_LAYOUT);
        }
        if (adapter == null){
            adapter = new DraftsAdapter(R.layout.item_public_video, list);
            fragmentUploadRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * position indexes list directly, since the adapter shows that same list. If setData was never
     * called, videoFrom is 0, so a tap still opens the editor with zero ids and time.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // any source other than -1 opens the draft in the editor
        if (videoFrom != -1) {
            UpLoadBean up = list.get(position);
            Intent intent = new Intent(getContext(), NewVideoCutActivity.class);
            intent.putExtra("videoPath", up.getVideoPath());
            intent.putExtra("videoTime", up.getVideoTime());
            intent.putExtra("videoFrom", videoFrom);
            intent.putExtra("signUpId", signUpId);
            intent.putExtra("groupId", groupId);
            intent.putExtra("videoTotalTime", videoTotalTime);
            intent.putExtra("upLoadBeanId", up.getId());
            startActivity(intent);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            toQueryData();
        } else {
            isVisible = false;
            toInitData();
        }
    }

    /**
     * Runs when the page is hidden: inside each branch the value passed is false, so the adapter
     * leaves delete and select-all mode while the fragment's own flags keep their values.
     */
    private void toInitData() {
        if (isVisible || !isPrepared) {
            return;
        }
        if (showDelete) {
            adapter.setShowDelete(!showDelete);
        }
        if (isAllSelect) {
            adapter.setAllSelect(!isAllSelect ? true : false);
        }
    }

    /**
     * Calls made before initData find no adapter and are dropped without storing the flag.
     */
    public void setShowDelete(boolean showDelete) {
        if (adapter == null) {
            return;
        }
        this.showDelete = showDelete;
        adapter.setShowDelete(showDelete);
    }

    public void setAllSelect(boolean isAllSelect) {
        if (adapter == null) {
            return;
        }
        this.isAllSelect = isAllSelect;
        adapter.setAllSelect(isAllSelect);
    }
}
