/*
 * Screen that binds a third-party sign-in, identified by the openid and the from type in the
 * launching Intent, to a phone number, a verification code and a password. The code button checks
 * the phone number, requests an SMS code and starts a 60-second countdown. While it runs, the
 * isCheck flag blocks repeat requests. The bind button checks all three inputs, then calls
 * thirdPartLogin. On success it loads the user's profile, stores the token and user ID globally,
 * saves the openid in preferences and opens HomeActivity. Tapping outside the focused EditText
 * hides the soft keyboard.
 */
package com.jalletec.yueda.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalletec.library.baselibrary.base.CommonBaseActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.api.BizResult;
import com.jalletec.yueda.api.HttpCallBack;
import com.jalletec.yueda.api.YueDaApi;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.home.HomeActivity;
import com.jalletec.yueda.ui.user.login.LoginBean;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.RegexValidateUtil;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.ToastUtils;

public class BangDingActivity extends CommonBaseActivity {
    /**
     * Filled from Intent extras in initData and passed unchanged to thirdPartLogin; each stays
     * null if its extra is absent.
     */
    public String openid;
    public String fromType;
    public String userName;
    public String userIcon;
    @BindView(R.id.bangding_phone)
    EditText bangdingPhone;
    @BindView(R.id.bangding_yanzhengma)
    EditText bangdingYanzhengma;
    @BindView(R.id.tv_check_number_bangding)
    TextView tvCheckNumberBangding;
    @BindView(R.id.bangding_password)
    EditText bangdingPassword;
    @BindView(R.id.btn_bangding)
    Button btnBangding;
    CountDownTimer timer;

