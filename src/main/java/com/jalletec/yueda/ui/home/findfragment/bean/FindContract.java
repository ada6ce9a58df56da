/*
 * Declares the contract for the find and sign-up screens: a model that returns paged Observables,
 * a view that receives the loaded beans, and a presenter base that the view calls to start each
 * request.
 */
package com.jalletec.yueda.ui.home.findfragment.bean;

import com.jalletec.library.baselibrary.base.BaseModel;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.library.baselibrary.base.BaseView;
import com.jalletec.yueda.ui.home.signupfragment.bean.SignUpBean;

import rx.Observable;

public interface FindContract {
    interface Model extends BaseModel {
        Observable<FindBean> findModel(String pageNow, String pageSize);
        /**
         * The order here is page size first, then page number.
         */
        Observable<SignUpBean> signUpModel(int page_size, int page_num);
    }

    interface View extends BaseView {
        void findView(FindBean findBean);
        void signUpView(SignUpBean signUpBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void findPresenter(String pageNow, String pageSize);
        public abstract void signUpPresenter(int page_size, int page_num);
    }
}
