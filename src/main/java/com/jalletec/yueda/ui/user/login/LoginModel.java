/*
 * Builds the login request as an Observable. The API call runs on the schedulers from
 * RxSchedulerHelper and passes through RxResultHelper.handleResult, which yields the LoginBean.
 * Nothing is sent until something subscribes.
 */
package com.jalletec.yueda.ui.user.login;

import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.api.NetWorks;

import rx.Observable;

public class LoginModel implements LoginContact.Model {

    @Override
    public Observable<LoginBean> login(String phone, String passWord) {
        return NetWorks.getInstance().getMyApi().login(phone, passWord)
                .compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult());
    }
}