    /**
     * True from the moment a code is requested until the countdown finishes or the screen is
     * destroyed; while true, taps on the code button do nothing.
     */
    private boolean isCheck = false;
    /**
     * Makes the bind button clickable and orange only when the phone, password and code fields are
     * all non-blank after trimming; otherwise it is gray and not clickable.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = bangdingPhone.getText().toString().trim();
            String pass = bangdingPassword.getText().toString().trim();
            String num = bangdingYanzhengma.getText().toString().trim();
            if (StringUtils.notBlank(phone) && StringUtils.notBlank(pass) && StringUtils.notBlank(num)) {
                btnBangding.setClickable(true);
                btnBangding.setBackgroundResource(R.drawable.shape_button_orange);
            } else {
                btnBangding.setClickable(false);
                btnBangding.setBackgroundResource(R.drawable.shape_button_gray);
            }
        }
    };


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bang_ding);
    }

    @Override
    protected void initData() {

        mToolbar.setToolbarTitleContent(getResources().getString(R.string.string_text_bangding_title));
        // The watcher is on all three fields, so the button state follows whichever changes last.
        bangdingPhone.addTextChangedListener(textWatcher);
        bangdingYanzhengma.addTextChangedListener(textWatcher);
        bangdingPassword.addTextChangedListener(textWatcher);
        bangdingPhone.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // This filter returns source unchanged, so the listener itself removes no characters; the
        // numeric keyboard comes from the input type set above.
        bangdingPhone.setKeyListener(new DigitsKeyListener() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source;
            }
        });

        bangdingYanzhengma.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        bangdingYanzhengma.setKeyListener(new DigitsKeyListener() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source;
            }
        });
        openid = getIntent().getStringExtra("openid");
        fromType = getIntent().getStringExtra("from");
        userName = getIntent().getStringExtra("userName");
        userIcon = getIntent().getStringExtra("userIcon");


    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.btn_bangding, R.id.tv_check_number_bangding})
    public void onViewClicked(View view) {
        String phone = bangdingPhone.getText().toString().trim();
        String pass = bangdingPassword.getText().toString().trim();
        String num = bangdingYanzhengma.getText().toString().trim();

        // Both buttons share this handler; the trimmed text of all three fields is read before the
        // view ID picks a branch.
        switch (view.getId()) {
            case R.id.btn_bangding:
                // The checks run in this order and only the first failure is shown: for example,
                // an empty phone together with an empty code shows only the empty-phone toast.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "手机号不能为空");
                } else if (StringUtils.isEmpty(num)) {
                    ToastUtils.showToast(this, "验证码不能为空");
                } else if (StringUtils.isEmpty(pass)) {
                    ToastUtils.showToast(this, "密码不能为空");
                } else if (!RegexValidateUtil.checkCellphone(phone)) {
                    ToastUtils.showToast(this, "手机号格式不正确");
                } else if (RegexValidateUtil.checkPassWord(pass)) {
                    Bangding(phone, pass, num);
                } else {
                    ToastUtils.showToast(this, "密码格式不正确");
                }
                break;
            case R.id.tv_check_number_bangding:

                // Taps made while a countdown is running are ignored without a toast.
                if (!isCheck) {
                    if (StringUtils.notBlank(phone)) {
                        if (RegexValidateUtil.checkCellphone(phone)) {
                            getCheckNumber(phone);
                            // The flag is set once the request has been sent, not when it
                            // succeeds, so a failed request still blocks retries until the timer
                            // ends.
                            isCheck = true;
                        } else {
                            ToastUtils.showToast(this, "手机号格式不正确");
                        }
                    } else {
                        ToastUtils.showToast(this, "手机号不能为空");
                    }
                }
                break;
        }
    }


    public void getCheckNumber(String phone) {

        // The dialog is closed by either network callback, or by the timer's onFinish if neither
        // callback has closed it yet.
        DialogUtils.showProgressDialogWithMessage(this, "正在获取验证码");
        // The countdown starts before the request goes out, so it runs whether or not the server
        // answers.
        getCheckCode();
        YueDaApi.sendVerificationCode(phone, "3", new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String url, BizResult bizResult) {
                // Both branches show the server's message; the result code changes nothing else
                // here.
                if (bizResult.getCode() == 0) {
                    ToastUtils.showToast(BangDingActivity.this, bizResult.getMessage());

                } else {
                    ToastUtils.showToast(BangDingActivity.this, bizResult.getMessage());

                }
                DialogUtils.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtils.showToast(BangDingActivity.this, errorMsg);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Sends the bind request. Only code 0 continues, parsing the data into a LoginBean and passing
     * it to getUserInfo. Any other code, 10019 included, only shows the message, and a network
     * failure is not reported to the user.
     */
    public void Bangding(String phone, String password, String num) {
        YueDaApi.thirdPartLogin(phone, num, password, fromType, openid, userName, userIcon, new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String url, BizResult bizResult) {

                if (bizResult.getCode() == 0) {

                    ToastUtils.showToast(BangDingActivity.this, bizResult.getMessage());
                    LoginBean loginBean = JSON.parseObject(bizResult.getData(), LoginBean.class);
                    getUserInfo(loginBean);
                } else if (bizResult.getCode() == 10019) {
                    ToastUtils.showToast(BangDingActivity.this, bizResult.getMessage());
                } else {

                    ToastUtils.showToast(BangDingActivity.this, bizResult.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        });
    }

    /**
     * Sets the global token and user ID from the bind response, then fetches the profile for the
     * bound account. On code 0 it copies the token and ID into the profile and logs in. Any other
     * code, or a failure, leaves the screen as it is.
     */
    public void getUserInfo(LoginBean bean) {
        MyApplication.mToken = bean.getToken();
        MyApplication.userId = bean.getId();
        YueDaApi.personalInfo(bean.getId(), new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String url, BizResult bizResult) {

                if (bizResult.getCode() == 0) {
                    UserInfo user = JSON.parseObject(bizResult.getData(), UserInfo.class);
                    user.setToken(bean.getToken());
                    user.setId(bean.getId());
                    MyApplication.doLogin(BangDingActivity.this, user);
                    SharedPreferences shared = getSharedPreferences(
                            "platfrom", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shared.edit();
                    // A from type of "1" writes the fromW and openidW keys, and "2" writes the
                    // fromo and openido keys. Any other value writes nothing, though commit still
                    // runs.
                    if (fromType.equals("1")) {
                        editor.putInt("fromW", 1);
                        editor.putString("openidW", openid);
                    } else if (fromType.equals("2")) {
                        editor.putInt("fromo", 1);
                        editor.putString("openido", openid);
                    }

                    // commit writes synchronously, so the keys are on disk before HomeActivity
                    // starts.
                    editor.commit();

                    MyApplication.doLogin(BangDingActivity.this, user);
                    Intent intent = new Intent(BangDingActivity.this, HomeActivity.class
                    );
                    startActivity(intent);
                    DialogUtils.dismiss();
                    // Finishing removes this screen from the back stack, so Back from the home
                    // screen does not return here.
                    finish();

                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        });
    }

    private void getCheckCode() {
        // Runs for 60 s with 1 s ticks. Integer division shows whole seconds: for example, 59500
        // ms remaining becomes 59.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCheckNumberBangding.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Clearing the flag lets the code button send a new request.
                isCheck = false;
                tvCheckNumberBangding.setText("获取验证码");
                DialogUtils.dismiss();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick or onFinish calls from updating the views of a destroyed
        // screen.
        if (null != timer) {
            isCheck = false;
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a finger-down is checked; every event still goes to super, so the touch itself
        // behaves as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds in window coordinates. The comparisons are strict, so a touch on the exact edge
     * counts as outside. For example, with left 0 and width 100, x = 50 gives false and x = 150
     * gives true. A null or non-EditText focus returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // 点击EditText的事件，忽略它。
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token means there is no window to detach the keyboard from, so the call is
        // skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
