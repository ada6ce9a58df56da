/*
 * Runs third-party login through ShareSDK: qqWxLogin picks the WeChat or Sina Weibo platform, and
 * authorize asks it for the user's profile. On completion the platform goes to the caller's
 * listener if one is given; otherwise the built-in flow runs. That flow asks the server whether
 * the open id is bound, then either loads the profile and logs in, shows the server message, or
 * opens the binding screen. The static context, flagFrom and preferences editor are shared by
 * these asynchronous callbacks, so authorize must have run before getUserInfo writes through edit.
 */
package com.jalletec.yueda.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jalletec.library.baselibrary.log.XLog;
import com.jalletec.yueda.api.BizResult;
import com.jalletec.yueda.api.HttpCallBack;
import com.jalletec.yueda.api.YueDaApi;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.home.HomeActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.ShareModel;
import com.jalletec.yueda.ui.user.BangDingActivity;
import com.jalletec.yueda.ui.user.UserInfo;
import com.jalletec.yueda.ui.user.login.LoginBean;

import java.util.HashMap;

public class ShareUtil {
    /**
     * Overwritten on every qqWxLogin call and read later by the network callbacks to show toasts
     * and start activities.
     */
    public static Context mContext;
    /**
     * "1" for WeChat and "2" for Weibo, set only on the built-in path of onComplete; for any other
     * platform name it keeps its earlier value.
     */
    public static String flagFrom;
    private static SharedPreferences sharedPreferences;
    /**
     * Created in authorize from the "platfrom" preferences file and stays null until authorize has
     * run with a non-null platform, so getUserInfo depends on that order.
     */
    private static SharedPreferences.Editor edit;

    /*
     * 作用:微信/微博授权登陆
     * 传入:1为微信授权登陆，2为微博授权登陆
    */
    public static void qqWxLogin(int key, final Context context, WQLoginListener wqLoginListener){
        mContext = context;
        Platform plat = null;
        // Any key other than 1 or 2 leaves plat null, so authorize returns at once and no listener
        // callback ever fires.
        switch (key){
            case 1:
                plat = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case 2:
                plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            default:
                break;
        }
        authorize(plat,context,wqLoginListener);
    }

    private static void authorize(Platform plat, final Context context, final ShareUtil.WQLoginListener wqLoginListener) {
        if (plat == null) {
            return;
        }
        XLog.i("授权:" + plat.getDb().toString());
        sharedPreferences = context.getSharedPreferences("platfrom", Context.MODE_PRIVATE);
        edit = sharedPreferences.edit();
        // Callbacks arrive asynchronously after showUser below; without a listener, errors and
        // cancels produce no feedback at all.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            @SuppressLint("ApplySharedPref")
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                XLog.i("授权登陆成功:" + i);
                // With a listener the caller handles the result, and the server bind check and
                // local storage below are skipped.
                if (wqLoginListener!=null){
                    wqLoginListener.onSuccess(platform);
                }else {
                    //获取信息
                    final String platName = platform.getName();
                    String openId = platform.getDb().getUserId();
                    String userName = platform.getDb().getUserName();
                    String userIcon = platform.getDb().getUserIcon();
                    String userGender = platform.getDb().getUserGender();
                    XLog.i("用户信息:" + platName + " openId====" + openId + "   userName===" + userName + "  userIcon===" + userIcon + "   userGender===" + userGender);
                    // The exported JSON is parsed with Gson into ShareModel, which is where the
                    // WeChat unionid and nickname are read from.
                    String InfoJson = platform.getDb().exportData();     //所有资料转换成json
                    Gson gson = new Gson();
                    ShareModel weiXinBean = gson.fromJson(InfoJson, ShareModel.class);
                    XLog.i("用户信息:" + weiXinBean.toString());
                    if (platName.equals("Wechat")) {       //微信授权登陆成功
                        flagFrom = "1";
                        // For WeChat the unionid replaces the platform user id as the open id sent
                        // to the server, and the nickname replaces the stored user name.
                        openId = weiXinBean.getUnionid();
                        userName = weiXinBean.getNickname();
                        edit.putString("WxName", userName).commit();        //存储名称
                    } else if (platName.equals("SinaWeibo")) {   //微博授权登陆成功
                        flagFrom = "2";
                        // For Weibo the open id remains the platform user id and the name from the
                        // platform database is kept.
                        openId = platform.getDb().getUserId();
                        edit.putString("WbName", userName).commit();
                    }
                    //判断是不是已经绑定
                    checkBangding(flagFrom, openId, userName, userIcon);
                }

            }

