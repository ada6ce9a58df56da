/*
 * Shows the user-centre page: the signed-in user's name, avatar and unread-message icon, plus
 * entries that open the detail, message, contest, order, video, feedback and settings screens. On
 * every resume getUserInfo re-fetches the profile for the stored user id. It copies the locally
 * held token and id into the reply, saves it through MyApplication.doLogin and then calls
 * initData, which repaints the views from the saved user. When no user with an id is stored,
 * getUserInfo shows a logged-out name and default images instead. Status-bar styling is handed to
 * a SimpleImmersionProxy, which receives this fragment's lifecycle and visibility calls.
 */
package com.jalletec.yueda.ui.home.usercenterfragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.SimpleImmersionOwner;
import com.gyf.barlibrary.SimpleImmersionProxy;
import com.jalletec.library.baselibrary.base.BasePresenterFragment;
import com.jalletec.yueda.R;
import com.jalletec.yueda.api.BizResult;
import com.jalletec.yueda.api.HttpCallBack;
import com.jalletec.yueda.api.YueDaApi;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.SuggestActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.UserContestActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.UserInfoActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.UserMessageActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.UserOrderActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.UserSettingActivity;
import com.jalletec.yueda.ui.user.UserInfo;
import com.jalletec.yueda.ui.user.uservidoe.UserVideoActivity;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.widget.CircleImageView;

/**
 * 个人中心功能实现
 * */
