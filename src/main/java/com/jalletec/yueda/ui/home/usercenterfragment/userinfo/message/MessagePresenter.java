/*
 * Loads a page of messages through the model and forwards each outcome to the view.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.message;

import com.jalletec.yueda.base.BaseSubscrible;

/**
 * Des      :消息的mvp
 */

public class MessagePresenter extends MessageContract.Presenter {


    @Override
    public void goTrackDetail(String userId, int pageSize, int pageNo) {
        // The subscription is registered with mRxManager so that it is tracked with the presenter.
        // A failure calls stopNode, an empty result calls onRequestNoDate, each item goes to
        // showMessageList, and completion calls stopMessageLoad.
        mRxManager.add(mModel.getTrackList(userId, pageSize, pageNo).subscribe(new BaseSubscrible<MessageBean>() {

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
                mView.stopMessageLoad();
            }

            @Override
            public void onNext(MessageBean trackBeanList)  {
                mView.showMessageList(trackBeanList);
            }
        }));
    }
}
