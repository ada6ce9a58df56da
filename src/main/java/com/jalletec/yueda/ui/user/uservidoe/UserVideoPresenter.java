/*
 * Connects the video model to the view: each method subscribes to a model Observable, hands its
 * callbacks to view methods, and registers the subscription with mRxManager. Listing reports
 * failures with the server's message and reports an empty result through onRequestNoDate. Deletion
 * passes its Boolean result to showDeleteResult.
 */
package com.jalletec.yueda.ui.user.uservidoe;

import com.jalletec.yueda.base.BaseSubscrible;

import java.util.List;

public class UserVideoPresenter extends UserVideoContract.Presenter {
    @Override
    public void myVideoList(int type, String uid, int page_index, int page_size) {

        mRxManager.add(mModel.myVideoList(type,uid,page_index,page_size)

                .subscribe(new BaseSubscrible<PublicVideoBean>() {
                    @Override
                    public void onFail(String errorMsg) {
                        mView.onRequestError(errorMsg);
                    }

                    @Override
                    public void onNotData(String Msg) {
                        mView.onRequestNoDate();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(PublicVideoBean s) {
                        mView.showMyVideoList(s);
                    }
                }));
    }

    @Override
    public void deleteVideo(List<Long> videoIdList) {

        mRxManager.add(mModel.deleteVideo(videoIdList)
                .subscribe(new BaseSubscrible<Boolean>() {
                    @Override
                    public void onFail(String errorMsg) {
                        // The server's message is dropped, and a fixed failure text is shown
                        // instead.
                        mView.onRequestError("删除数据失败");
                    }

                    // An empty delete response is ignored, so the view gets no callback in that
                    // case.
                    @Override
                    public void onNotData(String Msg) {
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Boolean s) {
                        mView.showDeleteResult(s);
                    }
                }));
    }
}
