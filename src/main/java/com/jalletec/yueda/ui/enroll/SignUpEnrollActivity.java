/*
 * Drives the contest sign-up screen, where the user fills in entry details, pays the fee and
 * uploads videos before submitting. Each time the screen resumes or is pulled to refresh, info()
 * zeroes the video totals, counts videos recorded in the local database and asks the presenter for
 * the server status. showEnrollStatus then adds the server's videos and duration, updates the
 * three step buttons and decides whether the submit button is enabled. The step buttons open the
 * fill, pay and upload screens, passing the event and group ids from the launching intent. A video
 * picked from local storage has its length checked in onActivityResult before the trimming screen
 * opens. Submission goes to the presenter only when every step is done and no local record
 * remains.
 */
package com.jalletec.yueda.ui.enroll;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalletec.library.baselibrary.base.BasePresenterActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.dao.UpLoadBean;
import com.jalletec.yueda.db.UpLoadBeanUtils;
import com.jalletec.yueda.ui.enroll.bean.CompetitionAreaBean;
import com.jalletec.yueda.ui.enroll.bean.EnrollInfoBean;
import com.jalletec.yueda.ui.enroll.bean.SignUpEnrollBean;
import com.jalletec.yueda.ui.enroll.bean.UpLoadedBean;
import com.jalletec.yueda.ui.pay.PayActivity;
import com.jalletec.yueda.ui.record.NewVideoCutActivity;
import com.jalletec.yueda.ui.record.VideoNewActivity;
import com.jalletec.yueda.ui.record.VideoPublishSuccessActivity;
import com.jalletec.yueda.ui.record.VideoThumbUtils;
import com.jalletec.yueda.ui.user.uservidoe.UserVideoActivity;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.PictureUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 提交报名
 */
