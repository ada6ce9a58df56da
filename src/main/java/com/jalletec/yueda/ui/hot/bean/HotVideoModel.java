/*
 * Fetches one page of the hot-video list from the API's hotList call and returns it as an
 * Observable. RxSchedulerHelper applies the threading and RxResultHelper handles the server result
 * before subscribers see it.
 */
package com.jalletec.yueda.ui.hot.bean;

import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.api.NetWorks;

import rx.Observable;

/**
 * 类描述：热门录视频model
 */

public class HotVideoModel implements HotVideoContract.Model {
    @Override
    public Observable<HotVideoBean> hotModel(int pageNumber, int pageSize) {
        return NetWorks.getInstance().getMyApi().hotList(pageNumber, pageSize)
                .compose(RxSchedulerHelper.<HotVideoBean>applySchedulers())
                .compose(RxResultHelper.<HotVideoBean>handleResult());
    }
}
