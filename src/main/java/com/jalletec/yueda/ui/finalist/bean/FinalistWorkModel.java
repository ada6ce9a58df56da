/*
 * Supplies the shortlisted-works screen with data by calling three endpoints of the shared API
 * client: a paged works list, a region list and a group list. Each call is passed through the
 * scheduler transformer and then the result transformer, so the presenter receives the unwrapped
 * payload.
 */
package com.jalletec.yueda.ui.finalist.bean;

import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.api.NetWorks;

import java.util.List;

import rx.Observable;

/**
 * 入围作品
 */

public class FinalistWorkModel implements FinalistWorksContract.Model {
    @Override
    public Observable<FinalistWorksBean> finalistWorksModel(String type, String eventId, String areaId, String groupId, String pageSize, String pageNo) {
        // The endpoint takes pageSize and pageNo before areaId and groupId, so the arguments are
        // reordered here from the interface's order.
        return NetWorks.getInstance().getMyApi().selectedList(type, eventId, pageSize, pageNo, areaId, groupId)
                .compose(RxSchedulerHelper.applySchedulers()).compose(RxResultHelper.handleResult());
    }

    @Override
    public Observable<List<ScreenGroup>> regionModel(String eventId,int type) {
        return NetWorks.getInstance().getMyApi().areaList(eventId,type)
                .compose(RxSchedulerHelper.applySchedulers()).compose(RxResultHelper.handleResult());
    }

    @Override
    public Observable<List<ScreenGroup>> groupModel(String eventId) {
        return NetWorks.getInstance().getMyApi().groupList(eventId)
                .compose(RxSchedulerHelper.applySchedulers()).compose(RxResultHelper.handleResult());
    }
}
