/*
 * Resets the logged-in user's password through phone verification. When the user is logged in, the
 * phone label is filled from the stored user info. The code button sends a verification code and
 * starts a 60-second countdown, and isCheck blocks further sends while it runs. The submit button
 * checks the inputs in a fixed order before calling resetPassword. A TextWatcher turns the submit
 * button on or grays it out, and onDestroy cancels the countdown.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalletec.library.baselibrary.base.BaseFragmentV4;
import com.jalletec.yueda.R;
import com.jalletec.yueda.api.BizResult;
import com.jalletec.yueda.api.HttpCallBack;
import com.jalletec.yueda.api.YueDaApi;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.RegexValidateUtil;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.Utils;

public class ChangePasswordFragment extends BaseFragmentV4 implements View.OnClickListener {
    /**
     * A TextView, so the user cannot edit the number here; its text comes only from the user info
     * in initData.
     */
    TextView ed_phone;
    EditText ed_yanzhengma, ed_password,ed_password_new;
    TextView tv_number, btn_change;
    TextView toolbarBack;
    TextView toolbarTitle;
    /**
     * The resend countdown, kept so onDestroy can cancel it.
     */
    CountDownTimer timer;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void initView(View currentView) {
        ed_phone = currentView.findViewById(R.id.change_phone);
        ed_yanzhengma = currentView.findViewById(R.id.change_yanzhengma);
        ed_password = currentView.findViewById(R.id.change_password);
        ed_password_new = currentView.findViewById(R.id.new_password);
        tv_number = currentView.findViewById(R.id.tv_check_number_change);
        btn_change = currentView.findViewById(R.id.btn_change);
        toolbarBack = currentView.findViewById(R.id.toolbar_back);
        toolbarTitle = currentView.findViewById(R.id.toolbar_title);
    }

    @Override
    public void initData() {
        toolbarTitle.setText(getResources().getString(R.string.chang_password_title));
        // When no user is logged in, the label keeps its layout text, and both the code request
        // and the submit checks read that text.
        if (Utils.isLogin(getActivity())) {
            ed_phone.setText(MyApplication.getInstance().getUserInfo().getPhone());
        }
        // The code and both password fields are watched, so the button state follows whichever
        // changes last.
        ed_yanzhengma.addTextChangedListener(textWatcher);
        ed_password.addTextChangedListener(textWatcher);
        ed_password_new.addTextChangedListener(textWatcher);
    }

    @Override
    public void initListener() {
        tv_number.setOnClickListener(this);
        btn_change.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All four inputs are read on every click, back included, because the switch cases share
        // them.
        String phone = ed_phone.getText().toString().trim();
        String pass = ed_password.getText().toString().trim();
        String pass_sure=ed_password_new.getText().toString().trim();
        String num = ed_yanzhengma.getText().toString().trim();
        switch (v.getId()) {
            case R.id.toolbar_back:
                getActivity().finish();
                break;
            case R.id.btn_change:
                // Checks stop at the first failure, in this order: phone, code and password empty,
                // then the passwords match, then phone format, then password format. An empty
                // confirm field fails the match check because pass is already non-empty. Example:
                // pass "abc" and confirm "abd" show the mismatch toast, and no format check runs.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getContext(), "手机号不能为空");
                } else if (StringUtils.isEmpty(num)) {
                    ToastUtils.showToast(getContext(), "验证码不能为空");
                } else if (StringUtils.isEmpty(pass)) {
                    ToastUtils.showToast(getContext(), "密码不能为空");
                }else if(!pass_sure.equals(pass)){
                    ToastUtils.showToast(getContext(), "两次密码输入不一致");
                }else if(!RegexValidateUtil.checkCellphone(phone)){
                    ToastUtils.showToast(getContext(), "手机号格式不正确");
                }else if(RegexValidateUtil.checkPassWord(pass)){
                    forgetPassword(phone, pass, num);
                }else{
                    ToastUtils.showToast(getContext(),"密码格式不正确");
                }
                break;
            case R.id.tv_check_number_change:
                // isCheck is set only after getCheckNumber starts the request. It is cleared by
                // the timer's onFinish or by onDestroy, so taps during the countdown do nothing.
                if (!isCheck) {
                    if (StringUtils.notBlank(phone)) {
                        if (!RegexValidateUtil.checkCellphone(phone)) {
                            ToastUtils.showToast(getContext(), "手机号格式不正确");
                        } else {
                            getCheckNumber(phone);
                            isCheck=true;
                        }
                    } else {
                        ToastUtils.showToast(getContext(), "手机号不能为空");
                    }
                }
                break;

        }
    }
    /**
     * 获取验证码
     *
     * @param phone
     */
    public void getCheckNumber(String phone) {
        // The progress dialog is closed by either response callback, and also when the countdown
        // finishes.
        DialogUtils.showProgressDialogWithMessage(getContext(), "正在获取验证码");
        // The countdown starts before the request is sent, so it runs even if the request fails.
        getCheckCode();
        // The type argument "2" is passed as is; the phone change screen sends "1".
        YueDaApi.sendVerificationCode(phone, "2", new HttpCallBack<BizResult>() {

            @Override
            public void onSuccess(String data, BizResult body) {
                // Both codes show the server's message, and the progress dialog closes in every
                // case.
                if (body.getCode() == 0) {
                    ToastUtils.showToast(getContext(), body.getMessage());
                } else {
                    ToastUtils.showToast(getContext(), body.getMessage());
                }
                DialogUtils.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtils.showToast(getContext(), errorMsg);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * 重置密码
     *
     * @param phone
     * @param password
     * @param code
     */
    public void forgetPassword(String phone, String password, String code) {
        YueDaApi.resetPassword(phone, password, code, new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String data, BizResult body) {
                // Code 0 finishes the hosting activity. Any other code shows a fixed failure toast
                // rather than the server's message.
                if (body.getCode() == 0) {
                    ToastUtils.showToast(getActivity(), "修改成功");
                    getActivity().finish();
                } else {
                    ToastUtils.showToast(getActivity(), "修改失败");

                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        });
    }
    private void getCheckCode() {
        // 60000 ms in total with a tick every 1000 ms. The label shows whole seconds through
        // integer division: 59999 ms left shows "59秒后重发".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_number.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                isCheck = false;
                tv_number.setText("获取验证码");
                DialogUtils.dismiss();
            }

        }.start();
    }
    /**
     * True while a countdown is running; checked before a new code can be requested.
     */
    private boolean isCheck = false;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = ed_phone.getText().toString().trim();
            String pass = ed_password.getText().toString().trim();
            String pass_sure=ed_password_new.getText().toString().trim();
            String num = ed_yanzhengma.getText().toString().trim();
            // The button becomes clickable with the orange background only when all four fields
            // are non-blank. Otherwise it becomes unclickable with the gray background, and its
            // listener stays attached.
            if (StringUtils.notBlank(phone) && StringUtils.notBlank(pass) && StringUtils.notBlank(num) && StringUtils.notBlank(pass_sure)) {
                btn_change.setClickable(true);
                btn_change.setBackgroundResource(R.drawable.shape_button_orange);
            } else {
                btn_change.setClickable(false);
                btn_change.setBackgroundResource(R.drawable.shape_button_gray);
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to the label after the fragment is destroyed, and
        // isCheck is reset at the same time.
        if (timer != null) {
            isCheck = false;
            timer.cancel();
            timer = null;
        }
    }
}
