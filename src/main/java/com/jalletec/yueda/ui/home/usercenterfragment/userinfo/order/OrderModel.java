/*
 * Supplies one page of orders for a user by calling the order-list API with the given page size
 * and page number.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.order;

import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.api.NetWorks;

import rx.Observable;

/**
 * Des      :订单的mvp
 */
public class OrderModel implements OrderContract.Model {

    @Override
    public Observable<OrderBean> getTrackList(String userId, int pageSize, int pageNo) {
        // Applies the shared scheduler transformer and then the shared result transformer, so
        // subscribers receive the OrderBean produced by result handling.
        return NetWorks.getInstance().getMyApi().getorderList(userId, pageSize, pageNo)
                .compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult());
    }
}
