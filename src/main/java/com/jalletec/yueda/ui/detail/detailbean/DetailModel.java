/*
 * Implements the detail Model by calling the shared API client for each request. It passes every
 * resulting stream through the same two shared transformers before returning it.
 */
package com.jalletec.yueda.ui.detail.detailbean;

import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.api.NetWorks;
import com.jalletec.yueda.ui.finalist.bean.FinalistWorksBean;

import java.util.List;

import rx.Observable;

public class DetailModel implements DetailContract.Model{

    @Override
    public Observable<CompetitionBean> completitonModel(String eventId, String userId) {

        // applySchedulers is composed first and handleResult second, in that order for all five
        // requests, so every caller receives a stream processed the same way.
        return NetWorks.getInstance().getMyApi().getMatchDetail(eventId, userId)
                .compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult());
    }

    @Override
    public Observable<VideoDetailBean> videoDetailModel(String userId, String productId) {

        return NetWorks.getInstance().getMyApi().theVideoDetail(userId, productId)
                .compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult());
    }

    @Override
    public Observable<String> commentModel(String userId, String productId,String content,String isJudge) {

        // content and isJudge are passed through unchanged.
        return NetWorks.getInstance().getMyApi().comment(userId, productId,content,isJudge)
                .compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult());
    }

    @Override
    public Observable<List<CommentBean>> commentListModel(String productId) {

        return NetWorks.getInstance().getMyApi().commentList( productId)
                .compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult());
    }

    @Override
    public Observable<FinalistWorksBean> finalistWorksModel(String type, String eventId, String areaId, String groupId, String pageSize, String pageNumber) {

        // The API takes pageSize and pageNumber before areaId and groupId, unlike this method's
        // own parameter order, so the order here decides which value the server reads as area or
        // group. Example: finalistWorksModel(t, e, "3", "7", "10", "1") calls selectedList(t, e,
        // "10", "1", "3", "7").
        return NetWorks.getInstance().getMyApi().selectedList(type,  eventId,  pageSize,  pageNumber,  areaId,  groupId)
                .compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult());
    }
}
