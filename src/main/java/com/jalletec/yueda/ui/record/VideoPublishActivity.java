/*
 * Collects the performer name, work name, work number, composer and movement for a recorded video,
 * then saves them with the video path, cover frame path and duration as a new UpLoadBean row.
 * initData reads the media values from the launching intent and, when an upLoadBeanId is passed,
 * prefills the form from that earlier record. The toolbar confirm button sets state to 2 (draft)
 * and the submit button sets it to 1, and each then calls setPublish, which validates the form and
 * hands off to saveToDB. saveToDB reads state, so state must be set before setPublish runs. After
 * saving, the activity opens UserVideoActivity and closes itself and any live NewVideoCutActivity.
 */
package com.jalletec.yueda.ui.record;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalletec.library.baselibrary.base.AppManager;
import com.jalletec.library.baselibrary.base.CommonBaseActivity;
import com.jalletec.library.baselibrary.widget.toolbar.CustomToolbar;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.dao.UpLoadBean;
import com.jalletec.yueda.db.UpLoadBeanUtils;
import com.jalletec.yueda.ui.user.uservidoe.UserVideoActivity;
import com.jalletec.yueda.utils.DateUtils;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.RegexValidateUtil;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.ToastUtils;

import java.util.List;

public class VideoPublishActivity extends CommonBaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.img_restart)
    ImageView imgRestart;
    @BindView(R.id.ed_user_name_publish)
    EditText edUserNamePublish;
    @BindView(R.id.ed_zuopin_name_publish)
    EditText edZuopinNamePublish;
    @BindView(R.id.ed_zuopin_num_publish)
    EditText edZuopinNumPublish;
    @BindView(R.id.ed_zuopin_mator_publish)
    EditText edZuopinMatorPublish;
    @BindView(R.id.ed_zuopin_movement_publish)
    EditText edZuopinMovementPublish;
    @BindView(R.id.btn_submit_publish)
    Button btnSubmitPublish;
    /**
     * These values come from the launching intent in initData. An upLoadBeanId of -1 means no
     * earlier record is being edited, and isLocal chooses the isTran value that saveToDB writes.
     */
    private String videPath;
    private String firstFramePath;
    private int videoDuration;
    private long upLoadBeanId;
    private boolean isLocal;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_publish);
    }

    @Override
    protected void initData() {
        mToolbar.setToolbarTitleContent("完善信息");
        mToolbar.setToolbarConfirmText("存草稿");
        firstFramePath = getIntent().getStringExtra("firstFramePath");
        videPath = getIntent().getStringExtra("videPath");
        // A missing duration extra becomes -1, and saveToDB stores that value unchanged.
        videoDuration = getIntent().getIntExtra("videoDuration", -1);
        upLoadBeanId = getIntent().getLongExtra("upLoadBeanId", -1);
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        // The form is prefilled only when an earlier record is being edited, and the first row
        // returned for that id supplies all five fields.
        if (upLoadBeanId != -1) {
            List<UpLoadBean> upLoadBeans = UpLoadBeanUtils.queryIsUpLoadBean(this, upLoadBeanId);
            if (upLoadBeans != null) {
                edUserNamePublish.setText(upLoadBeans.get(0).getName());
                edZuopinNamePublish.setText(upLoadBeans.get(0).getWorksName());
                edZuopinNumPublish.setText(upLoadBeans.get(0).getWorksNum());
                edZuopinMatorPublish.setText(upLoadBeans.get(0).getMaestro());
                edZuopinMovementPublish.setText(upLoadBeans.get(0).getMovement());
            }
        }

        // Only the name, work name and composer fields get this input filter; the work number and
        // movement fields are left as they are.
        RegexValidateUtil.setEditTextInhibitInputSpeChat(edUserNamePublish);
        RegexValidateUtil.setEditTextInhibitInputSpeChat(edZuopinNamePublish);
        RegexValidateUtil.setEditTextInhibitInputSpeChat(edZuopinMatorPublish);

        // 标题栏
        mToolbar.setToolbarBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回
                VideoPublishActivity.this.finish();
            }
        });

        mToolbar.setToolbarConfirmOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 存草稿
                state = 2;
                setPublish();
            }
        });
    }

    /**
     * The draft button sets this to 2 and the submit button sets it to 1, just before each calls
     * setPublish. saveToDB stores the value and, when it is 2, passes currentIndex 2 to
     * UserVideoActivity.
     */
    private int state;

    /**
     * Checks the name, work name and composer in that order and shows a toast only for the first
     * one that is blank; the work number and movement may be empty. saveToDB is called only when
     * all three pass, so a failed check leaves the database and the screen unchanged.
     */
    public void setPublish() {
        String name = edUserNamePublish.getText().toString().trim();
        String zuopinName = edZuopinNamePublish.getText().toString().trim();
        String zuopinNum = edZuopinNumPublish.getText().toString().trim();
        String zuopinMator = edZuopinMatorPublish.getText().toString().trim();
        String zuopinMovement = edZuopinMovementPublish.getText().toString().trim();
        if (!StringUtils.notBlank(name)) {
            ToastUtils.showToast(this, "请填写姓名");
        } else if (!StringUtils.notBlank(zuopinName)) {
            ToastUtils.showToast(this, "请填写作品名称");
        } else if (!StringUtils.notBlank(zuopinMator)) {
            ToastUtils.showToast(this, "请填写作曲家");
        } else {
            saveToDB(name, zuopinName, zuopinNum, zuopinMator, zuopinMovement, videPath);
        }
    }

    /**
     * Always inserts a new row instead of updating one. When an earlier record is being edited,
     * the new row is inserted first and the old id is deleted afterwards, so if the insert throws,
     * the delete is never reached.
     */
    private void saveToDB(String name, String zuopinName, String zuopinNum, String zuopinMator, String zuopinMovement, String path) {
        UpLoadBean upLoadBean = new UpLoadBean();
        upLoadBean.setCoverPath(firstFramePath);
        upLoadBean.setVideoPath(path);
        upLoadBean.setVideoTime(videoDuration);
        upLoadBean.setWorksName(zuopinName);
        upLoadBean.setWorksNum(zuopinNum);
        upLoadBean.setMaestro(zuopinMator);
        upLoadBean.setMovement(zuopinMovement);
        upLoadBean.setName(name);
        upLoadBean.setState(state);
        upLoadBean.setTime(DateUtils.getCurTimeStr());
        upLoadBean.setUserId(MyApplication.getInstance().getUserInfo().getId());
        if (isLocal) {
            // 本地
            upLoadBean.setIsTran(1);
        } else {
            // 需要转码
            upLoadBean.setIsTran(2);
        }
        UpLoadBeanUtils.insertUpLoadBean(this, upLoadBean);// 插入上传数据表
        if (upLoadBeanId != -1) {
            // 删除以前用户存的草稿
            UpLoadBeanUtils.deleteUpLoadBean(this, upLoadBeanId);
        }
        Intent intent = new Intent(this, UserVideoActivity.class);
        // Only a draft passes currentIndex 2; a submitted record starts UserVideoActivity without
        // that extra.
        if (state == 2) {
            intent.putExtra("currentIndex", 2);
        }
        startActivity(intent);
        // A NewVideoCutActivity that is still open is closed before this screen finishes, so going
        // back from UserVideoActivity does not return to the cut screen or to this form.
        Activity cutActivity = AppManager.getInstance().getActivity(NewVideoCutActivity.class);
        if (cutActivity != null) {
            cutActivity.finish();
        }
        finish();
    }

    /**
     * Left empty because the toolbar listeners are attached in initData.
     */
    @Override
    protected void initEvent() {

    }

    /**
     * Both views reach this method through the binding's debounced listeners, so it runs once for
     * each accepted click.
     */
    @OnClick({R.id.img_restart, R.id.btn_submit_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_restart:
                showDialog();
                break;
            case R.id.btn_submit_publish:
                state = 1;
                setPublish();
                break;
            default:
                break;
        }
    }

    /**
     * Kept as a field so the dialog's click listener can dismiss it and onDestroy can close it if
     * it is still showing.
     */
    Dialog exitDialig;

    /**
     * Asks the user to confirm a restart. The cancel button only dismisses the dialog. The confirm
     * button closes any live NewVideoCutActivity, opens VideoNewActivity with videoFrom 2,
     * dismisses the dialog and finishes, which drops the unsaved form.
     */
    public void showDialog() {
        exitDialig = DialogUtils.showDeleteDialog(this, getResources().getString(R.string.text_publish_restart),
                getResources().getString(R.string.cancel), getResources().getString(R.string.sure),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iknow_alert_dialog_button1:
                                // 取消
                                exitDialig.dismiss();
                                break;
                            case R.id.iknow_alert_dialog_button2:
                                Activity activity = AppManager.getInstance().getActivity(NewVideoCutActivity.class);
                                if (activity != null) {
                                    activity.finish();
                                }
                                Intent intent = new Intent(VideoPublishActivity.this, VideoNewActivity.class);
                                intent.putExtra("videoFrom", 2);
                                startActivity(intent);
                                exitDialig.dismiss();
                                finish();
                                break;
                        }
                    }
                }, 0);
        exitDialig.show();
    }

    /**
     * A dialog that is still showing is dismissed before the activity is destroyed, so its window
     * does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        if (exitDialig != null && exitDialig.isShowing()) {
            exitDialig.dismiss();
        }
        super.onDestroy();
    }
}
