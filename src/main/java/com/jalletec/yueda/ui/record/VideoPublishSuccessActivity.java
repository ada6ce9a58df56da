/*
 * Shows the publish-success screen. Toolbar back, the finish button and any other call to finish
 * all go through the overridden finish, which also closes GroupActivity.
 */
package com.jalletec.yueda.ui.record;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.jalletec.library.baselibrary.base.AppManager;
import com.jalletec.library.baselibrary.base.CommonBaseActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.group.GroupActivity;

public class VideoPublishSuccessActivity extends CommonBaseActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.publish_success_layout);
    }

    @Override
    protected void initData() {
        mToolbar.setToolbarTitleContent("提交报名");
    }

    @Override
    protected void initEvent() {
        mToolbar.setToolbarBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回
               finish();
            }
        });
    }

    @OnClick(R.id.tv_finsh)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * Closes a live GroupActivity first, skipping one that is already finishing, and then finishes
     * this screen, so the user does not land back in GroupActivity.
     */
    @Override
    public void finish() {
        Activity activity = AppManager.getInstance().getActivity(GroupActivity.class);
        if(activity!=null && !activity.isFinishing()){
            activity.finish();
        }
        super.finish();
    }
}
