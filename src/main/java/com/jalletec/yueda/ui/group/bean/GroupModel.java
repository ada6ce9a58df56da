/*
 * Requests one page of the group list from the shared API client and passes the stream through the
 * common scheduler and result-handling transformers, returning it for the presenter to subscribe
 * to.
 */
package com.jalletec.yueda.ui.group.bean;

import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.api.NetWorks;

import rx.Observable;

public class GroupModel implements GroupContract.Model {
    @Override
    public Observable<GroupBean> groupModel(String conditiaonId, int pageSize, int currentPage) {
        return NetWorks.getInstance().getMyApi().groupList(conditiaonId,pageSize,currentPage)
                .compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult());
    }
}
