/*
 * Shows the logged-in user's avatar and display name, and lets the user change the avatar with the
 * camera or the gallery, or open the name screen. onResume reloads from the app-wide user info
 * every time, so changes made on other screens show up when the user returns. A picked image goes
 * from onActivityResult to dealPic, which keeps the selection in selectedMedia and hands it to the
 * presenter for upload. UploadResult then reads selectedMedia to show the new image, so the two
 * steps share that field.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalletec.library.baselibrary.base.BasePresenterActivity;
import com.jalletec.library.baselibrary.log.XLog;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.userpic.UserContrat;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.userpic.UserModel;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.userpic.UserPresenter;
import com.jalletec.yueda.ui.user.UserInfo;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.PictureUtils;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.widget.CircleImageView;

import java.util.List;

public class UserInfoActivity extends BasePresenterActivity<UserPresenter, UserModel> implements UserContrat.View {

    @BindView(R.id.circleView_pic)
    CircleImageView circleViewPic;
    @BindView(R.id.reltive_info_pic)
    RelativeLayout reltiveInfoPic;
    @BindView(R.id.text_picename)
    TextView textPicename;
    @BindView(R.id.reltive_pickname)
    RelativeLayout reltivePickname;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void initData() {
        mToolbar.setToolbarTitleContent(getResources().getString(R.string.string_text_info));

        mToolbar.setToolbarBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Done in onResume rather than initData so a name changed in UserNameActivity appears on
        // return.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            if (StringUtils.notBlank(userInfo.getPic())) {
                // Glide shows the default avatar when the model is null or the load fails.
                RequestOptions options = new RequestOptions()
                        .fallback(R.mipmap.touxiang)
                        .error(R.mipmap.touxiang);
                // The stored pic value is a relative path joined to a fixed base address.
                Glide.with(this).load("http://www.media-host.example/" + userInfo.getPic()).apply(options).into(circleViewPic);
            }
            // A blank real name falls back to the phone number.
            if (StringUtils.notBlank(userInfo.getRealname())) {
                textPicename.setText(userInfo.getRealname());
            } else {
                textPicename.setText(userInfo.getPhone());
            }
        }

    }

    @Override
    protected void initEvent() {

    }

    /**
     * One handler serves both rows. The binding class attaches it with debounced click listeners.
     */
    @OnClick({R.id.reltive_info_pic, R.id.reltive_pickname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reltive_info_pic:
                DialogUtils.choosePicDialog(this, headOnclick);
                break;
            case R.id.reltive_pickname:
                startActivity(new Intent(this, UserNameActivity.class));
                break;
        }
    }

    /**
     * Handles the buttons of the picture dialog. The dialog is dismissed after any click, even on
     * a button neither case matches.
     */
    private View.OnClickListener headOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_camera:
                    PictureUtils.takeCameraPicture(UserInfoActivity.this, true);
                    break;
                case R.id.btn_photo:
                    PictureUtils.takeGallryPicture(UserInfoActivity.this, 1, null, true);
                    break;
            }
            DialogUtils.dismiss();
        }
    };
    /**
     * Set by dealPic before the upload starts. UploadResult reads its first item, so it must hold
     * a selection by then.
     */
    List<LocalMedia> selectedMedia=null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Camera and gallery results are both read with
        // obtainMultipleResult.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    dealPic(PictureSelector.obtainMultipleResult(data));
                    break;
                case PictureConfig.REQUEST_CAMERA:
                    dealPic(PictureSelector.obtainMultipleResult(data));
                    break;
            }
        }
    }

    // 记录所选图片并上传头像
    private void dealPic(List<LocalMedia> selectList) {
        // A null selection starts no upload and leaves selectedMedia as it was.
        if (selectList != null) {
           selectedMedia=selectList;
            mPresenter.pushTask(MyApplication.getInstance().getUserInfo().getId(), selectList);
        }
    }

    @Override
    public void UploadResult(Integer result) {
        // The avatar is replaced with the first selected item's getCutPath, whatever the result
        // value is.
        XLog.i("result==========" + result);
        String path=selectedMedia.get(0).getCutPath();
        Glide.with(this).load(path).into(circleViewPic);
    }
}
