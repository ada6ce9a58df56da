/*
 * Verifies the user's current phone number with an SMS code as the first step of changing it.
 * initView binds the views, and it must run before initData and initListener because both use
 * those fields. initData fills the phone from the logged-in user and watches the code field, and
 * initListener wires the clicks. Tapping the code link checks the phone, starts a 60-second
 * countdown and requests a code; the shared isCheck flag blocks repeat requests until the
 * countdown ends. Tapping next sends the phone and code for validation and, on success, moves on
 * to the second change-phone page.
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
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.SimpleBackPage;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.RegexValidateUtil;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.UIHelper;
import com.jalletec.yueda.utils.Utils;

public class ChangePhoneFragment extends BaseFragmentV4 implements View.OnClickListener {
    TextView ed_phone;
    EditText ed_yanzhengma;
    TextView tv_number;
    TextView btn_next;
    TextView toolbarBack;
    TextView toolbarTitle;
    CountDownTimer timer;

    /**
     * True from a code request until the countdown finishes or the fragment is destroyed; while it
     * is set, taps on the code link are ignored, so a second code cannot be requested during the
     * 60-second wait.
     */
    private boolean isCheck = false;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_phone01, container, false);
    }

    @Override
    public void initView(View currentView) {
        ed_phone = currentView.findViewById(R.id.change_phone1);
        ed_yanzhengma = currentView.findViewById(R.id.change_yanzhengma1);
        tv_number = currentView.findViewById(R.id.tv_check_number_change1);
        btn_next = currentView.findViewById(R.id.btn_next_change01);
        toolbarBack = currentView.findViewById(R.id.toolbar_back);
        toolbarTitle = currentView.findViewById(R.id.toolbar_title);
    }

    @Override
    public void initData() {
        //设置标题
        toolbarTitle.setText(getResources().getString(R.string.chang_phone_title1));
        // The phone comes only from the logged-in user's stored info. When no user is logged in,
        // the field keeps its layout text, and both click paths then depend on that text.
        if (Utils.isLogin(getActivity())) {
            ed_phone.setText(MyApplication.getInstance().getUserInfo().getPhone());
        }
        // Only the code field is watched, because the phone field is filled once above; each edit
        // of the code re-evaluates whether the next button is enabled.
        ed_yanzhengma.addTextChangedListener(textWatcher);
    }

    @Override
    public void initListener() {
        tv_number.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both values are read and trimmed on every click, so leading or trailing spaces never
        // reach validation or the request.
        String phone = ed_phone.getText().toString().trim();
        String num = ed_yanzhengma.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_check_number_change1:
                // The checks run in order: first a blank phone, then its format through
                // RegexValidateUtil. Only a phone that passes both triggers the request and sets
                // the flag.
                if (!isCheck) {
                    if (!StringUtils.notBlank(phone)) {
                        ToastUtils.showToast(getContext(), "手机号不能为空");
                    } else {
                        if (!RegexValidateUtil.checkCellphone(phone)) {
                            ToastUtils.showToast(getContext(), "手机号格式不正确");
                        } else {
                            getCheckNumber(phone);
                            isCheck = true;
                        }
                    }
                }
                break;
            case R.id.btn_next_change01:
                // The phone and code are checked again here because the button's clickable state
                // is only updated when the code field changes.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getContext(), "手机号不能为空");
                } else if (StringUtils.isEmpty(num)) {
                    ToastUtils.showToast(getContext(), "验证码不能为空");
                } else {
                    nextPhone(phone, num);
                }
                break;
            case R.id.toolbar_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * 验证原手机号
     *
     * @param phone
     * @param num
     */
    private void nextPhone(String phone, String num) {
        YueDaApi.originalPhoneValidate(phone, num, new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String data, BizResult body) {
                // Only a successful validation moves on: it opens the second change-phone page and
                // finishes the current activity, so pressing back does not return here.
                if (body.getCode() == 0) {
                    UIHelper.showSimpleBack(getContext(), SimpleBackPage.Change_Phone2);
                    getActivity().finish();
                } else {
                    ToastUtils.showToast(getContext(), body.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtils.showToast(getContext(), errorMsg);
            }
        });
    }


    /**
     * 输入框监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button becomes clickable with the orange background only when both trimmed
            // values are non-blank. For example, a code made only of spaces counts as blank and
            // leaves the button gray and unclickable.
            String phone = ed_phone.getText().toString().trim();
            String num = ed_yanzhengma.getText().toString().trim();
            if (StringUtils.notBlank(phone) && StringUtils.notBlank(num)) {
                btn_next.setClickable(true);
                btn_next.setBackgroundResource(R.drawable.shape_button_orange);
            } else {
                btn_next.setClickable(false);
                btn_next.setBackgroundResource(R.drawable.shape_button_gray);
            }
        }
    };

    public void getCheckNumber(String phone) {
        // The progress dialog and the countdown both start before the request is sent, so the
        // countdown runs whatever the result; either callback dismisses the dialog.
        DialogUtils.showProgressDialogWithMessage(getContext(), "正在获取验证码");
        getCheckCode();
        YueDaApi.sendVerificationCode(phone, "2", new HttpCallBack<BizResult>() {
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


    private void getCheckCode() {
        // Counts 60000 ms down in 1000 ms steps, and onTick shows the whole seconds left by
        // integer division, so 45800 ms shows 45. When it finishes, it clears isCheck, restores
        // the link text and dismisses the dialog again.
        timer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_number.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                isCheck = false;
                tv_number.setText("获取验证码");
                DialogUtils.dismiss();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the views of a destroyed fragment, and
        // the flag is reset along with it.
        if (timer != null) {
            isCheck = false;
            timer.cancel();
            timer = null;
        }
    }
}
