/*
 * Shows one competition as a collapsing header above two tabs, an intro page and a detail page,
 * for the event id passed in the Intent. The competition data does not arrive through a direct
 * call: a CompetitionBean posted on EventBus is received on the main thread by showCompetition. That
 * method stores the bean, sets the enrollment state in enrollState and the apply button's label, and
 * forwards the detail text to the detail tab. The apply button then uses enrollState to choose the next
 * screen, and the share menu item fetches share settings from the server before calling
 * ShareUtils. init registers with EventBus and onDestroy unregisters, so the two always come as a
 * pair.
 */
package com.jalletec.yueda.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.nineoldandroids.view.ViewHelper;
import com.jalletec.library.baselibrary.base.BaseAppCompatActivity;
import com.jalletec.library.baselibrary.utils.glideutils.GlideImageLoader;
import com.jalletec.yueda.R;
import com.jalletec.yueda.api.BizResult;
import com.jalletec.yueda.api.HttpCallBack;
import com.jalletec.yueda.api.YueDaApi;
import com.jalletec.yueda.ui.detail.detailbean.CompetitionBean;
import com.jalletec.yueda.ui.detail.fragment.CompetitionDetailFragment;
import com.jalletec.yueda.ui.detail.fragment.CompetitionIntroFragment;
import com.jalletec.yueda.ui.enroll.SignUpEnrollActivity;
import com.jalletec.yueda.ui.finalist.FinalistWorksActivity;
import com.jalletec.yueda.ui.group.GroupActivity;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.UserProductActivity;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.utils.share.ShareUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 赛事详情 Activity
 */
public class CompetitionDetailActivity extends BaseAppCompatActivity implements AppBarLayout.OnOffsetChangedListener {//新添加的监听器

