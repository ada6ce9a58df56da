/*
 * Runs the hot-video request for a page and routes the outcome to the view. Data goes to hotView,
 * a failure goes to onRequestError, and an empty result goes to onRequestNoDate, each from its own
 * BaseSubscrible callback.
 */
package com.jalletec.yueda.ui.hot.bean;

import android.util.Log;

import com.jalletec.yueda.base.BaseSubscrible;

/**
 * 类描述：热门录视频Presenter
 */

public class HotVideoPresenter extends HotVideoContract.Presenter {

    @Override
    public void hotPresenter(int pageNumber, int pageSize) {
        // The subscription is added to mRxManager together with the presenter's other requests.
        // The callbacks below split the outcomes reported through BaseSubscrible into onFail,
        // onNotData and onNext, and onCompleted does nothing here.
        mRxManager.add(mModel.hotModel(pageNumber, pageSize).subscribe(new BaseSubscrible<HotVideoBean>() {
                    @Override
                    public void onFail(String errorMsg) {
                        mView.onRequestError(errorMsg);
                        Log.i("sss", "结果............error" + errorMsg);
                    }

                    @Override
                    public void onNotData(String message) {
                        mView.onRequestNoDate();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(HotVideoBean data) {
                        Log.i("sss", "结果............data" + data.toString());
                        mView.hotView(data);
                    }
                }));
    }
}
