/*
 * Confirmation screen opened after payment succeeds. It only loads its layout and binds one
 * button, and that button closes the screen. Because PayActivity finishes itself when it opens
 * this screen, closing it returns to the activity beneath PayActivity in the back stack.
 */
package com.jalletec.yueda.ui.pay;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalletec.library.baselibrary.base.CommonBaseActivity;
import com.jalletec.yueda.R;

/**
 * Description : 支付成功后显示的界面
 */

public class PaySuccessActivity extends CommonBaseActivity {

    @BindView(R.id.btn_baoming)
    Button btnBaoming;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.pay_success_layout);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.btn_baoming)
    public void onViewClicked() {
        finish();
    }
}
