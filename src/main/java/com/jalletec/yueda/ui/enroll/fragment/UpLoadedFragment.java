/*
 * Shows a vertical list of upload entries in a fragment. initData configures the RecyclerView and
 * fills the list with five default-constructed UpLoadBean entries. It then hands the list to
 * initAdapter, which builds the adapter once and on later calls only refreshes it.
 */
package com.jalletec.yueda.ui.enroll.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalletec.library.baselibrary.base.BaseFragment;
import com.jalletec.yueda.R;
import com.jalletec.yueda.dao.UpLoadBean;
import com.jalletec.yueda.ui.user.uservidoe.adapter.UpLoadingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传完成
 */
public class UpLoadedFragment extends BaseFragment {


    @BindView(R.id.fragment_upload_recycler)
    RecyclerView fragmentUploadRecycler;
    private UpLoadingAdapter upLoadingAdapter;
    private List<UpLoadBean> list;

    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing a null parent means the root view's layout parameters are not resolved against a
        // container; the base class is expected to attach the returned view itself.
        return inflater.inflate(R.layout.fragment_uploading, null, false);
    }

    @Override
    public void initData() {
        fragmentUploadRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        fragmentUploadRecycler.setHasFixedSize(true);
        fragmentUploadRecycler.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add(new UpLoadBean());
        }
        initAdapter();
    }

    /**
     * The first call creates the adapter around the current list and attaches it; later calls only
     * ask the existing adapter to redraw its data.
     */
    private void initAdapter() {
        if (upLoadingAdapter == null) {
            upLoadingAdapter = new UpLoadingAdapter(R.layout.item_uploding, list, null);
            fragmentUploadRecycler.setAdapter(upLoadingAdapter);
        } else {
            upLoadingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListener() {

    }
    @Override
    public void onResume() {
        super.onResume();

    }
}
