/*
 * Runs a search through the model and relays the outcome to the view: results go to searchView,
 * failures to onRequestError and no-data responses to onRequestNoDate.
 */
package com.jalletec.yueda.ui.search.bean;

import com.jalletec.yueda.base.BaseSubscrible;

/**
 * 类描述：搜索Presenter
 */
public class SearchPresenter extends SearchContract.Presenter {

    @Override
    public void searchPresenter(String keyword, int pageNow, String type) {
        // The subscription is handed to mRxManager rather than kept here.
        mRxManager.add(mModel.searchModel(keyword, pageNow, type).subscribe(new BaseSubscrible<AllDataBean>() {
            @Override
            public void onFail(String errorMsg) {
                mView.onRequestError(errorMsg);
            }

            @Override
            public void onNotData(String message) {
                mView.onRequestNoDate();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(AllDataBean data) {
                mView.searchView(data);
            }
        }));
    }
}