public class UserCenterFragment extends BasePresenterFragment  implements SimpleImmersionOwner {
    /**
     * The proxy only learns of the fragment's state through the lifecycle and visibility overrides
     * at the end of the class, which forward each event to it.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);
    //用户头像
    @BindView(R.id.circleView)
    CircleImageView circleView;
    //用户姓名
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    //用户消息
    @BindView(R.id.img_message)
    ImageView imgMessage;
    //参赛情况
    @BindView(R.id.reltive_canshai)
    RelativeLayout reltiveCanshai;
    //个人视频
    @BindView(R.id.reltive_video)
    RelativeLayout reltiveVideo;
    //意见反馈
    @BindView(R.id.reltive_yijian)
    RelativeLayout reltiveYijian;
    //系统设置
    @BindView(R.id.reltive_setting)
    RelativeLayout reltiveSetting;
    /**
     * Order entry, bound like the others and handled in onViewClicked.
     */
    @BindView(R.id.reltive_order)
    RelativeLayout reltiveOrder;
    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and without attaching, so no layout params from the
        // container are applied to the root view.
        return inflater.inflate(R.layout.fragment_usercenter,null,false);
    }

    /**
     * Reads the user held by MyApplication, not the network. With no user or a blank id it does
     * nothing, leaving the views as last drawn; getUserInfo calls it again after each successful
     * fetch.
     */
    @Override
    public void initData() {
        //判断是否已经登录
        if (MyApplication.getInstance().getUserInfo()!=null&&StringUtils.notBlank(MyApplication.getInstance().getUserInfo().getId())){
            UserInfo userInfo=MyApplication.getInstance().getUserInfo();
            //设置用户姓名
            if(StringUtils.notBlank(userInfo.getRealname())){
                tvUserName.setText(userInfo.getRealname());
            }else{
                // Falls back to the phone number when there is no real name; the phone is shown
                // without a blank check.
                tvUserName.setText(userInfo.getPhone());
            }
            //显示用户头像
            if (StringUtils.notBlank(userInfo.getPic())){
                // The default avatar is used when the model is null or the load fails.
                RequestOptions options = new RequestOptions().fallback(R.mipmap.touxiang).error(R.mipmap.touxiang);
                Glide.with(this).load("http://media.example/"+userInfo.getPic()).apply(options).into(circleView);
            }
            //判断用户是否有未读消息
            if(StringUtils.notBlank(userInfo.getUnReadCount())&&!userInfo.getUnReadCount().equals("0")){
                Glide.with(this).load(R.mipmap.message1).into(imgMessage);
            }else{
                Glide.with(this).load(R.mipmap.message).into(imgMessage);
            }

        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRequestNoDate() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the name and unread state after returning from any
        // screen opened here.
        getUserInfo();
    }
    /**
     * Every case first asks Utils.isLogin and opens its screen only when that returns true; an id
     * outside the listed cases matches nothing and is ignored.
     */
    @OnClick({R.id.reltive_order,R.id.reltive_setting, R.id.reltive_yijian, R.id.reltive_video, R.id.reltive_canshai, R.id.img_message, R.id.circleView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //用户的详细信息
            case R.id.circleView:
                if (Utils.isLogin(getActivity())){
                    startActivity(new Intent(getContext(),UserInfoActivity.class));
                }
                break;
            //用户消息
            case R.id.img_message:
                if (Utils.isLogin(getActivity())){
                  startActivity(new Intent(getContext(),UserMessageActivity.class));
                }
                break;
            //参赛情况
            case R.id.reltive_canshai:
                if (Utils.isLogin(getActivity())){
                startActivity(new Intent(getContext(),UserContestActivity.class));
                }
                break;
            //订单情况
            case R.id.reltive_order:
                if (Utils.isLogin(getActivity())){
                    startActivity(new Intent(getContext(),UserOrderActivity.class));
                }
                break;
            //个人视频
            case R.id.reltive_video:
                if (Utils.isLogin(getActivity())){
                startActivity(new Intent(getContext(),UserVideoActivity.class));
                }
                break;
            case R.id.reltive_yijian:
                if (Utils.isLogin(getActivity())){
                startActivity(new Intent(getContext(),SuggestActivity.class));
                }
                break;
            //系统设置
            case R.id.reltive_setting:
                if (Utils.isLogin(getActivity())){
                startActivity(new Intent(getContext(),UserSettingActivity.class));
                }
                break;
        }
    }

    /**
     * 判断是否已经登录,登陆后就获取用户信息
     * */
    public void getUserInfo(){
        // A user counts as logged in when a stored user exists and its id is not blank, the same
        // test initData uses.
        if (MyApplication.getInstance().getUserInfo()!=null&&StringUtils.notBlank(MyApplication.getInstance().getUserInfo().getId())
                ){
            // The response is asynchronous and may arrive after the fragment has detached, when
            // getContext() is null, so it uses the application context.
            YueDaApi.personalInfo(MyApplication.getInstance().getUserInfo().getId(), new HttpCallBack<BizResult>() {
                @Override
                public void onSuccess(String data, BizResult body) {
                    // Only code 0 is treated as success; other codes, and network failures, leave
                    // the screen as it is.
                    if (body.getCode()==0){
                        UserInfo userInfo= JSON.parseObject(body.getData(),UserInfo.class);
                        if (userInfo!=null){
                            // The stored token overwrites the parsed one and is also put in
                            // MyApplication.mToken, so saving the new user keeps the session
                            // token; a blank stored token leaves the parsed value as it came.
                            if (StringUtils.notBlank(MyApplication.getInstance().getUserInfo().getToken())){
                                MyApplication.mToken=MyApplication.getInstance().getUserInfo().getToken();
                                userInfo.setToken(MyApplication.getInstance().getUserInfo().getToken());
                            }
                            // In the same way the stored id replaces the parsed id and is mirrored
                            // in MyApplication.userId.
                            if (StringUtils.notBlank(MyApplication.getInstance().getUserInfo().getId())){
                                MyApplication.userId=MyApplication.getInstance().getUserInfo().getId();
                                userInfo.setId(MyApplication.getInstance().getUserInfo().getId());
                            }
                            // Saves the new user before initData reads it back from MyApplication;
                            // the views are only refreshed while the fragment still has them.
                            MyApplication.doLogin(MyApplication.getInstance(),userInfo);
                            if (getView() != null) {
                                initData();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {

                }
            });
        }else{
            // Logged-out state: a fixed placeholder name plus the default avatar and message
            // icons, so nothing from a previous user stays on screen.
            tvUserName.setText("未登录");
            Glide.with(getContext()).load(R.mipmap.touxiang).into(circleView);
            Glide.with(this).load(R.mipmap.message).into(imgMessage);
        }
    }
    /**
     * 是否可操作 沉浸式 默认 true
     *
     */

    @Override
    public boolean immersionBarEnabled() {
        // Returning true lets the proxy set up the status bar for this fragment.
        return true;
    }

    /**
     * 初始化沉浸式状态栏
     */
    @Override
    public void initImmersionBar() {
        // Colours the status bar with the theme colour and fits system windows so the content
        // starts below the bar.
        ImmersionBar.with(this).statusBarColor(R.color.theme_color)
                .fitsSystemWindows(true)
                .init();

    }

    /**
     * 懒加载 ViewPager 需要用到  可单独调用此方法
     *
     * @param isVisibleToUser 是否可见状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarded so the proxy can apply the status bar when this fragment becomes visible
        // inside a ViewPager.
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Forwarded after the super call, as are the destroy, hidden and configuration events
        // below.
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }
}
