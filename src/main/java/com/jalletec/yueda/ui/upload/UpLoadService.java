/*
 * Bound Android service that keeps an in-memory list of upload records and runs their uploads
 * through MultiFileUpLoaderManager. On creation it sets the license server address, requests a
 * license, and registers for EventBus events and network broadcasts; clients bind and receive
 * UpLoadBinder, which forwards each call to the service's own methods. Network callbacks record
 * the connection type and either pause all tasks as "等待wifi" on mobile data when the
 * "setting_look" preference is off, or restart waiting tasks on Wi-Fi. Integer states used here
 * are 0 for ready or starting, 2 for paused and 4 for waiting or failed.
 */
package com.jalletec.yueda.ui.upload;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.jalletec.paas.App;
import cn.jalletec.paas.Config;
import cn.jalletec.paas.JsonDataListener;

import com.jalletec.library.baselibrary.base.AppManager;
import com.jalletec.library.baselibrary.log.XLog;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.dao.UpLoadBean;
import com.jalletec.yueda.db.UpLoadBeanUtils;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.UserSettingActivity;
import com.jalletec.yueda.ui.user.uservidoe.fragment.UpLoadingFragment;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.Preference;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.network.NetWorkInterface;
import com.jalletec.yueda.utils.network.NetWorkUtils;
import com.jalletec.yueda.utils.network.RegisterNetBroadcastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UpLoadService extends Service implements NetWorkInterface {
    /**
     * Shared by every method here: filled from the database by readUpLoadDataForDB, changed by the
     * resume and delete paths, and walked by the network handlers; set to null in onDestroy.
     */
    private List<UpLoadBean> list = null;
    private UpLoadBinder binder = new UpLoadBinder();
    private InvalidateListener invalidateListener;
    private MultiFileUpLoaderManager multiFileUpLoaderManager;
    private App mApp;
    private RegisterNetBroadcastUtils registerNetBroadcastUtils;//注册网络状态广播
    /**
     * Keeps the network callbacks from starting a second toLicense request while one is pending;
     * the request made by startAllUpLoad does not set it.
     */
    private boolean isRequest = false;//正在请求license
    /**
     * Starts at 1 (Wi-Fi), so the first wifiNetWork call after creation returns early and does not
     * auto-restart uploads.
     */
    private int netWorkState = 1;//-1无网络，0移动网络，1 wifi
    private Dialog dialog;
    /**
     * Top activity the current dialog was built for, so the dialog can be shown again instead of
     * rebuilt.
     */
    private Activity oldActivity;


    @Override
    public void onCreate() {
        super.onCreate();
        mApp = MyApplication.getInstance().GetApp();
        // Assigned before toLicense runs so the license request made just below sees these values.
        Config.ADDRESS_SERVER = "license-server.example";
        Config.HTTP_PORT_SERVER = 23232;

        this.toLicense();
        init();
    }

    /**
     * 服务器pass验证登录
     */

    synchronized private void toLicense() {
        // Set before the asynchronous request and cleared only in its callback.
        isRequest = true;
        mApp.License(new JsonDataListener() {
            @Override
            public void onReceiveData(JSONObject json) {
                isRequest = false;
                // A non-null result with non-blank text counts as success; either way the outcome
                // is only logged, and a later network callback can request again.
                if (json != null && StringUtils.notBlank(json.toString())) {
                    XLog.e("TAG", "初始化Pass信息：" + json.toString());
                } else {
                    XLog.e("TAG", "初始化Pass信息失败json:" + json);
                }
            }
        });
    }

    private void init() {
        // Needed for onMessageEvent to receive Boolean events; undone in onDestroy.
        EventBus.getDefault().register(this);
        registerNetBroadcastUtils = RegisterNetBroadcastUtils.getInstance(getApplicationContext());
        // The service passes itself as the NetWorkInterface, so the broadcast helper calls
        // noneNetWork, mobileNetWork and wifiNetWork.
        registerNetBroadcastUtils.register(this);//注册网络状态广播.以获得网络改变后自动上传
        list = new ArrayList<UpLoadBean>();
        multiFileUpLoaderManager = MultiFileUpLoaderManager.getInstance();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    //开始全部上传
    private void toUpLoad() {
        int state = NetWorkUtils.getNetWorkState(this);
        boolean isUpLoad = Preference.getBoolPreferences(this, "setting_look", false);
        for (UpLoadBean upLoadBean : list) {
            if (state == -1) {
                upLoadBean.setUpload_stateMsg("网络异常");
                upLoadBean.setUpload_state(4);
            } else if (state == 0 && !isUpLoad) {
                upLoadBean.setUpload_stateMsg("等待wifi");
                upLoadBean.setUpload_state(4);
            } else {
                int upLoadState = upLoadBean.getUpload_state();
                if (upLoadState == 0) {
                    startUpLoad(upLoadBean);
                }
            }

        }
    }

    public class UpLoadBinder extends Binder implements UpLoadIBinder {
        @Override
        public List<UpLoadBean> readUpLoadData(String userId, int state) {
            return readUpLoadDataForDB(userId, state);
        }

        @Override
        public List<UpLoadBean> readUpLoadDataForId(long id) {
            return null;
        }


        @Override
        public void setInvalidateListener(InvalidateListener invalidateListener) {
            UpLoadService.this.invalidateListener = invalidateListener;
        }

        @Override
        public void startUpLoad(UpLoadBean upLoadBean) {
            UpLoadService.this.startUpLoad(upLoadBean);
        }

        @Override
        public void deleteUpLoad(UpLoadBean upLoadBean) {
            UpLoadService.this.deleteUpLoad(upLoadBean);
        }

        @Override
        public boolean continueUpLoad(UpLoadBean upLoadBean) {
            return UpLoadService.this.continueUpLoad(upLoadBean);
        }

        @Override
        public boolean stopUpLoad(UpLoadBean upLoadBean) {
            return UpLoadService.this.stopUpLoad(upLoadBean);
        }

        @Override
        public int getUpLoadTaskNum() {
            return UpLoadService.this.getUpLoadTaskNum();
        }

        @Override
        public void deleteVideo(List<UpLoadBean> selects) {
            UpLoadService.this.deleteVideo(selects);
        }

        @Override
        public void startAllUpLoad(final UpLoadingFragment.LicenseListener licenseListener) {

            // Asks for a license again; on a non-blank result the listener is told true before
            // toUpLoad starts tasks, otherwise it is told false and nothing starts. This request
            // leaves isRequest untouched.
            mApp.License(new JsonDataListener() {
                @Override
                public void onReceiveData(JSONObject json) {
                    if (json != null && StringUtils.notBlank(json.toString())) {
                        licenseListener.toLicense(true);
                        UpLoadService.this.toUpLoad();
                    } else {
                        licenseListener.toLicense(false);
                    }

                }

            });
        }
    }

    /**
     * 删除选中的上传
     */
    public void deleteVideo(List<UpLoadBean> selects) {
        // Null or empty selections do nothing. Iterating a copy keeps the loop valid even when the
        // caller passes the service's own list, which list.remove would otherwise change
        // mid-iteration.
        if (selects != null && selects.size() != 0) {
            List<UpLoadBean> tempList = new ArrayList<UpLoadBean>();
            tempList.addAll(selects);
            for (UpLoadBean upLoadBean : tempList) {
                multiFileUpLoaderManager.stopTask(upLoadBean);
                UpLoadBeanUtils.deleteUpLoadBean(this, upLoadBean);
                list.remove(upLoadBean);
            }
        }
    }

    /**
     * 上传任务数量
     */

    public int getUpLoadTaskNum() {
        return multiFileUpLoaderManager.getTaskNum();
    }

    /**
     * 停止上传
     */
    public boolean stopUpLoad(UpLoadBean upLoadBean) {
        // Always reports true; the record is marked paused (2) after its task is stopped.
        multiFileUpLoaderManager.stopTask(upLoadBean);
        upLoadBean.setUpload_state(2);
        upLoadBean.setUpload_stateMsg("暂停");
        return true;
    }

    /**
     * 重新上传
     */
    public boolean continueUpLoad(UpLoadBean upLoadBean) {
        // Returns false only when a license exists, the connection is not a blocked mobile link,
        // and the state is neither 4 nor 2, e.g. a record already in state 0. A missing license or
        // a blocked mobile link marks the record 4 yet still returns true. Example: a paused
        // record (2) on Wi-Fi with a license becomes 0 "正在准备上传", moves to the end of the list and
        // starts.
        boolean isContinueUpload = true;
        int state = upLoadBean.getUpload_state();
        String license = MyApplication.getInstance().GetApp().GetLicense();
        if (TextUtils.isEmpty(license)) {
            upLoadBean.setUpload_state(4);
            upLoadBean.setUpload_stateMsg("服务器认证失败");
        } else {
            boolean isUpLoad = Preference.getBoolPreferences(this, "setting_look", false);
            if (netWorkState == 0 && !isUpLoad) {
                // Removing and re-adding moves the record to the end of the list, or adds it if it
                // was not there.
                list.remove(upLoadBean);
                upLoadBean.setUpload_state(4);
                upLoadBean.setUpload_stateMsg("等待wifi");
                list.add(upLoadBean);
            } else if (state == 4 || state == 2) {
                list.remove(upLoadBean);
                upLoadBean.setUpload_state(0);
                upLoadBean.setUpload_stateMsg("正在准备上传");
                list.add(upLoadBean);
                startUpLoad(upLoadBean);
            } else {
                isContinueUpload = false;
            }
        }
        return isContinueUpload;
    }

    /**
     * 删除上传
     */
    private void deleteUpLoad(UpLoadBean upLoadBean) {
        multiFileUpLoaderManager.removeTask(upLoadBean);
        UpLoadBeanUtils.deleteUpLoadBean(this, upLoadBean);
        list.remove(upLoadBean);
    }

    private void startUpLoad(UpLoadBean upLoadBean) {
        multiFileUpLoaderManager.startTask(upLoadBean);
    }

    /**
     * 获取数据，数据库中不在列表里的记录加入列表
     */

    private List<UpLoadBean> readUpLoadDataForDB(String userId, int state) {
        List<UpLoadBean> tempList = UpLoadBeanUtils.queryUpLoadBean(this, MyApplication.getInstance().getUserInfo().getId(), state);
        if (tempList != null)
            for (UpLoadBean tempUpLoadBean : tempList) {
                boolean flag = false;
                for (UpLoadBean ubl : list) {
                    if (ubl.getId() == tempUpLoadBean.getId() && ubl.getVideoPath().equals(tempUpLoadBean.getVideoPath())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    list.add(tempUpLoadBean);
                }
            }

        return list;
    }

    @Override
    public void onDestroy() {
        // Tasks are removed before the list is dropped, then the broadcast and EventBus
        // registrations made in init are undone.
        if (multiFileUpLoaderManager != null) {
            multiFileUpLoaderManager.removeAllTask();
        }
        list = null;
        registerNetBroadcastUtils.unRegisterBroad();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void noneNetWork() { //网络不可用
        netWorkState = -1;
        ToastUtils.showToast(this, "网络不可用");
        multiFileUpLoaderManager.setNetWorkState(-1);
    }

    @Override
    public void mobileNetWork() {//  网络切换到流量/移动数据
        netWorkState = 0;
        // Only one toLicense request at a time; a pending one is left to finish.
        if (!isRequest) {
            toLicense();
        }
        // When "setting_look" is true, uploads continue on mobile data (manager state 0);
        // otherwise the manager gets 3, every task is paused and the user is shown the Wi-Fi-only
        // notice.
        boolean isUpLoad = Preference.getBoolPreferences(this, "setting_look", false);
        if (isUpLoad) {
            multiFileUpLoaderManager.setNetWorkState(0);
        } else {
            multiFileUpLoaderManager.setNetWorkState(3);
            stopUpLoadForMObile();
            showNetWorkTipDialog();

        }
    }

    /**
     * Shows nothing when there is no live top activity. The existing dialog is reshown only when
     * the top activity is unchanged and the dialog is hidden; any other case builds a new dialog
     * bound to the current activity.
     */
    private void showNetWorkTipDialog() {
        Activity activity = AppManager.getInstance().getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            if (oldActivity == activity && !activity.isFinishing() && dialog != null && !dialog.isShowing()) {
                dialog.show();
            } else {
                // The click listener dismisses the dialog and opens the user settings screen from
                // the service context.
                dialog = DialogUtils.showDeleteDialog(activity, "当前设置仅WIFI网络时上传视频", "知道了", "去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(UpLoadService.this, UserSettingActivity.class);
                        startActivity(intent);
                    }
                }, 0);
                dialog.show();
                oldActivity = activity;
            }

        }
    }


    /**
     * Every listed record becomes state 4, including paused ones (2), so a later switch to Wi-Fi
     * restarts those too through netChangeAutoUpLoad.
     */
    private void stopUpLoadForMObile() {
        multiFileUpLoaderManager.stopAllTask(4);
        for (UpLoadBean upLoadBean : list) {
            upLoadBean.setUpload_stateMsg("等待wifi");
            upLoadBean.setUpload_state(4);
        }
        invalidate();
    }

    /**
     * 通知列表刷新
     */
    private void invalidate() {
        if (invalidateListener != null) {
            invalidateListener.invaidate();
        }
    }

    @Override
    public void wifiNetWork() {  //  网络切换到WIFI/以太网
        // The manager is told about Wi-Fi before the early returns below, so its state stays
        // current even when no restart follows.
        multiFileUpLoaderManager.setNetWorkState(1);
        if (!isRequest) {
            toLicense();
        }
        if (netWorkState == 1) {
            return;
        }
        // Without a license, netWorkState is left unchanged so the next Wi-Fi callback tries the
        // restart again.
        if (TextUtils.isEmpty(MyApplication.getInstance().GetApp().GetLicense())) {
            return;
        }

        netWorkState = 1;
        netChangeAutoUpLoad();
    }

    /**
     * 网络改变的时候
     */

    private void netChangeAutoUpLoad() {
        // Restarts records in state 0 or 4 after setting each to 0; paused records (2) stay paused
        // unless stopUpLoadForMObile already turned them into 4.
        for (UpLoadBean upLoadBean : list) {
            int state = upLoadBean.getUpload_state();
            if (state == 0
                    || state == 4) {
                upLoadBean.setUpload_state(0);
                startUpLoad(upLoadBean);
            }
        }
        invalidate();
    }

    /**
     * Runs on the main thread for any Boolean posted to the default EventBus: true restarts
     * waiting uploads, false pauses everything as on a blocked mobile link.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Boolean event) {
        if (event) {
            netChangeAutoUpLoad();
        } else {
            stopUpLoadForMObile();
        }

    }
}
