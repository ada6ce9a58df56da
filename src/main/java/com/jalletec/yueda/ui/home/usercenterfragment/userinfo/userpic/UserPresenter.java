/*
 * Sends the photo upload through the model and forwards each outcome to the view: errors go to
 * onRequestError, the Integer result goes to UploadResult, and completion goes to onRequestEnd.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.userpic;

import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.jalletec.yueda.base.BaseSubscrible;

import java.util.List;

public class UserPresenter extends UserContrat.Presenter {

    @Override
    public void pushTask(String userId, List<LocalMedia> sendPhotoList) {
        mRxManager.add(mModel.pushTask(userId,sendPhotoList)
                .subscribe(new BaseSubscrible<Integer>() {
                    @Override
                    public void onFail(String errorMsg) {
                        mView.onRequestError(errorMsg);
                    }

                    // A no-data reply leaves the view untouched, so no empty state appears for an
                    // upload.
                    @Override
                    public void onNotData(String message) {

                    }

                    @Override
                    public void onCompleted() {
                        mView.onRequestEnd();

                    }

                    @Override
                    public void onNext(Integer result) {

                        // The result is logged under the tag log before it reaches the view.
                        Log.i("log", "result====" + result);
                        mView.UploadResult(result);

                    }
                }));
    }
}