    @BindView(R.id.actionBar)
    Toolbar actionBar;
    @BindView(R.id.collapsintToolbar)
    CollapsingToolbarLayout collapsintToolbar;
    @BindView(R.id.tabLayout_design)
    TabLayout tabLayoutDesign;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewPager_v4)
    ViewPager viewPagerV4;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.competition_return)
    ImageView competitionReturn;
    @BindView(R.id.completition_cover)
    ImageView completitionCover;

    @BindView(R.id.competition_share)
    ImageView competitionShare;

    @BindView(R.id.competition_title)
    TextView competitionTitle;
    @BindView(R.id.competition_apply)
    Button competitionApply;
    @BindView(R.id.competition_look)
    Button competitionLook;
    /**
     * Caches its two pages in introFragment and detailFragment, so this activity always refers to
     * the same instances the pager shows.
     */
    private MyPagerAdapter pagerAdapter;  //创建TabLayout适配器
    /**
     * Stays null until the first CompetitionBean event arrives; the enrollState 4 branch of the apply
     * click reads it.
     */
    private CompetitionBean data; //界面数据
    private int enrollState = 0;  //当前报名状态  0 初始状态 可继续报名   其他：看评论区
    private String eventId; //赛事id
    private TextView mTvActionBarTitle;
    private CompetitionDetailActivity instance;
    /**
     * Set while a share request is in flight, so repeated menu taps do not start several requests;
     * every exit of share() clears it again.
     */
    private boolean isShare;
    private String title = null;
    private String gameShare;
    /**
     * Created in init, so a share result that arrives later always finds it set.
     */
    private ShareUtils shareUtils;
    private CompetitionIntroFragment introFragment;
    private CompetitionDetailFragment detailFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_competition;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.v2_actionbar_custom_user_center;
    }

    @Override
    protected void initActionBar(Toolbar actionBar) {
        super.initActionBar(actionBar);
        // The title view is looked up here, and init later writes the event title into it, so this
        // lookup must run before init.
        mTvActionBarTitle = actionBar.findViewById(R.id.tv_actionbar_title);

        actionBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the first tap starts a request; the flag is cleared again on success, on
                // failure and when the user is not logged in.
                if (!isShare) {
                    isShare = true;
                    share();
                }
                return true;
            }
        });
    }

    /**
     * 分享
     */
    public void share() {
        if (Utils.isLogin(this)) {
            YueDaApi.getAbout(new HttpCallBack<BizResult>() {
                @Override
                public void onSuccess(String data, BizResult body) {
                    // A non-zero code skips sharing completely but still reaches the flag reset
                    // below.
                    if (body.getCode() == 0) {
                        JSONObject object = JSONObject.parseObject(body.getData());
                        gameShare = object.getString("app.h5.gameShare");
                        String shareTitle = object.getString("app.share.title");
                        String sharedescription = object.getString("app.share.description");

                        String sharelogo = object.getString("app.share.logo");
                        // The share link joins the fixed host, the server-supplied gameShare path
                        // and eventId; a missing gameShare becomes the text "null" inside the
                        // link.
                        String shareUrl = ("http://www.app-host.example/" + gameShare + eventId);


                        // A blank server title falls back to the event title from the Intent, and
                        // a blank description falls back to the share_string resource.
                        if (StringUtils.notBlank(shareTitle)) {
                        } else {
                            shareTitle = title;
                        }
                        if (StringUtils.notBlank(sharedescription)) {

                        } else {
                            sharedescription = getResources().getString(R.string.share_string);

                        }
                        // A relative logo path gets the host prefix, and a blank one becomes null,
                        // so ShareUtils receives either a full address or no logo.
                        if (StringUtils.notBlank(sharelogo)) {
                            sharelogo = "http://www.app-host.example/" + sharelogo;
                        } else {
                            sharelogo = null;
                        }

                        shareUtils.share(shareTitle, null, sharedescription, sharelogo, shareUrl);
                    }
                    // Runs whether or not the code was 0, so a rejected response never leaves
                    // sharing locked.
                    isShare = false;
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {
                    isShare = false;
                }
            });
        } else {
            isShare = false;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_center_menu, menu);
        return true;
    }

    @Override
    protected void instanceactivity() {
        super.instanceactivity();
        instance = this;
        // Requests dark status-bar icons; onDestroy releases this ImmersionBar setup.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Registration is what routes CompetitionBean events to showCompetition; it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        shareUtils = new ShareUtils(this);

        // eventId stays a String here, but the enrollState 4 branch parses it as an int, so it must hold a
        // number.
        eventId = getIntent().getStringExtra("eventId");
        title = getIntent().getStringExtra("title");

        mTvActionBarTitle.setText(title);
        appbar.addOnOffsetChangedListener(this);  //为appbarlayout 添加偏移监听器
        viewPagerV4.setPageMargin(getResources().getDimensionPixelSize(R.dimen.dp_4)); //添加分页宽度
        // A limit of 3 is more than the two pages the adapter reports, so both tabs stay alive
        // once they are created.
        viewPagerV4.setOffscreenPageLimit(3); //设置viewpager 预加载数量
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());  //创建适配器
        viewPagerV4.setAdapter(pagerAdapter);  //给viewpager添加适配器
        tabLayoutDesign.setupWithViewPager(viewPagerV4);  //给tablayout 关联viewpager
        Utils.setParams(this, completitionCover, 1.0, 0.56); //设置头图宽高比例

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // verticalOffset runs from 0 (fully expanded) down to minus the total scroll range, so the
        // alpha goes from 0 to 1; for example, a range of 300 and an offset of -150 give 0.5.
        ViewHelper.setAlpha(actionBar, -verticalOffset * 1f / appBarLayout.getTotalScrollRange()); //设置actionbar滑动渐变
        ViewHelper.setAlpha(mTvActionBarTitle, -verticalOffset * 1f / appBarLayout.getTotalScrollRange());
        // 确保各页 fragment 已创建
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // getItem creates and caches detailFragment on first use, and showCompetition only
            // forwards the detail text when that field is non-null.
            pagerAdapter.getItem(i);
        }
    }


    @OnClick({R.id.competition_apply, R.id.competition_look})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.competition_apply:

                // Every navigating branch first checks Utils.isLogin; if that check fails, the
                // click does nothing in this method.
                if (enrollState == 0) {  //未报名 进入申请初赛赛页面
                    if (Utils.isLogin(this)) {
                        intent = new Intent(this, GroupActivity.class);
                        intent.putExtra("eventId", eventId);
                        intent.putExtra("eventName", title);
                        startActivity(intent);
                    }

                } else if (enrollState == 2 || enrollState == 3) {  //已报送视频
                    if (Utils.isLogin(this)) {
                        intent = new Intent(this, UserProductActivity.class);
                        intent.putExtra("eventId", eventId);
                        intent.putExtra("eventName", title);
                        startActivity(intent);
                    }

                } else if (enrollState == 1) {

                    // No login check here, because the only effect is a toast.
                    ToastUtils.showToast(this, "您的视频正在审核中");

                } else if (enrollState == 4) { //未报送视频  必须往下走

                    if (Utils.isLogin(this)) {
                        intent = new Intent(this, SignUpEnrollActivity.class);
                        // Integer.parseInt throws NumberFormatException if eventId or the bean's
                        // groupId is not numeric. data is non-null here because enrollState only becomes 4
                        // inside showCompetition after a bean has arrived.
                        intent.putExtra("eventId", Integer.parseInt(eventId));
                        intent.putExtra("eventName", title);
                        intent.putExtra("groupId", Integer.parseInt(data.getGroupId()));
                        intent.putExtra("groupName", data.getGroupName());
                        startActivity(intent);
                    }
                }

                break;
            case R.id.competition_look:
                if (Utils.isLogin(this)) {
                    intent = new Intent(this, FinalistWorksActivity.class);//晋级 查看晋级作品
                    intent.putExtra("eventId", eventId);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

    /**
     * eventBus通信  获取 fragment详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCompetition(CompetitionBean competitionBean) {
        // data is replaced even when the event carries null, but in that case enrollState, the button and
        // the header keep their previous values.
        data = competitionBean; //给数据实例化
        if (competitionBean != null) {
            // getIsEnroll must hold a number or parseInt throws; a value outside 0 to 4 leaves the
            // button text as it was, and the click handler then ignores taps.
            enrollState = Integer.parseInt(competitionBean.getIsEnroll()); //得到初始状态

            if (enrollState == 0) {  //未报名
                competitionApply.setText(getResources().getString(R.string.apply_finalist));
            } else if (enrollState == 1) { //审核中
                competitionApply.setText(getResources().getString(R.string.applied));
            } else if (enrollState == 4) { //继续上传
                competitionApply.setText(getResources().getString(R.string.continue_apply));
            } else if (enrollState == 2 || enrollState == 3) { //上传成功
                competitionApply.setText(getResources().getString(R.string.product_title));
            }

            if (StringUtils.notBlank(data.getTitle())) {
                competitionTitle.setText(data.getTitle()); //赛事标题

            }
            if (StringUtils.notBlank(competitionBean.getCover())) {
                // The cover path from the bean is relative, so the fixed host is put in front of
                // it before Glide loads the image.
                GlideImageLoader.getInstance().displayImage(this, "http://www.app-host.example/" + competitionBean.getCover(), completitionCover); //赛事头图
            }

            // This method never makes the button clickable again, so a later bean that has not
            // expired does not restore it.
            if (competitionBean.getHasExpired()) { //已过截止日期 报名按钮灰色 不可点击
                competitionApply.setBackgroundColor(getResources().getColor(R.color.driver));
                competitionApply.setClickable(false); //设置不可点击状态
            }
            // If the detail page does not exist yet, the text is not stored anywhere else for it.
            if (detailFragment != null) {
                detailFragment.setText(data.getDetail());
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Unregistering stops EventBus from delivering further events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 自定义  FragmentStatePagerAdapter
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 reuse the instances cached on the activity, so the pager and
            // showCompetition work on the same fragments.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Only the intro page receives the event id as an argument; the detail page
                    // gets its content later through setText.
                    if (introFragment == null) {
                        introFragment = new CompetitionIntroFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("eventId", eventId);//传递参数
                        introFragment.setArguments(bundle);
                    }
                    fragment = introFragment;


                    break;
                case 1:
                    if (detailFragment == null) {
                        detailFragment = new CompetitionDetailFragment();

                    }
                    fragment = detailFragment;


                    break;
                default:
                    // getCount returns 2, so the pager never asks for this branch; it only guards
                    // direct calls with other positions.
                    fragment = new Fragment();
                    break;


            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreation the pager shows the detail page the fragment manager restored,
            // not the one getItem makes, so detailFragment takes the instance really shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 1) {
                detailFragment = (CompetitionDetailFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            // Any position other than 0 or 1 gets an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = getResources().getString(R.string.competition_inro);
                    break;
                case 1:
                    title = getResources().getString(R.string.competition_detail);
                    break;
            }

            return title;
        }
    }


}
