/*
 * Starts each paged request by subscribing to the model's Observable and adding the subscription
 * to mRxManager, then routes the outcome to the view. Data goes to findView or signUpView, a
 * failure message to onRequestError, and an empty result to onRequestNoDate. Both request methods
 * share this shape and differ only in the model call and the view method they feed.
 */
package com.jalletec.yueda.ui.home.findfragment.bean;

import android.util.Log;

import com.jalletec.yueda.base.BaseSubscrible;
import com.jalletec.yueda.ui.home.signupfragment.bean.SignUpBean;

public class FindPresenter extends FindContract.Presenter {

    @Override
    public void findPresenter(String pageNow, String pageSize) {
        mRxManager.add(mModel.findModel(pageNow, pageSize).subscribe(new BaseSubscrible<FindBean>() {
            @Override
            public void onFail(String errorMsg) {
                mView.onRequestError(errorMsg);
                Log.i("sss", "结果............error" + errorMsg);
            }

            @Override
            public void onNotData(String emptyResult) {
                mView.onRequestNoDate();
            }

            // onCompleted does nothing; the view leaves its loading state through the data, empty
            // or error callbacks instead.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(FindBean findBeans) {
                Log.i("sss", "结果............data"+findBeans.toString());
                mView.findView(findBeans);
            }
        }));
    }

    @Override
    public void signUpPresenter(int page_size, int page_num) {
        mRxManager.add(mModel.signUpModel(page_size, page_num).subscribe(new BaseSubscrible<SignUpBean>() {
            @Override
            public void onFail(String errorMsg) {
                mView.onRequestError(errorMsg);
            }

            @Override
            public void onNotData(String emptyResult) {
                mView.onRequestNoDate();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(SignUpBean signUpBeans) {
                mView.signUpView(signUpBeans);
            }
        }));
    }
}
