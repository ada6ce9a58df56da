/*
 * Feedback screen: the user types an opinion and an optional contact, the contact is checked by
 * its length as a phone number, QQ number or email, and the text is posted with the stored user
 * id. One TextWatcher on both fields switches the submit button between clickable orange and
 * unclickable grey as both fields become non-blank. The click handler, set in initData, reads and
 * trims both fields, validates them and calls sendSuggestContent, which closes the screen once the
 * server replies.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.jalletec.library.baselibrary.base.CommonBaseActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.api.BizResult;
import com.jalletec.yueda.api.HttpCallBack;
import com.jalletec.yueda.api.YueDaApi;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.utils.RegexValidateUtil;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.widget.MaxLengthEditText;
import com.jalletec.yueda.widget.OnMultiClickListener;

/**
 * 用户意见反馈
 * */
public class SuggestActivity extends CommonBaseActivity {
    //反馈内容
    @BindView(R.id.edit_content)
    MaxLengthEditText editContent;
    //反馈联系方式
    @BindView(R.id.edit_contact)
    EditText editContact;
    //提交按钮
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @Override
    protected void initContentView(Bundle bundle) {
        setContentView(R.layout.activity_user_suggest);
    }

    @Override
    protected void initData() {
        mToolbar.setToolbarTitleContent(getResources().getString(R.string.string_text_suggest));
        //检测反馈的内容
        editContent.addTextChangedListener(textWatcher);
        //检测联系方式
        editContact.addTextChangedListener(textWatcher);
        //按钮点击事件
        initLinstener();
    }
    /**
     * 点击事件
     * */
    private void initLinstener() {
        //提交
        btnCommit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Both values are trimmed, so input made only of whitespace counts as empty.
                String content=editContent.getText().toString().trim();
                String contact=editContact.getText().toString().trim();
                // Content is required; empty content stops here with a toast and nothing is sent.
                if (StringUtils.isEmpty(content)){
                    ToastUtils.showToast(SuggestActivity.this,"请填写您的意见");
                }else{
                    // The contact is optional here; a valid email passes, otherwise its length
                    // picks the check: exactly 11 is a phone number, 5 to 13 (apart from 11) a QQ
                    // number, anything else an email.
                    if(StringUtils.notBlank(contact)&&!RegexValidateUtil.isEmail(contact)){
                        if (contact.length()==11){
                            if (!RegexValidateUtil.checkCellphone(contact)){
                                ToastUtils.showToast(SuggestActivity.this,"请输入正确的手机号");
                                // return skips sending and keeps the user's input for correction.
                                return;
                            }
                        }else if((contact.length()>4)&&(contact.length()<14)){
                            if(!RegexValidateUtil.isQQ(contact)){
                                ToastUtils.showToast(SuggestActivity.this,"请输入正确的qq号");
                                return;
                            }
                        }else{
                            if(!RegexValidateUtil.isEmail(contact)){
                                ToastUtils.showToast(SuggestActivity.this,"请输入正确的邮箱号");
                                return;
                            }
                        }
                    }
                    //发送意见反馈
                    sendSuggestContent(content,contact);
                }
            }
        });

    }

    @Override
    protected void initEvent() {

    }
    /**
     * 检测数据是否已经填写
     * **/
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content=editContent.getText().toString().trim();
            String contact=editContact.getText().toString().trim();
            // For example, with content filled but contact blank the button turns grey and
            // unclickable.
            if (StringUtils.notBlank(content)&&StringUtils.notBlank(contact)){
                btnCommit.setClickable(true);
                btnCommit.setBackgroundResource(R.drawable.shape_button_orange);
            }else{
                btnCommit.setClickable(false);
                btnCommit.setBackgroundResource(R.drawable.shape_button_gray);
            }
        }
    };
    /***
     * 发送意见反馈
     */
    private void sendSuggestContent(String content,String contact) {
        // Sends only when the stored user has a non-blank id; otherwise nothing happens and the
        // screen stays open.
        if (StringUtils.notBlank(MyApplication.getInstance().getUserInfo().getId())){
            YueDaApi.setComplaint(content, MyApplication.getInstance().getUserInfo().getId(), contact, new HttpCallBack<BizResult>() {
                @Override
                public void onSuccess(String data, BizResult body) {
                    // Whatever the code, the server's message is toasted and the screen finishes;
                    // if the request fails, onFailure does nothing and the screen stays open.
                    if (body.getCode()==0){
                        ToastUtils.showToast(SuggestActivity.this,body.getMessage());
                    }else{
                        ToastUtils.showToast(SuggestActivity.this,body.getMessage());
                    }
                    finish(); //退出
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {

                }
            });
        }
    }
}
