/*
 * Shows the current user's in-progress uploads, with the records coming from a bound upload
 * service. initData starts the service, onResume binds to it and onPause unbinds. On connection
 * the fragment reads the records, registers a listener so the service can request redraws, and
 * starts all uploads. Every redraw goes through initAdapter, which sets the empty or hidden state
 * of the error layout, creates or notifies the adapter, and posts timeRunnable on
 * HandlerHelp.mHandler one second later. While the list is prepared and non-empty, the list
 * therefore redraws about once a second. Most state changes call endTime first so that only one
 * tick is pending.
 */
package com.jalletec.yueda.ui.user.uservidoe.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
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
import com.jalletec.yueda.ui.upload.InvalidateListener;
import com.jalletec.yueda.ui.upload.UpLoadIBinder;
import com.jalletec.yueda.ui.upload.UpLoadService;
import com.jalletec.yueda.ui.user.uservidoe.adapter.UpLoadingAdapter;
import com.jalletec.yueda.utils.HandlerHelp;
import com.jalletec.yueda.widget.LoadingLayout;
import com.jalletec.yueda.widget.RecyclerViewNoBugLinearLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 正在上传
 */
public class UpLoadingFragment extends BaseFragment implements UpLoadingAdapter.UploadListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.fragment_upload_recycler)
    RecyclerView fragmentUploadRecycler;

    /**
     * Created once by the first initAdapter call with the list reference it had then; later calls
     * only notify it.
     */
    private UpLoadingAdapter upLoadingAdapter;

    //记录上传视频数据集合
    private List<UpLoadBean> list;

    /**
     * Set in initData and reused by onResume to bind the service.
     */
    private Intent intent;


    /**
     * Null until onServiceConnected runs for the first time.
     */
    public UpLoadIBinder iBinder;  //上传服务绑定

    @BindView(R.id.error_layout)
    LoadingLayout mErrorLayout;

    /**
     * Becomes true once records have been read from the service; the refresh timer only starts
     * after that.
     */
    private boolean isPrepared;
    /**
     * Recomputed by each timer tick and by setUserVisibleHint; upLoadSuccess and deleteVideo only
     * act while it is true.
     */
    private boolean isVisible;

    /**
     * Delete mode and select-all as set by the host; toInitData switches both off in the adapter
     * when the page is hidden.
     */
    private boolean showDelete;
    private boolean isAllSelect;

    /**
     * The service gets this through startAllUpLoad; it restarts the refresh tick whatever isOk
     * holds.
     */
    LicenseListener licenseListener = new LicenseListener() {
        @Override
        public void toLicense(boolean isOk) {
            startTime();
        }
    };

    /**
     * 服务通知列表状态改变时刷新
     */
    InvalidateListener invalidateListener = new InvalidateListener() {
        @Override
        public void invaidate() {
            // Posting to the RecyclerView runs initAdapter on the main thread, whichever thread
            // the service calls from.
            fragmentUploadRecycler.post(new Runnable() {
                @Override
                public void run() {
                    initAdapter();
                }
            });
        }
    };

    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The records are read before the listener is registered and uploads are started, so
            // list exists when the first invalidate or license callback arrives.
            iBinder = (UpLoadIBinder) service;
            //获取上传服务中的数据
            toGetData();
            iBinder.setInvalidateListener(invalidateListener);
            iBinder.startAllUpLoad(licenseListener);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    //定时刷新列表
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // When the list is empty or not yet prepared, the tick neither redraws nor reschedules
            // itself, so the loop ends.
            isVisible = isPrepared && list != null && list.size() > 0;
            if (isVisible) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initAdapter();
                    }
                });

            }

        }
    };

    /**
     * Marks every record as failed with state 4 and progress 0; onItemClick treats state 4 as
     * resumable.
     */
    private void initDataError() {
        for (UpLoadBean uploadbean : list) {
            uploadbean.setUpload_stateMsg("服务器认证失败");
            uploadbean.setUpload_state(4);
            uploadbean.setUpload_progress(0);
        }
        fragmentUploadRecycler.post(new Runnable() {
            @Override
            public void run() {
                endTime();
                initAdapter();
            }
        });
    }


    private void toGetData() {
        if (iBinder != null) {
            // Replaces list with the service's records for the logged-in user's id and the
            // argument 1; isPrepared is set afterwards so that startTime can pass its guard.
            list = iBinder.readUpLoadData(MyApplication.getInstance().getUserInfo().getId(), 1);
            isPrepared = true;
            fragmentUploadRecycler.post(new Runnable() {
                @Override
                public void run() {
                    initAdapter();
                }
            });

        }
    }

    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_uploading, null, false);
    }

    @Override
    public void initData() {
        // It is started as well as bound, so it keeps running after onPause unbinds it.
        intent = new Intent(getContext(), UpLoadService.class);
        //开启服务
        getContext().startService(intent);
        // The loading state stays until the first initAdapter replaces it with NODATA or
        // HIDE_LAYOUT.
        mErrorLayout.setErrorType(LoadingLayout.NETWORK_LOADING);
        fragmentUploadRecycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
    }

    /**
     * Requires a non-null list, which means toGetData must have run.
     */
    private void initAdapter() {
        if (list.size() == 0) {
            mErrorLayout.setErrorType(LoadingLayout.NODATA);
        } else {
            mErrorLayout.setErrorType(LoadingLayout.HIDE_LAYOUT);
        }

        if (upLoadingAdapter == null) {
            upLoadingAdapter = new UpLoadingAdapter(R.layout.item_uploding, list, this);
            fragmentUploadRecycler.setAdapter(upLoadingAdapter);
            upLoadingAdapter.setOnItemClickListener(this);
        } else {
            // notifyDataSetChanged is skipped while the RecyclerView is scrolling and computing a
            // layout; notifying during a layout pass throws.
            if (fragmentUploadRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    || !fragmentUploadRecycler.isComputingLayout()) {
                upLoadingAdapter.notifyDataSetChanged();
            }
        }
        // Each redraw schedules the next tick, giving the loop initAdapter, startTime,
        // timeRunnable, initAdapter. Posting the same Runnable again queues a second copy, which
        // is why callers run endTime first.
        startTime();

    }

    @Override
    public void initListener() {

    }

    @Override
    public void upload(UpLoadBean uploadbean) {

    }

    @Override
    public void deleteUpLoad(final UpLoadBean upLoadBean) {
        endTime();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (iBinder != null) {
            // The service removes the record; the redraw is posted to the main thread afterwards.
            iBinder.deleteUpLoad(upLoadBean);
        }
        fragmentUploadRecycler.post(new Runnable() {
            @Override
            public void run() {
                initAdapter();
            }
        });

    }

    @Override
    public void upLoadSuccess(UpLoadBean data) {
        // Ignored unless the list is prepared and the page is visible.
        if (isPrepared && isVisible) {
            endTime();
            if (iBinder != null) {
                iBinder.deleteUpLoad(data);
            }
            fragmentUploadRecycler.post(new Runnable() {
                @Override
                public void run() {
                    initAdapter();
                }
            });
        }

    }


    public void deleteVideo() {

    }

    /***
     * 上传视频成功信息
     */
    private void upLoadVideoInfo() {
    }


    /**
     * 一秒后刷新列表
     */
    private void startTime() {
        // Example: with the list prepared and 3 records, the next tick runs in 1000 ms; with an
        // empty list, no tick is posted.
        if (isPrepared && list != null && list.size() > 0) {
            HandlerHelp.mHandler.postDelayed(timeRunnable, 1000);
        }
    }

    /**
     * 结束计时的时间
     */
    private void endTime() {
        // Removes every pending post of timeRunnable from the handler.
        HandlerHelp.mHandler.removeCallbacks(timeRunnable);
    }


    @Override
    public void onResume() {
        super.onResume();
        //绑定服务
        getContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onPause() {
        if (iBinder != null) {
            // The listener is detached before unbinding so the service stops requesting redraws of
            // a paused page.
            iBinder.setInvalidateListener(null);
        }
        getContext().unbindService(conn);
        endTime();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        endTime();
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UpLoadBean uploadBean = (UpLoadBean) adapter.getData().get(position);
        boolean isSuccess = false;
        int upload_state = uploadBean.getUpload_state();
        // States 4 and 2 resume the upload, state 1 pauses it, and clicks in any other state do
        // nothing. The pause flag is set before the service call, and the list only redraws when
        // the service returns true.
        if (upload_state == 4 || upload_state == 2) {

            endTime();
            if (iBinder != null) {
                uploadBean.setPause(false);
                isSuccess = iBinder.continueUpLoad(uploadBean);
                if (isSuccess) {
                    initAdapter();
                }
            }

        } else if (upload_state == 1) {

            endTime();
            uploadBean.setPause(true);
            isSuccess = iBinder.stopUpLoad(uploadBean);
            if (isSuccess) {
                initAdapter();
            }

        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: if the hint arrives before the service connects, isPrepared is false, so the
        // else branch runs and toInitData does nothing.
        if (isVisibleToUser && isPrepared) {
            isVisible = true;
            startTime();
        } else {
            endTime();
            isVisible = false;
            toInitData();
        }
    }

    private void toInitData() {
        // On hide, the adapter gets false for delete mode and select-all, but the fragment's own
        // showDelete and isAllSelect keep their values.
        if (!isVisible && isPrepared) {
            endTime();
            if (showDelete) {
                upLoadingAdapter.setShowDelete(!showDelete);
            }
            if (isAllSelect) {
                upLoadingAdapter.setAllSelect(isAllSelect ? false : true);
            }
            initAdapter();
        }
    }

    public void setShowDelete(boolean showDelete) {

        // Does nothing until the adapter exists.
        if (upLoadingAdapter != null) {
            endTime();
            this.showDelete = showDelete;
            upLoadingAdapter.setShowDelete(showDelete);
            initAdapter();
        }
    }

    public void setAllSelect(boolean isAllSelect) {
        if (upLoadingAdapter != null) {
            endTime();
            this.isAllSelect = isAllSelect;
            upLoadingAdapter.setAllSelect(isAllSelect);
            // Redraws only in delete mode.
            if (showDelete) {
                initAdapter();
            }
        }
    }

    /**
     * 删除视频
     */
    public void deleteVideo(List<UpLoadBean> selects) {
        if (iBinder != null) {
            endTime();
            // After the service deletes the records, the caller's list is emptied in place and
            // posted on EventBus, so subscribers receive an empty selection. This happens only
            // while the page is visible and prepared.
            iBinder.deleteVideo(selects);
            if (isVisible && isPrepared && selects != null) {
                selects.clear();
                EventBus.getDefault().post(selects);
                initAdapter();
            }
        }

    }

    /**
     * Implemented by licenseListener, which is passed to the service's startAllUpLoad.
     */
    public interface LicenseListener {
        void toLicense(boolean isOk);
    }
}
