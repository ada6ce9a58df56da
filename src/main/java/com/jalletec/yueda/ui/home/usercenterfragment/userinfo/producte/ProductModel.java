/*
 * Fetches one page of the product list from the shared network API, with the base library's
 * scheduler and result-handling transformers applied before the presenter subscribes.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.producte;

import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.api.NetWorks;

import rx.Observable;

public class ProductModel implements ProductContract.Model {
    @Override
    public Observable<ProductBean> getTrackList(String userId, String matchId, int pageSize, int pageNumber) {
        return NetWorks.getInstance().getMyApi().getProductList(userId, matchId, pageSize, pageNumber)
                .compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult());
    }
}
