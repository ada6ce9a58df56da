/*
 * Fetches one page of a member's contest list through the network API and returns it as an
 * Observable that the presenter subscribes to.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.contest;

import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.api.NetWorks;

import rx.Observable;

public class ContestModel implements ContestContract.Model {
    @Override
    public Observable<ContestBean> getTrackList(String memberId, int pageSize, int pageNumber) {


        // The scheduler transformer is composed before the result transformer, so RxResultHelper
        // works on a stream that already has its threads set.
        return NetWorks.getInstance()
                .getMyApi()
                .getContestList(memberId, pageSize, pageNumber)
                .compose(RxSchedulerHelper.<ContestBean>applySchedulers())
                .compose(RxResultHelper.<ContestBean>handleResult());
    }
}
