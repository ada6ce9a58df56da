/*
 * Supplies one page of messages for a user by calling the message-list API with the given page
 * size and page number.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.message;

import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.api.NetWorks;

import rx.Observable;

/**
 * Des      :消息的mvp
 */
public class MessageModel implements MessageContract.Model {

    @Override
    public Observable<MessageBean> getTrackList(String userId, int pageSize, int pageNo) {
        // Applies the shared scheduler transformer and then the shared result transformer, so
        // subscribers receive the MessageBean produced by result handling.
        return NetWorks.getInstance().getMyApi().getmessageList(userId, pageSize, pageNo)
                .compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult());
    }
}
