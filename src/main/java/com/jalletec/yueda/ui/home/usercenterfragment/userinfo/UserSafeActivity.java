/*
 * Shows and changes the user's WeChat and Weibo account links, and opens the change-phone and
 * change-password pages. initData first loads the cached link flags and union ids from the
 * "platfrom" preferences and masks the phone number. It then asks the server through
 * thirdPartUnbindCheck, and a successful answer overwrites those fields. Tapping a linked row
 * opens a confirm dialog that calls thirdPartUnbind. Tapping an unlinked row runs ShareSDK
 * authorization, then checkBangding and setSafe to bind. wxChat, micro and the two union-id fields
 * are shared by all these paths and decide which branch a click takes, while mHander applies the
 * label and preference changes after each server reply.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jalletec.library.baselibrary.base.CommonBaseActivity;
import com.jalletec.library.baselibrary.log.XLog;
import com.jalletec.yueda.R;
import com.jalletec.yueda.api.BizResult;
import com.jalletec.yueda.api.HttpCallBack;
import com.jalletec.yueda.api.YueDaApi;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.user.UserInfo;
import com.jalletec.yueda.ui.user.login.LoginBean;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.UIHelper;

import java.util.HashMap;

public class UserSafeActivity extends CommonBaseActivity {


    @BindView(R.id.rel_about_weixin)
    RelativeLayout relAboutWeixin;
    @BindView(R.id.tv_safe_winxin)
    TextView tvSafeWinxin;
    @BindView(R.id.rel_about_weibo)
    RelativeLayout relAboutWeibo;
    @BindView(R.id.tv_safe_qq)
    TextView tvSafeQq;
    @BindView(R.id.rel_about_phone)
    RelativeLayout relAboutPhone;
    @BindView(R.id.tv_safe_change_phone)
    TextView tvSafeChangePhone;
    @BindView(R.id.rel_password)
    RelativeLayout relPassword;
    /**
     * Kept as a field so the unbind callback can dismiss the confirm dialog after the server
     * replies.
     */
    Dialog saveDialog;
    /**
     * 1 when WeChat is linked. It comes from "fromW", is replaced by the server check, and decides
     * at click time between the unbind dialog and authorization.
     */
    int wxChat = 0;
    /**
     * 1 when Weibo is bound, as the preference "fromo" stores it after a bind.
     */
    int micro = 0;

    SafeModel  safeModel;
    SharedPreferences sharedPreferences;
    /**
     * arg1 selects the update. Codes 1 and 2 clear the WeChat or Weibo flag and stored id and set
     * "safe" to 1. Codes 3 and 4 only relabel the row as linked, because setSafe has already
     * written the preferences. Any other code commits an empty edit.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int from = msg.arg1;
            // Relies on sharedPreferences having been set in initData; messages are only sent from
            // click-driven callbacks, which come after it.
            SharedPreferences.Editor edit = sharedPreferences.edit();

            if (from == 1) {
                tvSafeWinxin.setText(getResources().getString(R.string.string_bangding_no_safe));
                wxChat = 0;
                edit.putInt("fromW", 0);
                edit.putString("openidW", null);
                edit.putInt("safe", 1);
            } else if (from == 2) {
                tvSafeQq.setText(getResources().getString(R.string.string_bangding_no_safe));
                micro = 0;
                edit.putInt("fromo", 0);
                edit.putString("openido", null);
                edit.putInt("safe", 1);
            } else if (from == 3) {

                tvSafeWinxin.setText(getResources().getString(R.string.string_bangding_safe));
            } else if (from == 4) {

                tvSafeQq.setText(getResources().getString(R.string.string_bangding_safe));
            }
            edit.commit();

        }
    };
    UserInfo info;
    String microBlogUnionId;
    String weChatUnionId;

    /**
     * These four fields are filled in the authorization callback and then read on the UI thread
     * when choosing what to send to checkBangding.
     */
    String unionid;
    String userId;
    String platName;
    String nackName;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_safe);
    }

    @Override
    protected void initData() {
        mToolbar.setToolbarTitleContent(getResources().getString(R.string.string_safe_title));
        mToolbar.setToolbarBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The "platfrom" file holds the link flags fromW and fromo, the ids openidW and openido,
        // and the "safe" value that bind and unbind write.
        sharedPreferences = getSharedPreferences("platfrom", MODE_PRIVATE);
        wxChat = sharedPreferences.getInt("fromW", 0);
        micro = sharedPreferences.getInt("fromo", 0);
        weChatUnionId = sharedPreferences.getString("openidW", null);
        microBlogUnionId = sharedPreferences.getString("openido", null);
        // Masking keeps characters 0–2 and everything from index 7 on. An 11-digit number
        // therefore shows its first three and last four digits, with four asterisks in between.
        if (MyApplication.getInstance().getUserInfo() != null&&StringUtils.notBlank( MyApplication.getInstance().getUserInfo().getPhone())) {
            String maskedPhone = MyApplication.getInstance().getUserInfo().getPhone().substring(0, 3)
                    + "****" + MyApplication.getInstance().getUserInfo().getPhone().substring(7, MyApplication.getInstance().getUserInfo().getPhone().length());
            tvSafeChangePhone.setText(maskedPhone);
        }
         // Captured once here; checkBangding logs its id and setSafe reads its phone and username
         // and updates its token and id.
         info = MyApplication.getInstance().getUserInfo();
        // Runs after the cached values are loaded, so the server's answer replaces them only when
        // the call succeeds with code 0 and parses; otherwise the cached state stays in force.
        initBandingStatus();
    }

    private void initBandingStatus() {
        YueDaApi.thirdPartUnbindCheck(MyApplication.getInstance().getUserInfo().getId(), new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String data, BizResult body) {
                if (body.getCode() == 0) {
                   // A value of 1 in weChat or microBlog means linked. The union ids are also
                   // taken from the server so a later unbind uses them. The labels here use
                   // literal text rather than the string resources that the handler uses.
                   safeModel = JSON.parseObject(body.getData(), SafeModel.class);
                    XLog.i(String.valueOf(safeModel));
                     if (safeModel!=null){
                         wxChat = safeModel.getWeChat();
                         micro = safeModel.getMicroBlog();
                         weChatUnionId =safeModel. getWeChatUnionId();
                         microBlogUnionId = safeModel.getMicroBlogUnionId();
                         if (safeModel.getWeChat() == 1) {
                             tvSafeWinxin.setText("已绑定");
                         } else {
                             tvSafeWinxin.setText("未绑定");
                         }

                         if (safeModel.getMicroBlog() == 1) {
                             tvSafeQq.setText("已绑定");
                         } else {
                             tvSafeQq.setText("未绑定");
                         }

                     }
                  }

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        });


    }


    @Override
    protected void initEvent() {

    }


    /**
     * Phone and password rows open simple-back pages. The WeChat and Weibo rows unbind when linked
     * and authorize when not.
     */
    @OnClick({R.id.rel_about_phone, R.id.rel_about_weixin, R.id.rel_password,R.id.rel_about_weibo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_about_phone:
                UIHelper.showSimpleBack(this, SimpleBackPage.Change_Phone1);
                break;
            case R.id.rel_about_weixin:
                if (wxChat == 1) {
                    // Code 1 identifies WeChat to the unbind call and to the handler.
                    setDialog(1, weChatUnionId);
                } else {
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    authorize(wechat, this);
                }
                break;
            case R.id.rel_password:
                UIHelper.showSimpleBack(this, SimpleBackPage.Change_Password);
                break;
            case R.id.rel_about_weibo:
                if (micro == 1) {
                    // Code 2 identifies Weibo.
                    setDialog(2, microBlogUnionId);
                } else {
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    authorize(weibo, this);
                }

        }
    }

    /**
     * Shows a confirm dialog whose positive button shows a progress dialog and sends `from` as a
     * string to thirdPartUnbind. On code 0 the local flag is cleared at once so the next tap takes
     * the authorize branch, and the preferences and label are updated through mHander with arg1
     * equal to `from`.
     */
    public void setDialog(int from, String unionid) {
       saveDialog = DialogUtils.saveDialog(UserSafeActivity.this, getResources().getString(R.string.string_bang_no_safe),
                getResources().getString(R.string.string_bang_close_safe), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DialogUtils.showProgressDialogWithMessage(UserSafeActivity.this, "解绑中");
                        YueDaApi.thirdPartUnbind(MyApplication.getInstance().getUserInfo().getId(),String.valueOf(from), new HttpCallBack<BizResult>() {
                            @Override
                            public void onSuccess(String data, BizResult body) {
                                // When the reply has no data, neither the toast nor the confirm
                                // dialog is handled; only the progress dialog is closed, on the
                                // next step.
                                if (body.getData() != null) {
                                    if (body.getCode() == 0) {
                                        if (from == 1) {
                                            wxChat = 0;
                                        } else if (from == 2) {
                                            micro = 0;
                                        }
                                        ToastUtils.showToast(UserSafeActivity.this, body.getMessage());

                                        // The handler performs the preference clearing and
                                        // relabeling described for codes 1 and 2.
                                        Message message = new Message();
                                        message.arg1 = from;
                                        mHander.sendMessage(message);
                                    } else {
                                        ToastUtils.showToast(UserSafeActivity.this, body.getMessage());
                                    }

                                    saveDialog.dismiss();
                                }
                                DialogUtils.dismiss();
                            }

                            @Override
                            public void onFailure(int statusCode, String errorMsg) {
                                DialogUtils.dismiss();
                            }
                        });


                    }
                });
        saveDialog.show();
    }

    /**
     * 授权操作
     */
    private void authorize(final Platform plat,final Context context) {
        // A null platform ends the flow with no feedback.
        if (plat == null) {
            return;
        }


        // Dropping any cached authorization makes the user sign in again, so the account bound is
        // the one chosen now rather than a previous one.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }


        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                platName = platform.getName();
                userId = platform.getDb().getUserId();//通过getDb()获取资料
                String userName = platform.getDb().getUserName();
                String userIcon = platform.getDb().getUserIcon();
                String userGender = platform.getDb().getUserGender();
                // The platform's exported profile JSON is parsed with Gson into ShareModel to
                // reach the unionid and nickname fields.
                String InfoJson = platform.getDb().exportData();
                Gson gson = new Gson();
                ShareModel weiXinBean = gson.fromJson(InfoJson, ShareModel.class);
                unionid = weiXinBean.getUnionid();
                XLog.i("plat平台=====" + platName + "   opneId=====" + userId + "    userName======" + userName + "     userIcon======" + userIcon + "      userGender======" + userGender + " unionid" + unionid);

                // The bind check is started from the UI thread because its callbacks touch views.
                UserSafeActivity.this.runOnUiThread(new Runnable() {
                    public void run() {

                        // WeChat binds with the unionid and nickname from the exported profile.
                        // Weibo uses the platform user id as its union id and passes nackName as
                        // it stands.
                        if (platName.equals("Wechat")) {



                            unionid = weiXinBean.getUnionid();
                            nackName = weiXinBean.getNickname();
                            checkBangding("1", unionid,nackName,userIcon);
                        } else if (platName.equals("SinaWeibo")) {
                            unionid = userId;
                            checkBangding("2", unionid,nackName,userIcon);
                        }

                    }
                });

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

        plat.SSOSetting(false);
        // Starts authorization and the fetch of the current user's profile; the result arrives in
        // onComplete above, while errors and cancels are ignored.
        plat.showUser(null);
    }


    /**
     * Asks the server whether this union id may be bound to the current user. Code 10007 proceeds
     * to setSafe, and code 10018 shows the server message. Code 0, other codes and network
     * failures do nothing.
     */
    public void checkBangding(final String from, final String unionid, final String userName, final String userIcon){
        XLog.i("sss", "from=====" + from + "  unionid=====" + unionid + "  userName====" + userName + "  userIcon===" +userIcon + "  id====" + info.getId());

        YueDaApi.thirdPartBindCheck(from, unionid,MyApplication.getInstance().getUserInfo().getId() , new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String data, BizResult body) {

                if (body.getCode() != 0) {
                    if (body.getCode() == 10007) {
                        setSafe(UserSafeActivity.this, from, unionid,userName,userIcon);
                    } else if (body.getCode() == 10018) {
                        ToastUtils.showToast(UserSafeActivity.this, body.getMessage());
                    }
                }
            }

                @Override
                public void onFailure ( int statusCode, String errorMsg){

                }
            });
    }

    /**
     * Sends thirdPartLogin with the stored phone in three positions, the platform code, the union
     * id, the stored username and the icon. On code 0 it parses a LoginBean and copies its token
     * and id into the global fields only when they are non-blank. It always copies them into info
     * and re-logs in through doLogin, then records the link locally.
     */
    public void setSafe(final Context context, final String from, final String unionid, String userName, String userIcon) {
        DialogUtils.showProgressDialogWithMessage(context, "绑定中");
        YueDaApi.thirdPartLogin(info.getPhone(), info.getPhone(), info.getPhone(), from, unionid,info.getUsername(), userIcon, new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String data, BizResult body) {
                if (body.getCode() == 0) {
                    LoginBean loginBean = JSON.parseObject(body.getData(), LoginBean.class);
                    if (StringUtils.notBlank(loginBean.getToken())) {
                        MyApplication.mToken = loginBean.getToken();
                    }
                    if (StringUtils.notBlank(loginBean.getId())) {
                        MyApplication.userId = loginBean.getId();
                    }
                    if (info != null) {
                        info.setToken(loginBean.getToken());
                        info.setId(loginBean.getId());
                        MyApplication.doLogin(UserSafeActivity.this, info);
                    }


                    ToastUtils.showToast(context, body.getMessage());

                    Message message = new Message();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // `from` is "1" or "2" from checkBangding. Any other value leaves arg1 at 0,
                    // which the handler ignores, so only "safe" is written.
                    if (from.equals("1")) {
                        tvSafeWinxin.setText(context.getResources().getString(R.string.string_bangding_safe));
                        message.arg1 = 3;
                        wxChat = 1;
                        editor.putInt("fromW", 1);

                        editor.putString("openidW", unionid);
                    } else if (from.equals("2")) {
                        tvSafeQq.setText(context.getResources().getString(R.string.string_bangding_safe));
                        message.arg1 = 4;
                        micro = 1;
                        editor.putInt("fromo", 1);
                        editor.putString("openido", unionid);
                    }

                    mHander.sendMessage(message);
                    // Bind sets "safe" to 0, where unbind sets it to 1.
                    editor.putInt("safe", 0);
                    editor.commit();
                }else if (body.getCode() == 10019){
                    ToastUtils.showToast(UserSafeActivity.this,body.getMessage());
                } else {
                    ToastUtils.showToast(context, body.getMessage());

                }

                // The progress dialog is closed for every server reply, whatever its code.
                DialogUtils.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                DialogUtils.dismiss();
            }
        });


    }
}