            @Override
            public void onError(final Platform platform, int action, Throwable t) {
                XLog.i("授权登陆失败:" + t.getMessage());
                    if (wqLoginListener!=null){
                        wqLoginListener.onError(platform,"授权登陆失败");
                    }
            }

            @Override
            public void onCancel(final Platform plat, int action) {
                if (wqLoginListener!=null){
                    wqLoginListener.onError(plat,"取消授权登陆");
                }
            }
        });
        plat.SSOSetting(false);
        // Authorizes if needed and fetches the current user's profile; the outcome comes back only
        // through the listener set above.
        plat.showUser(null);
    }

    //检测是绑定
    public static void checkBangding(final String flagFrom, final String openid, final String userName, final String userIcon) {
        // The returned code chooses one of three paths; any other code and any request failure are
        // ignored.
        YueDaApi.thirdPartBindCheck(flagFrom, openid, "0", new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String msg, BizResult body) {
                if (body.getCode() == 0) {
                    //已经绑定了--直接登录
                    LoginBean login = JSON.parseObject(body.getData(), LoginBean.class);
                    // Token and user id are copied into MyApplication only when non-blank, so
                    // blank values never overwrite existing ones.
                    if (StringUtils.notBlank(login.getToken())) {
                        com.jalletec.yueda.application.MyApplication.mToken = login.getToken();
                    }
                    if (StringUtils.notBlank(login.getId())) {
                        com.jalletec.yueda.application.MyApplication.userId = login.getId();
                    }
                    getUserInfo(login, openid, flagFrom);
                } else if (body.getCode() == 10018) {
                    //提示用户
                    ToastUtils.showToast(mContext, body.getMessage());
                } else if (body.getCode() == 10007) {
                    //未绑定--》跳转绑定界面
                    Intent intent = new Intent(mContext, BangDingActivity.class);
                    intent.putExtra("openid", openid);
                    intent.putExtra("from", flagFrom);
                    intent.putExtra("userName", userName);
                    intent.putExtra("userIcon", userIcon);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }


    /*
     * 作用:获取信息
    */
    public static void getUserInfo(final LoginBean loginBean, final String openid, final String flagFrom) {
        // Loads the profile by the login id, then attaches the token and id from the login result
        // before doLogin saves the session.
        YueDaApi.personalInfo(loginBean.getId(), new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String msg, BizResult body) {
                if (body.getCode() == 0) {
                    UserInfo userInfo = JSON.parseObject(body.getData(), UserInfo.class);
                    if (null != userInfo) {
                        userInfo.setToken(loginBean.getToken());
                        userInfo.setId(loginBean.getId());
                        com.jalletec.yueda.application.MyApplication.doLogin(mContext, userInfo);
                        // Source and open id go under fromW and openidW for WeChat or fromo and
                        // openido for Weibo, and are written only after the profile loads; the
                        // single commit below writes them together.
                        if (flagFrom.equals("1")) {
                            edit.putInt("fromW", 1);
                            edit.putString("openidW", openid);
                        } else if (ShareUtil.flagFrom.equals("2")) {
                            edit.putInt("fromo", 1);
                            edit.putString("openido", openid);
                        }
                        edit.commit();
                        Intent intent = new Intent(mContext, HomeActivity.class);
                        // NEW_TASK allows starting from a context that may not be an Activity, and
                        // CLEAR_TOP removes any screens above an existing HomeActivity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.showToast(mContext, "服务器异常");
                    }
                } else {
                    ToastUtils.showToast(mContext, body.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Optional caller hook for qqWxLogin: onSuccess gets the authorized platform, while onError
     * gets the platform plus a message for both failure and cancel.
     */
    public interface WQLoginListener{
        void onSuccess(Platform platform);
        void onError(Platform platform,String messge);
    }
}
