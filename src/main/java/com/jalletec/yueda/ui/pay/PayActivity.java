/*
 * Shows the fee for one competition entry and starts payment through PaySDK. initData configures
 * the SDK with the order-creation endpoint, request headers and a result callback, then reads the
 * event and group ids and names from the launching Intent. It asks PayPresenter for the price,
 * which comes back through showPayInfo. The radio group keeps payMethod and payType in step, and
 * the pay button builds a CreateOrderBean from them plus the logged-in user's data. A callback
 * result of 1 opens PaySuccessActivity and closes this screen.
 */
package com.jalletec.yueda.ui.pay;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.primecloudpaasAndroidPay.bean.ConfigParameter;
import com.example.primecloudpaasAndroidPay.newpay.PaySDK;
import com.jalletec.library.baselibrary.base.BasePresenterActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.pay.bean.CreateOrderBean;
import com.jalletec.yueda.ui.pay.bean.PayInfoBean;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Description : 支付界面（for 比赛）
 */

public class PayActivity extends BasePresenterActivity<PayPresenter, PayModel> implements PayContract.View {

    @BindView(R.id.sai_title)
    TextView saiTitle;
    @BindView(R.id.sai_zubie)
    TextView saiZubie;
    @BindView(R.id.sai_feiyong)
    TextView saiFeiyong;
    @BindView(R.id.pay_weixin)
    RadioButton payWeixin;
    @BindView(R.id.pay_zhifubao)
    RadioButton payZhifubao;
    @BindView(R.id.pay_group)
    RadioGroup payGroup;
    @BindView(R.id.btn_pay)
    Button btnPay;
    /**
     * payType starts as "1" to match the WX_PAY default below, and the radio listener changes both
     * together. The order carries payType while the SDK call uses payMethod, so the two must stay
     * in step.
     */
    private String payType = "1";
    private PaySDK paySDK;
    private int eventId;
    private int groupId;
    private String eventName;
    private String groupName;
    private PaySDK.PayMethod payMethod = PaySDK.PayMethod.WX_PAY;
    /**
     * Handed to PayCallBackResult as the payment callback. Only the value 1 is acted on; any other
     * value leaves the user on this screen.
     */
    private Action1 action1 = new Action1<Integer>() {
        @Override
        public void call(Integer integer) {
            if (integer == 1) {
                //支付成功
                startActivity(new Intent(PayActivity.this, PaySuccessActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.act_pay);
    }


    //添加请求头
    public Map<String, String> addHead() {
        // Builds the headers the SDK sends with the order request: OS release, device model, app
        // version, and the user id and token. The id and token are read from MyApplication when
        // initData runs, so the map holds the values current at that moment.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("yd-system-version", "android:" + Build.VERSION.RELEASE);//手机版本
        headMap.put("yd-system-info", Build.MODEL);//手机型号
        headMap.put("yd-app-version", Utils.getVersionName(this));//app版本
        headMap.put("yd-user-id", MyApplication.userId);//用户id
        headMap.put("yd-token", MyApplication.mToken);//token
        return headMap;
    }

    @Override
    protected void initData() {
        // The SDK must be configured before gotoPay calls getOrderInfo, which is why registration
        // comes first in initData.
        paySDK = PaySDK.getPaySDKInstance(this);
        ConfigParameter config = new ConfigParameter("https://www.music-app.example/api/order/createOrder");
        config.setHeadMap(addHead());
        config.setCallBack(new PayCallBackResult(action1, this));
        paySDK.registerRequestCofig(config);

        // Missing extras fall back to -1 for the ids and null for the names. The -1 ids are still
        // sent to getPayInfo and into the order.
        eventId = getIntent().getIntExtra("signUpId", -1);
        groupId = getIntent().getIntExtra("groupId", -1);
        eventName = getIntent().getStringExtra("eventName");
        groupName = getIntent().getStringExtra("groupName");

        mToolbar.setToolbarTitleContent(getResources().getString(R.string.pay_title));
        // The group name is set only when the event name is non-blank, so a blank event name
        // leaves both labels at their layout text.
        if (StringUtils.notBlank(eventName)) {
            saiTitle.setText(eventName);
            saiZubie.setText(groupName);
        }
        // The fee arrives asynchronously through PayPresenter and showPayInfo. The user id comes
        // from the user info stored in MyApplication.
        mPresenter.getPayInfo(eventId, groupId, MyApplication.getInstance().getUserInfo().getId());
    }

    @Override
    protected void initEvent() {
        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group rather than from checkedId. An id matching
                // neither case leaves the previous method and type unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.pay_weixin:
                        payMethod = PaySDK.PayMethod.WX_PAY;
                        payType = "1";
                        break;
                    case R.id.pay_zhifubao:
                        payMethod = PaySDK.PayMethod.AL_PAY;
                        payType = "0";
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        gotoPay();
    }

    private void gotoPay() {
        CreateOrderBean orderBean = new CreateOrderBean();
        orderBean.setUserId(MyApplication.getInstance().getUserInfo().getId());
        orderBean.setUserName(MyApplication.getInstance().getUserInfo().getUsername());
        // The ids become strings by concatenation, so groupId 12 becomes "12" and a missing extra
        // becomes "-1". Platform "2" and order type "6" are fixed codes sent with every order.
        orderBean.setEventId(eventId + "");
        orderBean.setGroupId(groupId + "");
        orderBean.setPlatform("2");
        orderBean.setOrderType("6");
        orderBean.setPayType(payType);
        paySDK.getOrderInfo(orderBean, payMethod);
    }


    @Override
    public void showPayInfo(PayInfoBean data) {
        // The price is prefixed with the yuan sign, so a price of 50 shows as "￥50". A null bean
        // leaves the fee label untouched.
        if (data != null) {
            saiFeiyong.setText("￥" + data.getPayPrice());
        }
    }
}
