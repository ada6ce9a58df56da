/*
 * Shows the about page. initData requests the contact info from the server, puts the phone and
 * email into their labels and keeps the agreement text for the agreement page. All clicks go
 * through one onClick: back finishes the hosting activity, the agreement row opens a SimpleBack
 * page with the stored agreement in a Bundle, and the service row opens a confirm dialog that
 * calls the displayed number. initData and initListener use the fields that initView binds, so
 * initView must run first.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalletec.library.baselibrary.base.BaseFragmentV4;
import com.jalletec.yueda.R;
import com.jalletec.yueda.api.BizResult;
import com.jalletec.yueda.api.HttpCallBack;
import com.jalletec.yueda.api.YueDaApi;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.SimpleBackPage;
import com.jalletec.yueda.utils.DeleteDialog;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.UIHelper;
import com.jalletec.yueda.utils.Utils;

public class AboutFragment extends BaseFragmentV4 implements View.OnClickListener {
    RelativeLayout reltive_xieyi, reltive_fuwu,reltive_email;
    TextView toolbarBack;
    TextView toolbarTitle;
    TextView tv_phone,tv_email;
    /**
     * agreement, phone and email are filled only by a successful about response and stay null
     * until then.
     */
    String agreement;
    String phone;
    String email;
    /**
     * Kept as a field so the dialog's own click listener can dismiss it.
     */
    DeleteDialog callDialig;



    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_about, container, false);
    }

    @Override
    public void initView(View currentView) {
        toolbarBack = currentView.findViewById(R.id.toolbar_back);
        toolbarTitle = currentView.findViewById(R.id.toolbar_title);
        reltive_xieyi = currentView.findViewById(R.id.reltive_xieyi);
        reltive_fuwu = currentView.findViewById(R.id.reltive_fuwu);
        reltive_email = currentView.findViewById(R.id.reltive_email);
        tv_phone = currentView.findViewById(R.id.text_phone_about);
        tv_email = currentView.findViewById(R.id.text_email_about);
    }

    @Override
    public void initData() {
        toolbarTitle.setText(getResources().getString(R.string.title_about));
        initAbout();
    }
    /**
     * 获取联系我们信息
     */
    private void initAbout() {
        YueDaApi.getAbout(new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String data, BizResult body) {
                // Only code 0 counts as success. The data is a JSON string whose keys contain
                // dots; getString reads them as flat key names, not as a nested path.
                if (body.getCode() == 0) {
                    JSONObject object = JSONObject.parseObject(body.getData());
                    phone=object.getString("app.aboutus.phone");
                    email=object.getString("app.aboutus.email");
                    agreement=object.getString("app.aboutus.agreement");
                    // A blank value leaves the label's layout text in place, and the call dialog
                    // later uses whatever the phone label shows.
                    if(StringUtils.notBlank(phone)){
                        tv_phone.setText(phone);
                    }
                    if(StringUtils.notBlank(email)){
                        tv_email.setText(email);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }
        });
    }
    @Override
    public void initListener() {
        reltive_xieyi.setOnClickListener(this);
        reltive_fuwu.setOnClickListener(this);
        reltive_email.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_back:
                getActivity().finish();
                break;
            case R.id.reltive_xieyi:
                Bundle bundle=new Bundle();
                // Passes the agreement string as stored, which is null if the about request has
                // not yet succeeded.
                bundle.putString("agreement",agreement);
                UIHelper.showSimpleBack(getContext(), SimpleBackPage.Change_Xieyi,bundle);

                break;
            case R.id.reltive_fuwu:

                // The number is read from the label rather than the phone field, so it follows
                // whatever text the label currently shows.
                String phone = tv_phone.getText().toString().trim();
                setDialog(phone);
                break;
        }
    }

    /**
     * 拨打电话
     *
     * @param server_numer
     */

    public void setDialog(final String server_numer) {

        // The dialog shows the number as its message, with the cancel text on one button and the
        // call text on the other; one listener handles both buttons by id.
        callDialig = DialogUtils.showDeleteDialog(getContext(), server_numer, getResources().getString(R.string.cancel), getResources().getString(R.string.text_message_call), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iknow_alert_dialog_button1:
                        callDialig.dismiss();

                        break;
                    case R.id.iknow_alert_dialog_button2:
                        // A call is made only when Utils.readSIMCard returns true; otherwise a
                        // failure toast is shown. ACTION_CALL dials at once instead of opening the
                        // dialer, which on Android needs the CALL_PHONE permission.
                        if (Utils.readSIMCard(getContext())) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + server_numer);
                            intent.setData(data);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getContext(), "呼叫失败");
                        }
                        // Dismissed on both paths, so the dialog closes after either outcome.
                        callDialig.dismiss();
                        break;
                    default:
                        break;
                }
            }
        },0.00);
        callDialig.show();
    }



}
