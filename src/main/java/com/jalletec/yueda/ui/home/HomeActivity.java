/*
 * Home screen: three fragments sit in a ViewPager driven by a bottom navigation bar. It also
 * handles the local-video pick started from FindFragment. A chosen video's duration is read
 * asynchronously, videos under ten seconds or with an unknown length are refused with a toast, and
 * the rest open NewVideoCutActivity with the path and length.
 */
package com.jalletec.yueda.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.jalletec.library.baselibrary.base.CommonBaseActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.adapter.CommonViewPagerAdapter;
import com.jalletec.yueda.ui.home.findfragment.FindFragment;
import com.jalletec.yueda.ui.home.signupfragment.SignUpFragment;
import com.jalletec.yueda.ui.home.usercenterfragment.UserCenterFragment;
import com.jalletec.yueda.ui.record.NewVideoCutActivity;
import com.jalletec.yueda.ui.record.VideoThumbUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

/**
 * 首页: 发现, 报名 and 我的 in a pager under the bottom navigation.
 */
public class HomeActivity extends CommonBaseActivity {

    @BindView(R.id.act_home_viewpager)
    ViewPager actHomeViewpager;
    @BindView(R.id.act_home_navigation)
    BottomNavigationViewEx actHomeNavigation;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initData() {
        // The order of fragments and titles must match the order of the bottom navigation items,
        // since setupWithViewPager pairs them by position.
        List<Fragment> fragments = Arrays.<Fragment>asList(new FindFragment(), new SignUpFragment(), new UserCenterFragment());
        List<String> titles = Arrays.asList(getString(R.string.tab_find), getString(R.string.signup), getString(R.string.tab_me));
        actHomeViewpager.setAdapter(new CommonViewPagerAdapter(getSupportFragmentManager(), this, fragments, titles));
        // A limit of size - 1, here 2, keeps all three pages alive, so switching tabs does not
        // recreate a fragment or reload its data.
        actHomeViewpager.setOffscreenPageLimit(fragments.size() - 1);
        actHomeNavigation.enableAnimation(false);
        actHomeNavigation.enableShiftingMode(false);
        actHomeNavigation.enableItemShiftingMode(false);
        // setupWithViewPager ties taps on the bar to pager pages and swipes back to the selected
        // item. The three calls above turn off animation and shifting so every item keeps its
        // label and width.
        actHomeNavigation.setupWithViewPager(actHomeViewpager);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * FindFragment's 本地视频 picks through this activity: a video of at least 10 s goes to the cut screen to publish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, and results from any other request code, are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                // Only the first selected file is used, even if the picker returned several.
                final String videoPath = selectList.get(0).getPath();
                // The duration arrives as a string of milliseconds, which is how the 10 * 1000
                // check reads it, or null if it could not be read.
                VideoThumbUtils.getRingDuring(videoPath, new Action1<String>() {
                    @Override
                    public void call(String duration) {
                        if (duration == null) {
                            ToastUtils.showToast(HomeActivity.this, "发生未知错误,视频时长获取失败");
                        } else if (Integer.parseInt(duration) < 10 * 1000) {
                            ToastUtils.showToast(HomeActivity.this, "视频文件应大于10秒");
                        } else {
                            Intent intent = new Intent(HomeActivity.this, NewVideoCutActivity.class);
                            // videoFrom 2 and isLocal true are the extras read by
                            // NewVideoCutActivity; videoTime carries the same duration as an int
                            // of milliseconds.
                            intent.putExtra("videoFrom", 2);
                            intent.putExtra("isLocal", true);
                            intent.putExtra("videoPath", videoPath);
                            intent.putExtra("videoTime", Integer.parseInt(duration));
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }
}
