/*
 * Settings screen that shows the app version and total cache size, stores the "setting_look"
 * toggle, checks for updates, clears the cache, and opens the account-safety and about pages or
 * logs out. initData fills the labels, sizes the caches on a background thread, restores the
 * toggle and wires the update row. initEvent makes each toggle change save the preference and post
 * the new value on EventBus. The logout and clear-cache confirmations use the same two-button
 * dialog and tell its buttons apart by view id.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalletec.library.baselibrary.base.CommonBaseActivity;
import com.jalletec.library.baselibrary.utils.FileUtils;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.update.UpdateManager;
import com.jalletec.yueda.ui.user.LoginActivity;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.MethodsCompat;
import com.jalletec.yueda.utils.PathUtils;
import com.jalletec.yueda.utils.Preference;
import com.jalletec.yueda.utils.UIHelper;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.widget.OnMultiClickListener;
import com.jalletec.yueda.widget.ToggleButton;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统设置页面
 */
public class UserSettingActivity extends CommonBaseActivity {


    @BindView(R.id.tb_setting_look1)
    ToggleButton tbSettingLook1;
    @BindView(R.id.relativeLayout_update)
    RelativeLayout relativeLayoutUpdate;
    @BindView(R.id.relativeLayout_clear)
    RelativeLayout relativeLayoutClear;
    @BindView(R.id.relativeLayout_about)
    RelativeLayout relativeLayoutAbout;
    @BindView(R.id.tv_current_number)
    TextView tvCurrentNumber;

    @BindView(R.id.tv_update)
    TextView tvUpdate;


    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.button_user_logout)
    Button buttonUserLogout;
    /**
     * Stays "0KB" when the computed size is zero or sizing fails. It is written by the worker
     * thread and read by the runnable that thread posts to the UI.
     */
    String cacheSize = "0KB";

     /**
      * Both dialogs are fields so that their own click listeners can dismiss them.
      */
     Dialog exitDialig;
    private Dialog clearDialog = null;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_setting);
    }


    @Override
    protected void initData() {

        mToolbar.setToolbarTitleContent(getResources().getString(R.string.title_system_setting));
        tvUpdate.setText("v " + Utils.getVersionName(this));
        // 在子线程中计算缓存大小
        new Thread(new Runnable() {
            @Override
            public void run() {
                caculateCacheSize();
            }
        }).start();

        // A missing preference counts as off.
        if (Preference.getBoolPreferences(UserSettingActivity.this, "setting_look",false)) {
            tbSettingLook1.setToggleOn();
        }else {
            tbSettingLook1.setToggleOff();
        }

       initLinstener();

    }

    private void initLinstener() {
        //检查更新
        relativeLayoutUpdate.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                checkAppVersionInfo();
            }
        });

    }

    @Override
    protected void initEvent() {

        // 保存 setting_look 开关状态并广播
        tbSettingLook1.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The value is saved before the broadcast, so a subscriber reading the preference
                // sees the new state.
                Preference.saveBoolPreferences(UserSettingActivity.this,"setting_look",on);

                Log.i("TAG", "setting_look"+Preference.getBoolPreferences(UserSettingActivity.this,"setting_look",false));

                    // Posts a boxed Boolean on the default bus, so every subscriber to Boolean
                    // events receives it.
                    EventBus.getDefault().post(on);

            }
        });

    }





    @OnClick({R.id.button_user_logout, R.id.relativeLayout_clear, R.id.relativeLayout_safe,R.id.relativeLayout_about})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.button_user_logout: {
                exitDialig = DialogUtils.showDeleteDialog(UserSettingActivity.this,
                        getResources().getString(R.string.text_message_exit), getResources().getString(R.string.cancel),
                        getResources().getString(R.string.sure), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Button 1 cancels. Button 2 logs out, starts LoginActivity and
                                // finishes this screen.
                                switch (v.getId()) {
                                    case R.id.iknow_alert_dialog_button1:
                                        exitDialig.dismiss();
                                        break;
                                    case R.id.iknow_alert_dialog_button2:
                                        MyApplication.doLogout(UserSettingActivity.this);
                                        Intent intent = new Intent(UserSettingActivity.this, LoginActivity.class);
                                        // With CLEAR_TOP, activities above an existing
                                        // LoginActivity in the task are removed.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);

                                        finish();
                                        exitDialig.dismiss();
                                        break;
                                }
                            }
                        }, 0);
                exitDialig.show();
            }
            break;
            case R.id.relativeLayout_clear:
                onClickClearCache();
                break;
            case R.id.relativeLayout_safe:
                startActivity(new Intent(UserSettingActivity.this, UserSafeActivity.class));
                break;
            case R.id.relativeLayout_about:
                UIHelper.showSimpleBack(UserSettingActivity.this, SimpleBackPage.Change_About);
                break;


        }

    }


    /**
     * 检查版本更新
     */
    private void checkAppVersionInfo() {
        // Delegates to the shared UpdateManager with this activity and the argument 1.
        UpdateManager.getUpdateManager().checkAppVersionInfo(UserSettingActivity.this, 1);
    }



    /**
     * 计算缓存的大小
     */
    private void caculateCacheSize() {
        // The total is the files dir plus the cache dir, plus the external cache dir and the
        // PathUtils root path on API level 8 or higher.
        long fileSize = 0;
        try {
            File filesDir = MyApplication.getInstance().getFilesDir();
            File cacheDir = MyApplication.getInstance().getCacheDir();

            fileSize += FileUtils.getDirSize(filesDir);
            fileSize += FileUtils.getDirSize(cacheDir);
            // 2.2版本才有将应用缓存转移到sd卡的功能
            if (MyApplication.isMethodsCompat(Build.VERSION_CODES.FROYO)) {
                File externalCacheDir = MethodsCompat.getExternalCacheDir(this);
                // 外存情况
                fileSize += FileUtils.getDirSize(externalCacheDir);
                fileSize += (FileUtils.getDirSize(new File(PathUtils.getRootPath())));
            }
            // A zero total keeps the "0KB" default rather than formatting it.
            if (fileSize > 0) {
                cacheSize = FileUtils.formatFileSize(fileSize);

            }


            // This runs on the worker thread, so the label update is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCurrentNumber.setText(cacheSize);
                }
            });

        } catch (Exception e) {
            // Any exception from sizing leaves the label untouched and is only printed.
            e.printStackTrace();

        }
    }


    /**
     * 清除缓存
     */
    private void onClickClearCache() {


        clearDialog = DialogUtils.showDeleteDialog(UserSettingActivity.this, getString(R.string.clean_cache_mes),
                getResources().getString(R.string.cancel), getResources().getString(R.string.clear), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iknow_alert_dialog_button1:
                                clearDialog.dismiss();
                                break;
                            case R.id.iknow_alert_dialog_button2:
                                // After clearing, the label is reset to "0KB" directly instead of
                                // being measured again.
                                UIHelper.clearAppCache(UserSettingActivity.this);
                                tvCurrentNumber.setText("0KB");
                                clearDialog.dismiss();

                                break;
                        }
                    }
                }, 0);
        clearDialog.show();




    }





}
