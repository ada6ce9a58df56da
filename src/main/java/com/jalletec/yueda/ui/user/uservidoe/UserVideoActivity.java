/*
 * Shows the user's videos in three ViewPager tabs (uploading, public and drafts) and runs a shared
 * multi-select delete mode over whichever tab is current. The toolbar button toggles that mode
 * through setCurrentState, which tells the current fragment to show its delete controls and lets
 * setMToolbarState swap the toolbar and bottom bar. Fragments post their selections over EventBus,
 * and these drive the delete counter. On confirmation, uploads are removed through the uploading
 * fragment, drafts are deleted locally, and public videos go to the presenter, with the result
 * arriving in showDeleteResult. currentIndex ties all of this to the visible tab.
 */
package com.jalletec.yueda.ui.user.uservidoe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalletec.library.baselibrary.base.BasePresenterActivity;
import com.jalletec.library.baselibrary.widget.xtablayout.XTabLayout;
import com.jalletec.yueda.R;
import com.jalletec.yueda.adapter.CommonViewPagerAdapter;
import com.jalletec.yueda.dao.UpLoadBean;
import com.jalletec.yueda.db.UpLoadBeanUtils;
import com.jalletec.yueda.ui.user.uservidoe.fragment.DraftsFragment;
import com.jalletec.yueda.ui.user.uservidoe.fragment.PublicVideoFragment;
import com.jalletec.yueda.ui.user.uservidoe.fragment.UpLoadingFragment;
import com.jalletec.yueda.utils.DeleteDialog;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.widget.myviewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserVideoActivity extends BasePresenterActivity<UserVideoPresenter, UserVideoModel> implements UserVideoContract.View {

    @BindView(R.id.act_uservideo_table)
    XTabLayout actUservideoTable;
    @BindView(R.id.act_uservideo_viewpager)
    CustomViewPager actUservideoVidewpager;

    @BindView(R.id.act_uservideo_select)
    ImageView actUservideoSelect;
    @BindView(R.id.act_uservideo_linear)
    LinearLayout actUservideoLinear;
    @BindView(R.id.act_uservideo_delete)
    TextView actUservideoDelete;

    /**
     * fragment
     */
    private DraftsFragment draftsFragment;
    private UpLoadingFragment upLoadingFragment;
    private PublicVideoFragment publicVideoFragment;
    private List<Fragment> fragments;
    /**
     * viewPager适配器
     */
    private CommonViewPagerAdapter viewPagerAdapter;
    // 当前所处位置
    private int currentIndex = 0;
    private List<String> titles;
    /**
     * videoFrom, signUpId and groupId default to -1 when the Intent lacks them. Together with
     * videoTotalTime they are only passed on to the drafts fragment.
     */
    private int videoFrom=-1;
    private int signUpId=-1;
    private int groupId=-1;
    private float videoTotalTime;

    /**
     * True while the current tab is fully selected. goSelectAll flips it, and setMToolbarState
     * resets it to false.
     */
    private boolean isAllSelect = false;
    /**
     * Ids selected on the public or drafts tab. Each ArrayList event replaces the whole list, and
     * toDeleteData and showDeleteData read it.
     */
    private List<Long> selects;
    /**
     * Beans selected on the uploading tab, set by upLoadEvent. Only a delete on tab 0 uses them.
     */
    private List<UpLoadBean> upLoadBeans;
    private DeleteDialog deleteDialog;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.act_uservideo);
    }

    @Override
    protected void initData() {
        // Registering first lets this activity receive the fragments' selection events. onDestroy
        // undoes the registration.
        EventBus.getDefault().register(this);
        mToolbar.setToolbarTitleContent("我的视频");
        mToolbar.setToolbarConfirmDrawable(R.mipmap.del1);
        signUpId = getIntent().getIntExtra("signUpId",-1);
        groupId = getIntent().getIntExtra("groupId",-1);
        videoFrom = getIntent().getIntExtra("videoFrom",-1);
        // The starting tab defaults to 0. The same index is later compared with 0, 1 and 2, so it
        // has to follow the fragment order below.
        currentIndex = getIntent().getIntExtra("currentIndex",0);
        videoTotalTime = getIntent().getFloatExtra("videoTotalTime",-1);

        fragments = new ArrayList<>();
        upLoadingFragment = new UpLoadingFragment();
        publicVideoFragment = new PublicVideoFragment();
        draftsFragment = new DraftsFragment();
        // The add order fixes the tab indices used throughout: 0 uploading, 1 public, 2 drafts.
        // The titles below are added in the same order.
        fragments.add(upLoadingFragment);
        fragments.add(publicVideoFragment);
        fragments.add(draftsFragment);

        titles = new ArrayList<>();
        titles.add("正在上传");
        titles.add("我的公开视频");
        titles.add("草稿箱");

        viewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(),this,fragments,titles);
        actUservideoVidewpager.setAdapter(viewPagerAdapter);
        // With only three pages, a limit of 3 keeps every fragment alive while switching tabs.
        actUservideoVidewpager.setOffscreenPageLimit(3);
        //true可以左右滑动，false不可以左右滑动
        actUservideoVidewpager.setScanScroll(false);
        actUservideoTable.setupWithViewPager(actUservideoVidewpager);
        actUservideoVidewpager.setCurrentItem(currentIndex);

        // Only the drafts fragment receives the Intent extras.
        draftsFragment.setData(signUpId,groupId,videoFrom,videoTotalTime);
    }

    @Override
    protected void initEvent() {

        actUservideoVidewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs records the new index and leaves selection mode. This resets the
                // counter, the select-all flag and both selection lists.
                currentIndex = position;
                setMToolbarState(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mToolbar.setToolbarConfirmOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String toolbarConfirmText = mToolbar.getToolbarConfirmText();
                // The toolbar shows this text only while selection mode is on, so a press then
                // leaves the mode, and a press at any other time enters it.
                if ("取消".equals(toolbarConfirmText)){
                    setCurrentState(false);
                }else {
                    setCurrentState(true);
                }
            }
        });
    }

    /**
     * Applies selection mode to the fragment at currentIndex; an index outside 0 to 2 does
     * nothing. If the tab was fully selected, goSelectAll first flips that state, which sends
     * false to the fragment and clears the flag, before setMToolbarState updates the toolbar.
     */
    private void setCurrentState(boolean showDelete){
        if (currentIndex==0){
            upLoadingFragment.setShowDelete(showDelete);
            if (isAllSelect){
                goSelectAll();
            }
            setMToolbarState(showDelete);
        }else if (currentIndex==1){
            publicVideoFragment.setShowDelete(showDelete);
            if (isAllSelect){
                goSelectAll();
            }
            setMToolbarState(showDelete);
        }else if (currentIndex==2){
            draftsFragment.setShowDelete(showDelete);
            if (isAllSelect){
                goSelectAll();
            }
            setMToolbarState(showDelete);
        }
    }

    /**
     * With true, replaces the delete icon with the text button and shows the bottom bar. With
     * false, it restores the icon, hides the bar, resets the counter to 0 and clears the
     * select-all flag. Both lists are also emptied, and the null checks cover the case where no
     * selection event has arrived yet.
     */
    private void setMToolbarState(boolean isSelect) {
        if (isSelect) {
            mToolbar.setToolbarConfirmDrawable(-1);
            mToolbar.setToolbarConfirmText("取消");
            actUservideoLinear.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setToolbarConfirmDrawable(R.mipmap.del1);
            mToolbar.setToolbarConfirmText("");
            actUservideoLinear.setVisibility(View.GONE);
            actUservideoDelete.setText("删除（0）");
            actUservideoSelect.setSelected(false);
            isAllSelect = false;
            if (selects != null) {
                selects.clear();
            }
            if (upLoadBeans != null) {
                upLoadBeans.clear();
            }
        }
    }

    @Override
    public void showMyVideoList(PublicVideoBean data) {

    }

    /**
     * Handles the bottom bar. The delete text opens a confirmation dialog, and the select row
     * toggles select-all on the current tab.
     */
    @OnClick({R.id.act_uservideo_delete, R.id.act_uservideo_select_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_uservideo_delete:
                deleteDialog = DialogUtils.showDeleteDialog(this, "确认被删除吗", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tab 0 passes the beans from upLoadEvent to the uploading fragment and
                        // leaves selection mode immediately. The other tabs only act when at least
                        // one id is selected.
                        if (currentIndex==0){//正在上传
                            upLoadingFragment.deleteVideo(upLoadBeans);
                            setCurrentState(false);
                        }else {
                            if (selects != null && selects.size() > 0) {
                                // The delete button is disabled until a request result or error,
                                // or the local deletion of drafts, re-enables it, so deletion
                                // cannot start twice.
                                actUservideoDelete.setEnabled(false);
                                actUservideoDelete.setClickable(false);
                                toDeleteData();
                            }
                        }
                        // The dialog is dismissed in every branch, even when nothing was selected.
                        deleteDialog.dismiss();
                    }
                }, 0f);
                deleteDialog.show();
                break;
            case R.id.act_uservideo_select_linear:
                goSelectAll();
                break;
        }
    }

    /**
     * The icon and the current fragment receive the negation of isAllSelect, and then the flag
     * itself flips. Starting from false, the fragment gets true and the flag ends up true.
     */
    private void goSelectAll() {
        actUservideoSelect.setSelected(!isAllSelect);
        if (currentIndex==0){//正在上传
            upLoadingFragment.setAllSelect(!isAllSelect);
        }else if (currentIndex==1){//我的公开
            publicVideoFragment.setAllSelect(!isAllSelect);
        }else if (currentIndex==2){//草稿箱
            draftsFragment.setAllSelect(!isAllSelect);
        }
        // Same effect as negating the flag.
        isAllSelect = !isAllSelect ? true : false;
    }

    /**
     * Posted by the uploading tab in a LinkedList; these beans are what a delete on tab 0 removes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upLoadEvent(LinkedList<UpLoadBean> upLoadBeans) {
        // The counter shows the list's size, so three queued uploads give a count of 3.
        this.upLoadBeans = upLoadBeans;
        actUservideoDelete.setText("删除（" +upLoadBeans.size() + "）");
    }

    /**
     * The other tabs post their selected ids in an ArrayList; they arrive here and drive the
     * counter text. The two list classes keep each kind of list to its own subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArrayList<Long> selects) {
        this.selects = selects;
        showDeleteData();
    }

    /**
     * Rewrites the counter from the current selection size, falling back to 0 when no list has
     * arrived.
     */
    private void showDeleteData() {
        if (selects != null) {
            actUservideoDelete.setText("删除（" + selects.size() + "）");
        } else {
            actUservideoDelete.setText("删除（0）");
        }
    }

    /**
     * Relies on the caller having checked that selects is non-empty. On tab 1 the ids go to the
     * presenter, and the button stays disabled until a request callback re-enables it. On tab 2
     * each draft is deleted from local storage by id, and the tab is reset right away.
     */
    private void toDeleteData() {
        if (currentIndex==1){//我的公开
            if (selects.size() != 0) {
                mPresenter.deleteVideo(selects);
            }
        }else if (currentIndex==2){//草稿箱
            Long videoId;
            // The size is read once; the loop leaves the list unchanged, and it is only cleared
            // afterwards.
            int size = selects.size();
            for (int i = 0; i < size; i++) {
                videoId= selects.get(i);
                UpLoadBeanUtils.deleteUpLoadBean(this, videoId);
            }
            selects.clear();
            showDeleteData();
            // Calls the drafts fragment's onResume directly, outside the lifecycle, after the
            // local deletes.
            draftsFragment.onResume();
            setCurrentState(false);
            actUservideoDelete.setEnabled(true);
            actUservideoDelete.setClickable(true);
        }
    }

    /**
     * Re-enables the delete button whatever the outcome. Only a non-null true counts as success:
     * it refreshes the public tab through its onResume, clears the selection and leaves selection
     * mode. False or null keeps selection mode and shows a toast.
     */
    @Override
    public void showDeleteResult(Boolean aBoolean) {
        actUservideoDelete.setEnabled(true);
        actUservideoDelete.setClickable(true);
        if (aBoolean != null && aBoolean) {
            publicVideoFragment.onResume();
            if (selects != null) {
                selects.clear();
                showDeleteData();
            }
            setCurrentState(false);
        } else {
            ToastUtils.showToast(this, "删除失败");
        }
    }

    @Override
    public void onRequestError(String msg) {
        // The base class handles the error first, and then the delete button is made usable again.
        super.onRequestError(msg);
        actUservideoDelete.setEnabled(true);
        actUservideoDelete.setClickable(true);
    }

    @Override
    public void onRequestEnd() {
        // Re-enabling here as well ensures a finished request never leaves the delete button
        // disabled.
        super.onRequestEnd();
        actUservideoDelete.setEnabled(true);
        actUservideoDelete.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // An open delete dialog is dismissed before the activity goes away.
        if (deleteDialog!=null){
            if (deleteDialog.isShowing()){
                deleteDialog.dismiss();
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
