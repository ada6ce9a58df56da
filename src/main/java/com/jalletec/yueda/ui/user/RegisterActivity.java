/*
 * Registration screen: it collects a phone number, password, nickname and SMS code, checks them
 * locally, and sends them through YueDaApi.register. After a successful registration, the returned
 * token and id are stored in MyApplication. The profile is then fetched with YueDaApi.personalInfo
 * and the user is logged in before HomeActivity opens, so the two requests always run in that
 * order. The code button starts a 60-second CountDownTimer and sets isCheck, which blocks further
 * code requests until the timer finishes or the activity is destroyed. The agreement text is
 * fetched once in initData, and touches outside the focused EditText hide the soft keyboard.
 */
package com.jalletec.yueda.ui.user;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalletec.library.baselibrary.base.CommonBaseActivity;
import com.jalletec.library.baselibrary.widget.toolbar.CustomToolbar;
import com.jalletec.yueda.R;
import com.jalletec.yueda.api.BizResult;
import com.jalletec.yueda.api.HttpCallBack;
import com.jalletec.yueda.api.YueDaApi;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.home.HomeActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.SimpleBackPage;
import com.jalletec.yueda.ui.user.login.LoginBean;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.RegexValidateUtil;
import com.jalletec.yueda.utils.ShareUtil;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.UIHelper;

public class RegisterActivity extends CommonBaseActivity {

