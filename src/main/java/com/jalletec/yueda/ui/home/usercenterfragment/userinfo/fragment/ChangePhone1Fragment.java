/*
 * Changes the logged-in user's phone number. The user enters a new number, requests a verification
 * code, then submits the number and the code. The code button uses an isCheck flag and a 60-second
 * CountDownTimer, so only one request is sent per countdown. Submit calls phoneModify with the
 * stored user id. On success it writes the new number into the in-memory user info and finishes
 * the activity. A TextWatcher on the code field turns the finish button on or grays it out.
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

public class ChangePhone1Fragment extends BaseFragmentV4 implements View.OnClickListener {
    TextView toolbarBack;
    TextView toolbarTitle;
    EditText ed_phone, ed_yanzhengma;
    /**
     * btn_next is bound to the btn_finish view id, which is the id onClick matches.
     */
    TextView tv_number,btn_next;
    CountDownTimer timer;
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_phone02, container, false);
    }

    @Override
    public void initView(View currentView) {
        toolbarBack = currentView.findViewById(R.id.toolbar_back);
        toolbarTitle = currentView.findViewById(R.id.toolbar_title);
        ed_phone = currentView.findViewById(R.id.change_phone1);
        ed_yanzhengma = currentView.findViewById(R.id.change_yanzhengma);
        tv_number = currentView.findViewById(R.id.tv_check_number_change);
        btn_next = currentView.findViewById(R.id.btn_finish);
        toolbarBack = currentView.findViewById(R.id.toolbar_back);
        toolbarTitle = currentView.findViewById(R.id.toolbar_title);
    }

    @Override
    public void initData() {
        toolbarTitle.setText(getResources().getString(R.string.chang_phone_title2));
             // Only the code field is watched, so typing the phone alone does not change the
             // button state.
             ed_yanzhengma.addTextChangedListener(textWatcher);
    }

    @Override
    public void initListener() {
        tv_number.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both inputs are read once per click and shared by every case.
        String phone = ed_phone.getText().toString().trim();
        String num = ed_yanzhengma.getText().toString().trim();
        switch (v.getId()) {
            case R.id.toolbar_back:
                getActivity().finish();
                break;

            case R.id.tv_check_number_change:
                // isCheck is set only after the request starts, and it is cleared when the
                // countdown finishes or the fragment is destroyed.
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
            case R.id.btn_finish:
                // Submit checks only that both fields are non-empty; the phone format is checked
                // only on the code button.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getContext(), "手机号不能为空");
                } else if (StringUtils.isEmpty(num)) {
                    ToastUtils.showToast(getContext(), "验证码不能为空");
                } else {
                    changePhone(phone,num );
                }
                break;

        }
    }

    /**
     * 修改手机号
     */
    private void changePhone(final String phone, final String num) {
        // The user id comes from the stored user info, so nothing is sent when no user is logged
        // in.
        if (Utils.isLogin(getActivity())) {

            YueDaApi.phoneModify(phone, MyApplication.getInstance().getUserInfo().getId(), num, new HttpCallBack<BizResult>() {
                @Override
                public void onSuccess(String data, BizResult body) {
                    if (body.getCode() == 0) {
                        // Updating the stored user info means the password screen's label, which
                        // reads getPhone, shows the new number without a reload.
                        MyApplication.getInstance().getUserInfo().setPhone(phone);
                        ToastUtils.showToast(getContext(), body.getMessage());
                        getActivity().finish();

                    } else {
                        ToastUtils.showToast(getContext(), body.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {

                }
            });
        }
    }


    /**
     * 获取验证码
     *
     * @param phone
     */
    public void getCheckNumber(String phone) {
        DialogUtils.showProgressDialogWithMessage(getContext(), "正在获取验证码");
        getCheckCode();
        // Sends type "1" here; the password screen sends "2".
        YueDaApi.sendVerificationCode(phone, "1", new HttpCallBack<BizResult>() {

            @Override
            public void onSuccess(String data, BizResult body) {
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

    private boolean isCheck = false;
    private void getCheckCode() {
        // A 60000 ms countdown with 1000 ms ticks; with 30500 ms left, the label shows 30 seconds.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_number.setText((millisUntilFinished / 1000) + "秒后重发");
            }
            @Override
            public void onFinish() {

                tv_number.setText("获取验证码");
                isCheck=false;
                DialogUtils.dismiss();
            }

        }.start();
    }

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
            String num = ed_yanzhengma.getText().toString().trim();
            // Both fields must be non-blank for the orange, clickable state; otherwise the button
            // is gray and cannot be clicked.
            if (StringUtils.notBlank(phone) && StringUtils.notBlank(num)) {
                btn_next.setClickable(true);
                btn_next.setBackgroundResource(R.drawable.shape_button_orange);
            } else {
                btn_next.setClickable(false);
                btn_next.setBackgroundResource(R.drawable.shape_button_gray);
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from updating the label after the fragment is destroyed, and
        // isCheck is reset with it.
        if (timer != null) {
            isCheck = false;
            timer.cancel();
            timer = null;
        }
    }
}
