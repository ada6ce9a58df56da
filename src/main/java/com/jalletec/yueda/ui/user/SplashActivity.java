/*
 * Chooses the first screen: a non-blank id in the stored user info opens HomeActivity, and
 * anything else opens LoginActivity. The splash finishes at once, so Back never returns to it.
 */
package com.jalletec.yueda.ui.user;

import android.content.Intent;
import android.os.Bundle;

import com.jalletec.library.baselibrary.base.CommonBaseActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.home.HomeActivity;
import com.jalletec.yueda.utils.StringUtils;

/**
 * 启动页: the stored user goes straight to home, anyone else to login.
 */
public class SplashActivity extends CommonBaseActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initData() {
        boolean login = StringUtils.notBlank(MyApplication.getInstance().getUserInfo().getId());
        startActivity(new Intent(this, login ? HomeActivity.class : LoginActivity.class));
        finish();
    }

    @Override
    protected void initEvent() {

    }
}