    @BindView(R.id.toolbar_back)
    TextView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_confirm)
    TextView toolbarConfirm;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.register_phone)
    EditText registerPhone;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.register_nicename)
    EditText registerNicename;
    @BindView(R.id.register_yanzhengma)
    EditText registerYanzhengma;
    /**
     * Serves both as the code-request button and, while the timer runs, as the countdown label.
     */
    @BindView(R.id.tv_check_number)
    TextView tvCheckNumber;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.img_register_wechat)
    ImageView imgRegisterWechat;
    @BindView(R.id.img_register_weibo)
    ImageView imgRegisterWeibo;
    @BindView(R.id.text_info)
    TextView textInfo;
    /**
     * Stays null until initAbout gets a response with code 0; until then the text_info click does
     * nothing.
     */
    String agreement;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initData() {
        mToolbar.setToolbarTitleContent(getResources().getString(R.string.string_text_regedit_title));
        // All four fields carry textWatcher, so the register button's colour and clickability
        // are recomputed whichever field changes.
        registerPhone.addTextChangedListener(textWatcher);
        registerPassword.addTextChangedListener(textWatcher);
        registerNicename.addTextChangedListener(textWatcher);
        registerYanzhengma.addTextChangedListener(textWatcher);
        registerPhone.setInputType(
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The overridden filter returns source unchanged, so every typed character is kept as is.
        registerPhone.setKeyListener(new DigitsKeyListener() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source;
            }
        });
        registerYanzhengma.setInputType(
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Same pass-through filter as the phone field.
        registerYanzhengma.setKeyListener(new DigitsKeyListener() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source;
            }
        });
        initAbout();
    }

    @Override
    protected void initEvent() {

    }

    private void initAbout() {
        // The response only fills agreement; a non-zero code or a failure leaves it unchanged and
        // shows nothing to the user.
        YueDaApi.getAbout(new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String url, BizResult body) {
                if (body.getCode() == 0) {
                    // The data string is parsed as a JSON object, and the dotted name below is
                    // read as one flat key, not as a path.
                    JSONObject object = JSONObject.parseObject(body.getData());
                    agreement = object.getString("app.aboutus.agreement");

                }

            }

            @Override
            public void onFailure(int statusCode, String msg) {

            }
        });
    }

    @OnClick({R.id.btn_register, R.id.img_register_wechat, R.id.img_register_weibo, R.id.text_info, R.id.tv_check_number})
    public void onViewClicked(View view) {
        // All four fields are read and trimmed before the switch, so a value made only of spaces
        // counts as empty in every branch.
        String phone = registerPhone.getText().toString().trim();
        String pass = registerPassword.getText().toString().trim();
        String nickname = registerNicename.getText().toString().trim();
        String num = registerYanzhengma.getText().toString().trim();

        switch (view.getId()) {
            case R.id.btn_register:
                // Emptiness is checked in the order phone, password, nickname, code, and only the
                // first empty field gets a toast; for example, a blank phone and a blank code
                // together show only the phone message.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showToast(RegisterActivity.this, "手机号不能为空");
                } else if (StringUtils.isEmpty(pass)) {
                    ToastUtils.showToast(RegisterActivity.this, "密码不能为空");
                } else if (StringUtils.isEmpty(nickname)) {
                    ToastUtils.showToast(RegisterActivity.this, "昵称不能为空");
                } else if (StringUtils.isEmpty(num)) {
                    ToastUtils.showToast(RegisterActivity.this, "验证码不能为空");
                } else {
                    // Only the phone and password formats are checked locally through
                    // RegexValidateUtil; the code is sent exactly as typed.
                    if(RegexValidateUtil.checkCellphone(phone)){
                        if(RegexValidateUtil.checkPassWord(pass)){
                            registerUser(phone, pass, num, nickname);
                        }else ToastUtils.showToast(RegisterActivity.this,"密码格式不正确");
                    }else ToastUtils.showToast(RegisterActivity.this, "手机号格式不正确");

                }
                break;
            case R.id.img_register_wechat:
                // The WeChat and Weibo images differ only in the first argument passed to
                // ShareUtil.qqWxLogin.
                ShareUtil.qqWxLogin(1, this, null);
                break;
            case R.id.img_register_weibo:
                ShareUtil.qqWxLogin(2, this, null);

                break;
            case R.id.text_info:
                if (StringUtils.notBlank(agreement)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("agreement", agreement);
                    UIHelper.showSimpleBack(this, SimpleBackPage.Change_Xieyi,
                            bundle);
                }
                break;
            case R.id.tv_check_number:
                // isCheck blocks a second request while the countdown runs; it is set only after a
                // well-formed phone number has triggered getCheckNumber.
                if (!isCheck) {
                    if (StringUtils.notBlank(phone)) {

                        if(RegexValidateUtil.checkCellphone(phone)){
                            getCheckNumber(phone);
                            isCheck = true;
                        }else ToastUtils.showToast(RegisterActivity.this, "手机号格式不正确");
                    } else
                        ToastUtils.showToast(this, "手机号不能为空");

                }
                break;
        }
    }

    private void registerUser(String phone, String pass, String num, String nickname) {
        // The values are passed in the API's order (phone, nickname, code, password), which
        // differs from this method's parameter order.
        YueDaApi.register(phone, nickname, num, pass, new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String url, BizResult body) {
                if (body.getCode() == 0) {
                    LoginBean mInfo = JSON.parseObject(body.getData(),
                            LoginBean.class);
                    // Token and id are stored before the profile request is made, so they are
                    // already set while getUserInfo runs.
                    MyApplication.mToken = mInfo.getToken();
                    MyApplication.userId = mInfo.getId();
                    // The progress dialog opened here is closed by getUserInfo's answer, on
                    // success after HomeActivity has been started.
                    DialogUtils.showProgressDialogWithMessage(RegisterActivity.this, getResources().getString(R.string.loading_user_info));
                    getUserInfo(mInfo);
                } else
                    ToastUtils.showToast(RegisterActivity.this, body.getMessage());
            }

            @Override
            public void onFailure(int statusCode, String msg) {
            }
        });
    }

    public void getUserInfo(final LoginBean loginBean) {

        YueDaApi.personalInfo(loginBean.getId(), new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String url, BizResult body) {
                if (body.getCode() == 0) {
                    // The parsed profile gets the registration token and id written over whatever
                    // the profile data held, so MyApplication.doLogin receives both.
                    UserInfo userInfo = JSON.parseObject(body.getData(), UserInfo.class);
                    userInfo.setToken(loginBean.getToken());
                    userInfo.setId(loginBean.getId());
                    MyApplication.doLogin(RegisterActivity.this, userInfo);
                    Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
                    // CLEAR_TOP removes any activities above an existing HomeActivity in its task;
                    // finish() then takes this screen off the stack as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    DialogUtils.dismiss();
                    finish();

                } else {
                    ToastUtils.showToast(RegisterActivity.this, body.getMessage());
                    DialogUtils.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                ToastUtils.showToast(RegisterActivity.this, msg);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * True from a code request until the timer finishes or onDestroy runs; the send callbacks
     * never reset it, so the button stays locked for the full 60 seconds.
     */
    private boolean isCheck = false;

    public void getCheckNumber(String phone) {
        // The timer starts before the request is sent, so the countdown runs whether or not the
        // send succeeds; either callback closes the dialog.
        DialogUtils.showProgressDialogWithMessage(this, "正在获取验证码");
        getCheckCode();
        YueDaApi.sendVerificationCode(phone, "1", new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String url, BizResult body) {
                if (body.getCode() == 0) {
                    ToastUtils.showToast(RegisterActivity.this, body.getMessage());

                } else
                    ToastUtils.showToast(RegisterActivity.this, body.getMessage());
                DialogUtils.dismiss();

            }

            @Override
            public void onFailure(int statusCode, String msg) {
                ToastUtils.showToast(RegisterActivity.this, msg);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Holds only the latest countdown; onDestroy cancels it and sets it back to null.
     */
    CountDownTimer timer;

    private void getCheckCode() {
        // Runs 60000 ms in 1000 ms steps; onTick shows whole seconds by integer division, so 58999
        // ms left displays 58.
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvCheckNumber.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                isCheck = false;
                tvCheckNumber.setText("获取验证码");
                // Dismissing here also closes the progress dialog if neither send callback has run
                // by the end of the countdown.
                DialogUtils.dismiss();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.dismiss();
        // Cancelling stops onTick and onFinish from writing to tvCheckNumber after the activity is
        // gone.
        if (timer != null) {
            isCheck = false;
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Enables the register button with the orange shape only when all four trimmed fields are
     * non-blank; otherwise it disables the button and shows the gray shape.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = registerPhone.getText().toString().trim();
            String pass = registerPassword.getText().toString().trim();
            String nickname = registerNicename.getText().toString().trim();
            String num = registerYanzhengma.getText().toString().trim();

            if (StringUtils.notBlank(phone) && StringUtils.notBlank(pass) && StringUtils.notBlank(nickname) && StringUtils.notBlank(num)) {
                btnRegister.setClickable(true);
                btnRegister.setBackgroundResource(R.drawable.shape_button_orange);
            } else {
                btnRegister.setClickable(false);
                btnRegister.setBackgroundResource(R.drawable.shape_button_gray);
            }

        }
    };

    /**
     * Only ACTION_DOWN is examined, and the event always goes on to super, so hiding the keyboard
     * never swallows the touch itself.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Take a focused EditText at window position (100, 200) with size 300×50: its box spans x
        // 100–400 and y 200–250, so a touch at (150, 300) lies below it and returns true. The
        // comparisons are strict, so a touch exactly at x 100 counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    private void hideKeyboard(IBinder token) {
        // getWindowToken is null when the view is not attached to a window; HIDE_NOT_ALWAYS leaves
        // open a keyboard that was shown with SHOW_FORCED.
        if (token != null) {

            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