public class SignUpEnrollActivity extends BasePresenterActivity<EnrollPresenter, EnrollModel> implements EnrollContract.View, UpLoadedAdapter.UploadedListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.act_enroll_nestscrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.fragment_refresh)
    SwipeRefreshLayout frefresh;

    /**
     * 填写状态
     */
    @BindView(R.id.act_enroll_fillstate)
    TextView tv_fillState;

    /**
     * 去填写
     */
    @BindView(R.id.act_enroll_gofill)
    Button bt_goFill;

    /**
     * 支付状态
     */
    @BindView(R.id.act_enroll_paystate)
    TextView tv_payState;

    /**
     * 去支付
     */
    @BindView(R.id.act_enroll_gopay)
    Button bt_goPay;

    /**
     * 上传状态
     */
    @BindView(R.id.act_enroll_uploadvideo)
    TextView tv_upload;

    /**
     * 去上传
     */
    @BindView(R.id.act_enroll_goupload)
    Button bt_goUpload;

    /**
     * 所属赛事Id
     */
    private int eventId = -1;

    /**
     * 所属赛事名称
     */
    private String eventName;

    /**
     * 赛区ID
     */
    private int groupId = -1;

    /**
     * 赛区名称
     */
    private String groupName;

    /**
     * 填写状态
     */
    private int fillStatus;

    /**
     * 支付状态
     */
    private int payStatus;

    /**
     * 上传状态
     */
    private int upLoadStatus;

    /**
     * 已上传的视频集合
     */
    private List<UpLoadedBean> list;
    /**
     * Created once in initAdapter; later changes to list only notify it.
     */
    private UpLoadedAdapter upLoadedAdapter;

    /**
     * 提交按钮
     */
    @BindView(R.id.act_enroll_ok)
    Button bt_ok;

    /**
     * 上传视频集合
     */
    @BindView(R.id.act_enroll_recyclerview)
    RecyclerView recyclerView;
    /**
     * 本次所要选择上传 视频总时长
     */
    private float tempVideoTotalTime;
    /**
     * 所有视频总时长 秒
     */
    private float videoTotalTime = 0f;

    /**
     * 所有视频总数
     */
    private int videoTotalCount = 0;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.act_signup_enroll);
    }

    @Override
    protected void initData() {
        mToolbar.setToolbarTitleContent("报名参赛");
        // eventId and groupId fall back to -1 when the launcher omits them. They are then passed
        // unchanged to the presenter and to every screen opened from here.
        eventId = getIntent().getIntExtra("eventId", -1);
        eventName = getIntent().getStringExtra("eventName");
        groupId = getIntent().getIntExtra("groupId", -1);
        groupName = getIntent().getStringExtra("groupName");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list scrolls as part of the enclosing NestedScrollView
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);

        Utils.setSwipeRefreshLayout(frefresh);

        // The list must exist before initAdapter, which builds the adapter with it. After this it
        // is only cleared and refilled, never reassigned.
        list = new ArrayList<>();
        initAdapter();
    }

    /**
     * 查询本地数据库
     */
    private List<UpLoadBean> queryDB() {
        // Filters by event, current user id and the fixed value 1. The result feeds both the video
        // totals and the check in sumbit, where any returned record counts as an upload not yet
        // finished.
        return UpLoadBeanUtils.queryUpLoadBean(this, eventId, MyApplication.getInstance().getUserInfo().getId(), 1);
    }

    /**
     * Adds to the totals with += rather than assigning, so it relies on info() zeroing them first.
     * For example, two records of 30 and 40 give a count of 2 and a time of 70 before the server's
     * share is added. A null result leaves both totals unchanged.
     */
    private void toGetVideoTime() {
        List<UpLoadBean> tempList = queryDB();
        if (tempList != null) {
            videoTotalCount = tempList.size();
            for (UpLoadBean upLoadBean : tempList) {
                videoTotalTime += upLoadBean.getVideoTime();
            }
        }
    }

    private void initAdapter() {
        if (upLoadedAdapter == null) {
            upLoadedAdapter = new UpLoadedAdapter(R.layout.item_uploded, list, this, eventId);
            recyclerView.setAdapter(upLoadedAdapter);
        } else {
            upLoadedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        frefresh.setOnRefreshListener(this);
    }

    /**
     * One handler serves all five ids; view.getId() picks the action.
     */
    @OnClick({R.id.act_enroll_ok, R.id.act_enroll_gofill, R.id.act_enroll_gopay, R.id.act_enroll_goupload, R.id.act_enroll_lookupload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_enroll_ok://提交报名
                sumbit();
                break;

            case R.id.act_enroll_gofill://填写信息
                Intent intent = new Intent(this, FillEnrollInforActivity.class);
                intent.putExtra("eventId", eventId);
                intent.putExtra("groupId", groupId);
                // fillStatus goes under the key "info", so the fill screen learns whether details
                // already exist.
                intent.putExtra("info", fillStatus);
                startActivity(intent);
                break;
            case R.id.act_enroll_gopay://支付报名费
                intent = new Intent(this, PayActivity.class);
                intent.putExtra("eventName", eventName);
                // eventId is sent under "signUpId", the same key the upload screens receive.
                intent.putExtra("signUpId", eventId);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupName", groupName);
                startActivity(intent);
                break;
            case R.id.act_enroll_goupload://上传视频
                gotoUpLoad();
                break;
            case R.id.act_enroll_lookupload://查看全部上传作品
                intent = new Intent(this, UserVideoActivity.class);
                startActivity(intent);
                break;
            default:

        }
    }

    /**
     * The checks run in order and stop at the first one that fails, with a toast: details not
     * filled, fee not paid, no uploaded video in list, then any local record. Only when all four
     * pass is getEnroll called; its answer arrives in commitEnroll. judegSubmitState already gates
     * the button on the first three, but only this method checks the local records.
     */
    private void sumbit() {
        if (fillStatus == 0) {
            ToastUtils.showToast(this, "请填写报名信息");
        } else if (payStatus == 0) {
            ToastUtils.showToast(this, "请支付报名费用");
        } else if (list.size() == 0) {
            ToastUtils.showToast(this, "请上传参赛视频");
        } else {
            //获取本地数据库 现在有没有未上传视频
            List<UpLoadBean> temp = queryDB();
            if (temp != null && temp.size() > 0) {
                ToastUtils.showToast(this, "有未上传完成视频");
            } else {
                mPresenter.getEnroll(eventId, groupId, MyApplication.getInstance().getUserInfo().getId());
            }
        }
    }

    @Override
    public void showEnrollInfo(EnrollInfoBean enrollInfoBean) {

    }

    @Override
    public void commitEnroll(Boolean result) {
        //提交审核 跳转成功界面
        finish();
        // finish() runs first, so pressing back on the success screen does not return here.
        startActivity(new Intent(this, VideoPublishSuccessActivity.class));
    }

    private void gotoUpLoad() {
        // Whichever option is tapped, the dialog is dismissed after the switch.
        DialogUtils.chooseUpLoadDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_mashang://马上去拍
                        Intent intent = new Intent(SignUpEnrollActivity.this, VideoNewActivity.class);
                        intent.putExtra("videoFrom", 1);
                        intent.putExtra("signUpId", eventId);
                        intent.putExtra("groupId", groupId);
                        // The running total of video time goes along so the recording screen knows
                        // how much time is already used.
                        intent.putExtra("videoTotalTime", videoTotalTime);
                        intent.putExtra("eventName", eventName);
                        startActivity(intent);
                        break;
                    case R.id.dialog_caogao: // 在草稿箱里选择
                        intent = new Intent(SignUpEnrollActivity.this, UserVideoActivity.class);
                        intent.putExtra("videoFrom", 1);
                        intent.putExtra("signUpId", eventId);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("eventName", eventName);
                        intent.putExtra("videoTotalTime", videoTotalTime);
                        // currentIndex 2 is passed as is to UserVideoActivity.
                        intent.putExtra("currentIndex", 2);
                        startActivity(intent);
                        break;
                    case R.id.dialog_bendi://在本地选择
                        // Takes a snapshot of the total for onActivityResult. Each resume runs
                        // info(), which zeroes videoTotalTime and rebuilds it only when the server
                        // answers. Reading the field later could therefore see a partial value.
                        tempVideoTotalTime = videoTotalTime;
                        // The chosen file comes back through onActivityResult with
                        // PictureConfig.CHOOSE_REQUEST.
                        PictureUtils.takeGallryVideo(SignUpEnrollActivity.this, 1, null, false);
                        break;
                    default:
                        break;
                }
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * 获取状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        //查询是否用已填写的数据 或者已上传的视频
        frefresh.setRefreshing(true);
        info();
    }

    @Override
    public void showEnrollStatus(SignUpEnrollBean signUpEnrollBean) {
        frefresh.setRefreshing(false);
        if (signUpEnrollBean != null) {
            // Values other than 0 and 1 leave the button text as it was.
            fillStatus = signUpEnrollBean.getEventsPlayerStatus();
            if (fillStatus == 0) {
                bt_goFill.setText("去填写");
            } else if (1 == fillStatus) {
                bt_goFill.setText("已填写");
            }
            payStatus = signUpEnrollBean.getOrdersStatus();
            float ordersPrice = signUpEnrollBean.getOrdersPrice();
            // A price of 0 counts the fee step as done. The button becomes a plain label, and
            // payStatus is forced to 1 whatever the server sent, so both sumbit and
            // judegSubmitState pass the pay check.
            if (ordersPrice == 0) {
                bt_goPay.setText("免费");
                bt_goPay.setEnabled(false);
                bt_goPay.setClickable(false);
                bt_goPay.setBackground(null);
                bt_goPay.setTextColor(Color.parseColor("#FDA43A"));
                payStatus = 1;
            } else {
                if (payStatus == 0) {
                    bt_goPay.setText("去支付");
                    bt_goPay.setEnabled(true);
                    bt_goPay.setClickable(true);
                } else if (1 == payStatus) {
                    bt_goPay.setText("已支付");
                    bt_goPay.setEnabled(false);
                    bt_goPay.setClickable(false);
                }
            }
            // The shown list is refilled in place only when the server sends a list; a null keeps
            // the previous entries.
            List<UpLoadedBean> tempList = signUpEnrollBean.getEventsProductsModels();
            if (tempList != null) {
                videoTotalCount += tempList.size();
                list.clear();
                list.addAll(tempList);
                initAdapter();
            }
            // The server duration is added on top of the local part. For example, a local time of
            // 70 with count 2, plus a server durationSum of 20 with one product, gives a time of
            // 90 and a count of 3. Upload is closed once the time reaches Utils.getSeconds(0f) or
            // the count reaches 5. Otherwise it is re-enabled, so deleting a video can open
            // uploads again.
            videoTotalTime += signUpEnrollBean.getDurationSum();
            if (videoTotalTime >= Utils.getSeconds(0f) || videoTotalCount >= 5) {
                bt_goUpload.setText("已上传");
                bt_goUpload.setEnabled(false);
                bt_goUpload.setClickable(false);
            } else {
                bt_goUpload.setText("去上传");
                bt_goUpload.setEnabled(true);
                bt_goUpload.setClickable(true);
            }
        }
        // Runs even when the bean is null, re-evaluating from the stored statuses and list.
        judegSubmitState();
    }
    //既填写又缴费
    private void judegSubmitState(){
        // Enabled only when details are filled, the fee is paid (or free) and at least one
        // server-side video exists. Local records are not checked here.
        if (1 == fillStatus && payStatus == 1&&list!=null&&list.size()>0) {
            bt_ok.setBackgroundResource(R.drawable.shape_button);
            bt_ok.setEnabled(true);
            bt_ok.setClickable(true);
        }else {
            bt_ok.setBackgroundResource(R.drawable.shape_button_gray);
            bt_ok.setEnabled(false);
            bt_ok.setClickable(false);
        }
    }

    @Override
    public void showCompetitionArea(List<CompetitionAreaBean> areas) {

    }

    @Override
    public void UploadResult(Boolean result) {

    }

    @Override
    public void showDeleteResult(Boolean result, UpLoadedBean upLoadedBean) {
        // After a delete, everything is reloaded through onRefresh, so the list and totals match
        // the server again.
        frefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void deleteUpLoad(UpLoadedBean uploadedBean) {
        // Called by the adapter through UploadedListener; the result comes back in
        // showDeleteResult.
        mPresenter.deleteVideo(uploadedBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and CHOOSE_REQUEST is the only request code handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://本地
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        //获取视频时长
                        final String videoPath = selectList.get(0).getPath();
                        VideoThumbUtils.getRingDuring(videoPath, new Action1<String>() {
                            @Override
                            public void call(String duration) {
                                if (duration == null) {
                                    ToastUtils.showToast(SignUpEnrollActivity.this, "发生未知错误,视频时长获取失败");
                                } else {
                                    // The duration is read as milliseconds against 10 * 1000. For
                                    // example, "9500" is rejected with a toast, while "12000"
                                    // opens NewVideoCutActivity with that length and the snapshot
                                    // total.
                                    int videoTime = Integer.parseInt(duration);
                                    if (videoTime < 10 * 1000) {
                                        ToastUtils.showToast(SignUpEnrollActivity.this, "视频文件应大于10秒");
                                    } else {
                                        Intent intent = new Intent(SignUpEnrollActivity.this, NewVideoCutActivity.class);
                                        intent.putExtra("videoFrom", 1);
                                        intent.putExtra("signUpId", eventId);
                                        intent.putExtra("groupId", groupId);
                                        intent.putExtra("isLocal", true);
                                        intent.putExtra("videoTotalTime", tempVideoTotalTime);
                                        intent.putExtra("videoPath", videoPath);
                                        intent.putExtra("eventName", eventName);
                                        intent.putExtra("videoTime", videoTime);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any dialog opened by gotoUpLoad before the activity is torn down.
        DialogUtils.dismiss();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        info();
    }

    public void info() {
        videoTotalTime = 0f;//之后重新加载的要重新赋值 否则重复加
        videoTotalCount = 0;//之后重新加载的要重新赋值 否则重复加
        // The local share is computed synchronously before the request, so showEnrollStatus adds
        // the server share on top of it.
        toGetVideoTime();
        mPresenter.getEnrollInfoStatus(eventId, groupId, MyApplication.getInstance().getUserInfo().getId());//报名页面
    }

    @Override
    public void onRequestError(String msg) {
        super.onRequestError(msg);
        ToastUtils.showToast(this, msg);
        // The spinner also stops on failure. The status fields and buttons keep their previous
        // values.
        if (frefresh.isRefreshing()) {
            frefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRequestEnd() {
        super.onRequestEnd();
        // The spinner stops after any request, including ones such as deleteVideo that do not go
        // through showEnrollStatus.
        if (frefresh.isRefreshing()) {
            frefresh.setRefreshing(false);
        }
    }
}
