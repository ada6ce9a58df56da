/*
 * Drives the enrollment screen by subscribing to each EnrollContract.Model Observable with a
 * BaseSubscrible and registering the subscription in mRxManager. onNext forwards the value to the
 * matching View callback, and onFail reports through onRequestError. The other callbacks differ
 * per request. Only areaList and getEnrollInfo map onNotData to onRequestNoDate. Only
 * getEnrollInfoStatus and pushTask call onRequestEnd on completion, so a view waiting for that
 * signal gets it from those two alone.
 */
package com.jalletec.yueda.ui.enroll;

import com.jalletec.yueda.base.BaseSubscrible;
import com.jalletec.yueda.ui.enroll.bean.CompetitionAreaBean;
import com.jalletec.yueda.ui.enroll.bean.EnrollInfoBean;
import com.jalletec.yueda.ui.enroll.bean.SignUpEnrollBean;
import com.jalletec.yueda.ui.enroll.bean.UpLoadedBean;

import java.util.List;

public class EnrollPresenter extends EnrollContract.Presenter {

    @Override
    public void areaList(int eventId) {
        // No onRequestEnd is sent here; an empty answer is reported through onRequestNoDate.
        mRxManager.add(mModel.areaList(eventId)
                .subscribe(new BaseSubscrible<List<CompetitionAreaBean>>() {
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
                    public void onNext(List<CompetitionAreaBean> competitionAreaBeans) {
                         mView.showCompetitionArea(competitionAreaBeans);
                    }
                }));
    }

    @Override
    public void getEnrollInfo(int eventId, int groupId, String userId) {
        // Handled like areaList: errors go to onRequestError, an empty answer to onRequestNoDate,
        // and no end signal follows.
        mRxManager.add(mModel.getEnrollInfo(eventId, groupId, userId)
                .subscribe(new BaseSubscrible<EnrollInfoBean>() {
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
                    public void onNext(EnrollInfoBean enrollInfoBean) {
                        mView.showEnrollInfo(enrollInfoBean);
                    }
                }));
    }

    @Override
    public void getEnrollInfoStatus(int eventId, int groupId, String userId) {
        // getEnrollStatus is the Model call behind this method. An empty answer is ignored, and
        // onRequestEnd follows completion.
        mRxManager.add(mModel.getEnrollStatus(eventId, groupId, userId)
                .subscribe(new BaseSubscrible<SignUpEnrollBean>() {
                    @Override
                    public void onFail(String errorMsg) {
                        mView.onRequestError(errorMsg);
                    }

                    @Override
                    public void onNotData(String message) {

                    }

                    @Override
                    public void onCompleted() {
                        mView.onRequestEnd();
                    }

                    @Override
                    public void onNext(SignUpEnrollBean signUpEnrollBean) {
                         mView.showEnrollStatus(signUpEnrollBean);
                    }
                }));
    }

    @Override
    public void pushTask(int type, String userId, String matchId, String groupId, String name, int sex, String birth, String address, String startTime, String mentor, String identity, String email, String level, String detailId, String phone, String photoUrl, String idPhoto, String workPicUrl,String netPhotoUrl,String NetidPhoto,String NetworkPic,String teacherPhone) {

        // All twenty-two arguments are passed to the Model in the same order; a shifted position
        // would quietly swap same-typed String fields.
        mRxManager.add(mModel.pushTask(type, userId, matchId, groupId, name, sex, birth, address, startTime, mentor, identity, email, level, detailId, phone, photoUrl, idPhoto, workPicUrl,netPhotoUrl,NetidPhoto,NetworkPic,teacherPhone)
                .subscribe(new BaseSubscrible<Boolean>() {
                    @Override
                    public void onFail(String errorMsg) {
                        mView.onRequestError(errorMsg);
                    }

                    @Override
                    public void onNotData(String message) {

                    }

                    @Override
                    public void onCompleted() {
                        // Comes after UploadResult, because onCompleted follows the last onNext.
                        mView.onRequestEnd();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                         mView.UploadResult(aBoolean);
                    }
                }));
    }

    @Override
    public void getEnroll(int eventId, int groupId, String id) {
        // Only the result reaches the view. Errors go to onRequestError, and an empty or completed
        // stream produces no callback.
        mRxManager.add(mModel.getEnroll(eventId, groupId, id)
                .subscribe(new BaseSubscrible<Boolean>() {
                    @Override
                    public void onFail(String errorMsg) {
                        mView.onRequestError(errorMsg);
                    }

                    @Override
                    public void onNotData(String message) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Boolean result) {
                        mView.commitEnroll(result);
                    }
                }));
    }

    @Override
    public void deleteVideo(final UpLoadedBean bean){
        // bean is final so the anonymous subscriber can hand it back in showDeleteResult.
        mRxManager.add(mModel.deleteVideo(bean.getId())
                .subscribe(new BaseSubscrible<Boolean>() {
                    @Override
                    public void onFail(String errorMsg) {
                        // The server's errorMsg is replaced by a fixed message for every delete
                        // failure.
                        mView.onRequestError("删除失败");
                    }

                    @Override
                    public void onNotData(String message) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                         mView.showDeleteResult(aBoolean,bean);
                    }
                }));
    }
}
