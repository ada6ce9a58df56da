/*
 * Runs sign-in in two network steps. A phone-and-password click is checked for blanks, shows a
 * progress dialog and goes to the presenter, which answers through loginToActivity with the
 * account or through loginResult with a text to show. After loginToActivity, the token and id go
 * into MyApplication's static fields and personalInfo fetches the profile. The profile is stored
 * through MyApplication.doLogin, and HomeActivity then opens over a cleared stack. Every progress
 * dialog here sits in DialogUtils' single shared slot, so each step replaces or dismisses the same
 * dialog, and onDestroy closes whatever is left.
 */
package com.jalletec.yueda.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalletec.library.baselibrary.base.BasePresenterActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.api.BizResult;
import com.jalletec.yueda.api.HttpCallBack;
import com.jalletec.yueda.api.YueDaApi;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.home.HomeActivity;
import com.jalletec.yueda.ui.user.login.LoginBean;
import com.jalletec.yueda.ui.user.login.LoginContact;
import com.jalletec.yueda.ui.user.login.LoginModel;
import com.jalletec.yueda.ui.user.login.LoginPresenter;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.ShareUtil;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.ToastUtils;

/**
 * 登录页: phone and password, or WeChat / Weibo sign-in; the profile is loaded before home opens.
 */
public class LoginActivity extends BasePresenterActivity<LoginPresenter, LoginModel> implements LoginContact.View {

    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_login_register)
    TextView tvLoginRegister;
    @BindView(R.id.img_login_wechat)
    ImageView imgLoginWechat;
    @BindView(R.id.img_login_weibo)
    ImageView imgLoginWeibo;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.btn_login, R.id.tv_login_register, R.id.img_login_wechat, R.id.img_login_weibo})
    public void onViewClicked(View view) {
        String phone = getViewText(loginPhone);
        String pass = getViewText(loginPassword);
        switch (view.getId()) {
            case R.id.btn_login:
                // The checks reject only empty input, and the first empty field wins: with both
                // fields empty, only the phone message shows.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "手机号不能为空");
                } else if (StringUtils.isEmpty(pass)) {
                    ToastUtils.showToast(this, "密码不能为空");
                } else {
                    // Opened before the request so it covers the whole round trip; loginResult
                    // dismisses it, or loginToActivity replaces it with the profile dialog.
                    DialogUtils.showProgressDialogWithMessage(this, "正在登录");
                    mPresenter.goLogin(phone, pass);
                }
                break;
            case R.id.tv_login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.img_login_wechat:
                // The provider is passed as a number, 1 for the WeChat icon and 2 for the Weibo
                // icon, with null as the third argument.
                ShareUtil.qqWxLogin(1, this, null);
                break;
            case R.id.img_login_weibo:
                ShareUtil.qqWxLogin(2, this, null);
                break;
        }
    }

    @Override
    public void loginToActivity(LoginBean loginBean) {
        // Set before the profile request and left set if that request fails, while the stored
        // UserInfo is written only on success.
        MyApplication.mToken = loginBean.getToken();
        MyApplication.userId = loginBean.getId();
        // Replaces the login progress dialog in the shared slot, because
        // showProgressDialogWithMessage dismisses the old one itself.
        DialogUtils.showProgressDialogWithMessage(this, getResources().getString(R.string.loading_user_info));
        getUserInfo(loginBean);
    }

    @Override
    public void loginResult(String content) {
        // Closes the progress dialog from the login click so the user can edit the fields and
        // retry.
        DialogUtils.dismiss();
        ToastUtils.showToast(this, content);
    }

    private void getUserInfo(final LoginBean loginBean) {
        YueDaApi.personalInfo(loginBean.getId(), new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String url, BizResult body) {
                DialogUtils.dismiss();
                // Code 0 means the profile came back; any other code shows the server's message
                // and keeps the user on this screen.
                if (body.getCode() == 0) {
                    UserInfo userInfo = JSON.parseObject(body.getData(), UserInfo.class);
                    // The profile payload is completed with the token and id from the login answer
                    // before it is stored.
                    userInfo.setToken(loginBean.getToken());
                    userInfo.setId(loginBean.getId());
                    MyApplication.doLogin(LoginActivity.this, userInfo);
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    // NEW_TASK with CLEAR_TOP, followed by finish(), keeps Back from returning to
                    // the login screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(LoginActivity.this, body.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                DialogUtils.dismiss();
                ToastUtils.showToast(LoginActivity.this, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super so a dialog built on this activity is not left showing after it
        // is destroyed.
        DialogUtils.dismiss();
        super.onDestroy();
    }
}
