/*
 * Runs each detail request through the Model and forwards the outcome to the View. Every method
 * subscribes with a BaseSubscrible and registers the subscription with mRxManager. On success,
 * onNext hands the result to the matching View callback, and a failure sends its error message to
 * onRequestError. An empty result calls onRequestNoDate, except when posting a comment. mView and
 * mModel must already be set before any method here is called.
 */
package com.jalletec.yueda.ui.detail.detailbean;

import com.jalletec.yueda.base.BaseSubscrible;
import com.jalletec.yueda.ui.finalist.bean.FinalistWorksBean;

import java.util.List;

public class DetailPresenter extends DetailContract.Presenter {


    @Override
    public void completitionPresenter(String eventId, String userId) {

        mRxManager.add(mModel.completitonModel(eventId, userId).subscribe(new BaseSubscrible<CompetitionBean>() {
            @Override
            public void onFail(String errorMsg) {

                mView.onRequestError(errorMsg);
            }

            @Override
            public void onNotData(String message) {

                // The message given to onNotData is not passed on; the view only learns that
                // nothing came back.
                mView.onRequestNoDate();
            }

            // onCompleted is left empty in every request here, so results reach the view only
            // through onNext.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(CompetitionBean bean) {

                mView.completitionView(bean);
            }
        }));
    }

    @Override
    public void videoDetailPresenter(String userId, String productId) {


        mRxManager.add(mModel.videoDetailModel(userId, productId).subscribe(new BaseSubscrible<VideoDetailBean>() {
            @Override
            public void onFail(String errorMsg) {

                mView.onRequestError(errorMsg);
            }

            @Override
            public void onNotData(String message) {

                mView.onRequestNoDate();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(VideoDetailBean bean) {

                mView.videoDetailView(bean);
            }
        }));

    }

    @Override
    public void commentPresenter(String userId, String productId,String content,String isJudge) {

        mRxManager.add(mModel.commentModel(userId, productId,content,isJudge).subscribe(new BaseSubscrible<String>() {
            @Override
            public void onFail(String errorMsg) {

                mView.onRequestError(errorMsg);
            }

            // Unlike the other four requests, an empty result from posting a comment is ignored,
            // so the view gets neither commentView nor onRequestNoDate.
            @Override
            public void onNotData(String message) {


            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(String s) {

                // The server's string reply goes to the view as it is.
                mView.commentView(s);
            }
        }));

    }

    /**
     * The capitalised name is the one the contract declares, so it must be kept to match it.
     */
    @Override
    public void CommentListPresenter(String productId) {

        mRxManager.add(mModel.commentListModel(productId).subscribe(new BaseSubscrible<List<CommentBean>>() {
            @Override
            public void onFail(String errorMsg) {

                mView.onRequestError(errorMsg);
            }

            @Override
            public void onNotData(String message) {

                mView.onRequestNoDate();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(List<CommentBean> commentBean) {

                mView.commentListView(commentBean);
            }
        }));
    }

    @Override
    public void finalistWorksPresenter(String type, String eventId, String areaId, String groupId, String pageSize, String pageNumber) {

        // The arguments follow the contract's order; DetailModel reorders them for the API call.
        mRxManager.add(mModel.finalistWorksModel(type, eventId, areaId, groupId, pageSize, pageNumber).subscribe(new BaseSubscrible<FinalistWorksBean>() {
            @Override
            public void onFail(String errorMsg) {

                mView.onRequestError(errorMsg);
            }

            @Override
            public void onNotData(String message) {

                mView.onRequestNoDate();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(FinalistWorksBean bean) {

                mView.finalistWorksView(bean);
            }
        }));
    }
}
