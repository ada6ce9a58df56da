/*
 * Loads a page of orders through the model and forwards each outcome to the view.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.order;

import com.jalletec.yueda.base.BaseSubscrible;

/**
 * Des      :订单的mvp
 */

public class OrderPresenter extends OrderContract.Presenter {


    @Override
    public void goOrderDetail(String userId, int pageSize, int pageNo) {
        // The subscription is registered with mRxManager so that it is tracked with the presenter.
        // A failure calls stopNode, an empty result calls onRequestNoDate, each item goes to
        // showOrderList, and completion calls stopOrderLoad.
        mRxManager.add(mModel.getTrackList(userId, pageSize, pageNo).subscribe(new BaseSubscrible<OrderBean>() {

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
            public void onNext(OrderBean trackBeanList)  {
                mView.showOrderList(trackBeanList);
            }
        }));
    }
}
