/*
 * Connects the contest list view to its model: goOrderDetail subscribes to one page request and
 * sends each outcome to a View callback. The subscription is handed to mRxManager and is not kept
 * in this class.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.contest;

import com.jalletec.yueda.base.BaseSubscrible;

public class ContestPresenter extends ContestContract.Presenter {

    @Override
    public void goOrderDetail(String memberId, int pageSize, int pageNumber) {

        // Each call adds a new subscription, so asking for several pages starts several
        // independent requests.
        mRxManager.add(mModel.getTrackList(memberId, pageSize, pageNumber)
                .subscribe(new BaseSubscrible<ContestBean>() {
                    @Override
                    public void onFail(String errorMsg) {
                        // A failure only tells the view to stop; errorMsg is not shown.
                        mView.stopNode();
                    }

                    @Override
                    public void onNotData(String message) {
                        // onRequestNoDate is inherited from BaseView; the contract's View does not
                        // declare it.
                        mView.onRequestNoDate();
                    }

                    @Override
                    public void onCompleted() {
                        mView.stopOrderLoad();
                    }

                    @Override
                    public void onNext(ContestBean trackBeanList) {
                        mView.showOrderList(trackBeanList);
                    }
                }));

    }
}
