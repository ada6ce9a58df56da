/*
 * Builds the search request: calls the search API, applies the shared scheduler transformer, then
 * RxResultHelper.handleResult to yield AllDataBean values.
 */
package com.jalletec.yueda.ui.search.bean;

import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.api.NetWorks;

import rx.Observable;

/**
 * 类描述：搜索model
 */
public class SearchModel implements SearchContract.Model {
    @Override
    public Observable<AllDataBean> searchModel(String keyword, int pageNow, String type) {
        return NetWorks.getInstance().getMyApi().search(keyword, pageNow, type)
                .compose(RxSchedulerHelper.<AllDataBean>applySchedulers())
                .compose(RxResultHelper.<AllDataBean>handleResult());
    }
}
