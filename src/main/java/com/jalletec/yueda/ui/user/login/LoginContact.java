/*
 * Declares the login screen's view, model and presenter roles. The model returns an RxJava
 * Observable of the login result, and the presenter takes a phone and password and reports the
 * outcome back through the view.
 */
package com.jalletec.yueda.ui.user.login;

import com.jalletec.library.baselibrary.base.BaseModel;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.library.baselibrary.base.BaseView;

import rx.Observable;

public interface LoginContact {

    interface View extends BaseView {

        void loginToActivity(LoginBean loginBean);

        void loginResult(String content);

    }

    interface Model extends BaseModel {

        Observable<LoginBean> login(String phone, String passWord);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        abstract void goLogin(String phone, String passWord);

    }

}
