/*
 * Lets the user edit their real name. The field starts with the name from the application's user
 * info, and the toolbar confirm sends the trimmed text with the user id to the server. On code 0
 * it shows a success toast, stores the new name in the shared user info and closes. Any other code
 * shows a failure toast and the screen stays open.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalletec.library.baselibrary.base.CommonBaseActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.api.BizResult;
import com.jalletec.yueda.api.HttpCallBack;
import com.jalletec.yueda.api.YueDaApi;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.widget.ClearEditText;

/**
 * 修改真实姓名
 */

public class UserNameActivity extends CommonBaseActivity {
    @BindView(R.id.edit_username_change)
    ClearEditText editUsernameChange;
    @BindView(R.id.toolbar_confirm)
    TextView toolbarConfirm;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_name);
    }

    @Override
    protected void initData() {
        mToolbar.setToolbarTitleContent(getResources().getString(R.string.text_user_name_title));
        toolbarConfirm.setText(getResources().getString(R.string.text_save));
        mToolbar.setToolbarBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editUsernameChange.setText(MyApplication.getInstance().getUserInfo().getRealname());
    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.toolbar_confirm)
    public void onViewClicked(View view) {
        // Trimmed before sending, so leading and trailing spaces are never saved; an empty field
        // is sent as an empty string.
        String name = editUsernameChange.getText().toString().trim();
        switch (view.getId()) {
            case R.id.toolbar_confirm:
                changeName(name);
                break;
            default:
                break;
        }
    }

    public void changeName(final String name) {
        YueDaApi.personalInfoMod(
                MyApplication.getInstance().getUserInfo().getId(), name,
                new HttpCallBack<BizResult>() {
                    @Override
                    public void onSuccess(String data, BizResult body) {
                        if (body.getCode() == 0) {
                            ToastUtils.showToast(UserNameActivity.this, "修改成功");
                            // The in-memory user info is updated only after the server accepts the
                            // change, so reopening this screen shows the saved name.
                            MyApplication.getInstance().getUserInfo().setRealname(name);
                            finish();
                        } else {
                            ToastUtils.showToast(UserNameActivity.this, "修改失败");
                        }

                    }

                    // A network failure shows no message and leaves the screen open.
                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                    }
                });
    }


}
