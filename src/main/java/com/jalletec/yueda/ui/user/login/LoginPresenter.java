/*
 * Runs a login by subscribing to the model's Observable and sending each outcome to the view. A
 * LoginBean goes to loginToActivity, a failure message goes to both loginResult and
 * onRequestError, and an empty-data result goes to onRequestNoDate.
 */
package com.jalletec.yueda.ui.user.login;

import com.jalletec.yueda.base.BaseSubscrible;

public class LoginPresenter extends LoginContact.Presenter {

    @Override
    public void goLogin(String phone, String passWord) {
        mRxManager.add(mModel.login(phone, passWord).subscribe(new BaseSubscrible<LoginBean>() {
            @Override
            public void onFail(String content) {
                mView.loginResult(content);
                mView.onRequestError(content);
            }

            @Override
            public void onNotData(String content) {
                mView.onRequestNoDate();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(LoginBean loginBean) {
                mView.loginToActivity(loginBean);
            }
        }));
    }
}
