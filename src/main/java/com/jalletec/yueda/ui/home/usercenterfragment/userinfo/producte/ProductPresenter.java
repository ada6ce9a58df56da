/*
 * Requests a product page through the model and routes each outcome to the view: data goes to
 * showOrderList, failure calls stopNode, a no-data reply shows the view's empty state, and
 * completion calls stopOrderLoad.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.producte;

import com.jalletec.yueda.base.BaseSubscrible;

public class ProductPresenter extends ProductContract.Presenter {

    @Override
    public void goOrderDetail(String userId, String matchId, int pageSize, int pageNumber) {
        // The subscription is added to mRxManager so it is kept with the presenter's other
        // subscriptions; mModel and mView come from BasePresenter.
        mRxManager.add(mModel.getTrackList(userId, matchId, pageSize, pageNumber)
                .subscribe(new BaseSubscrible<ProductBean>() {
                    @Override
                    public void onFail(String errorMsg) {
                        mView.stopNode();
                    }

                    @Override
                    public void onNotData(String message) {
                        mView.onRequestNoDate();
                    }

                    @Override
                    public void onCompleted() {
                        mView.stopOrderLoad();
                    }

                    @Override
                    public void onNext(ProductBean trackBeanList) {
                        mView.showOrderList(trackBeanList);

                    }


                }));
    }
}
