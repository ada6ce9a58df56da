/*
 * Implements the presenter by subscribing to each model observable, registering every subscription
 * with mRxManager and forwarding each result to the matching view callback. Failures of all three
 * requests go to onRequestError. Only the works request reports an empty result through
 * onRequestNoDate, while the region and group requests ignore empty results.
 */
package com.jalletec.yueda.ui.finalist.bean;

import android.util.Log;

import com.jalletec.yueda.base.BaseSubscrible;

import java.util.List;

public class FinalistWorksPresenter extends FinalistWorksContract.Presenter {
    @Override
    public void finalistWorksPresenter(String type, String eventId, String areaId, String groupId, String pageSize, String pageNo) {
        // The subscription is registered with mRxManager instead of being held locally, so the
        // base presenter holds every request started here.
        mRxManager.add(mModel.finalistWorksModel(type, eventId, areaId, groupId, pageSize, pageNo).subscribe(new BaseSubscrible<FinalistWorksBean>() {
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
            public void onNext(FinalistWorksBean finalistWorksBean) {
                mView.finalistWorksView(finalistWorksBean);
            }
        }));
    }

    @Override
    public void regionPresenter(String eventId,int type) {
        mRxManager.add(mModel.regionModel(eventId,type).subscribe(new BaseSubscrible<List<ScreenGroup>>() {
            @Override
            public void onFail(String errorMsg) {
                Log.i("sss","结果。。。。。。。。。error"+errorMsg);
                mView.onRequestError(errorMsg);
            }

            // An empty region result gives the view no callback at all: neither regionView nor
            // onRequestNoDate is called.
            @Override
            public void onNotData(String message) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(List<ScreenGroup> regionBeans) {
                mView.regionView(regionBeans);
            }
        }));
    }

    @Override
    public void groupPresenter(String eventId) {
        mRxManager.add(mModel.groupModel(eventId).subscribe(new BaseSubscrible<List<ScreenGroup>>() {
            @Override
            public void onFail(String errorMsg) {
                mView.onRequestError(errorMsg);
            }

            // As with regions, an empty group result is dropped without telling the view.
            @Override
            public void onNotData(String message) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(List<ScreenGroup> groupBeans) {
                mView.groupView(groupBeans);
            }
        }));
    }
}
