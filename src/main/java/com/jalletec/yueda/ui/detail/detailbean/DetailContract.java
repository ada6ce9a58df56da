/*
 * Declares the detail screen's contract. The Model returns an Observable for each of five
 * requests, the Presenter starts each request, and the View receives one callback for each result.
 */
package com.jalletec.yueda.ui.detail.detailbean;

import com.jalletec.library.baselibrary.base.BaseModel;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.library.baselibrary.base.BaseView;
import com.jalletec.yueda.ui.finalist.bean.FinalistWorksBean;

import java.util.List;

import rx.Observable;

public interface DetailContract {


    /**
     * Every identifier and paging value is passed as a string.
     */
    interface Model extends BaseModel {

        Observable<CompetitionBean> completitonModel(String eventId, String userId);

        Observable<VideoDetailBean> videoDetailModel(String userId, String productId);

        /**
         * Posting a comment yields a plain string result rather than a bean.
         */
        Observable<String> commentModel(String userId, String productId,String content,String isJudge);

        Observable<List<CommentBean>> commentListModel(String productId);

        Observable<FinalistWorksBean> finalistWorksModel(String type, String eventId, String areaId, String groupId, String pageSize, String pageNumber);

    }
    /**
     * It also inherits BaseView, whose onRequestError and onRequestNoDate the presenter calls on
     * failure and on an empty result.
     */
    interface View extends BaseView {

        void completitionView(CompetitionBean bean);

        void videoDetailView(VideoDetailBean bean);

        void commentView(String bean);

        void commentListView(List<CommentBean> bean);

        void finalistWorksView(FinalistWorksBean finalistWorksBean);
    }

    /**
     * It extends BasePresenter, typed with this contract's View and Model; DetailPresenter relies
     * on the mView, mModel and mRxManager members it gets from there.
     */
    abstract static class Presenter extends BasePresenter<View, Model> {

        public abstract void completitionPresenter(String eventId, String userId);

        public abstract void videoDetailPresenter(String userId, String productId);

        public abstract void commentPresenter(String userId, String productId,String content,String isJudge);

        public abstract void CommentListPresenter(String productId);

        public abstract void finalistWorksPresenter(String type, String eventId, String areaId, String groupId, String pageSize, String pageNumber);


    }
}
