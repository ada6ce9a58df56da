/*
 * Declares the enrollment MVP contract. Model methods return rx Observables for area lists,
 * enrollment info and status, the form upload, an enroll call and video deletion. EnrollPresenter
 * calls the matching Model method and reports to View: areaList to showCompetitionArea,
 * getEnrollInfo to showEnrollInfo, getEnrollInfoStatus through getEnrollStatus to
 * showEnrollStatus, pushTask to UploadResult, getEnroll to commitEnroll, and deleteVideo to
 * showDeleteResult.
 */
package com.jalletec.yueda.ui.enroll;

import com.jalletec.library.baselibrary.base.BaseModel;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.library.baselibrary.base.BaseView;
import com.jalletec.yueda.ui.enroll.bean.CompetitionAreaBean;
import com.jalletec.yueda.ui.enroll.bean.EnrollInfoBean;
import com.jalletec.yueda.ui.enroll.bean.SignUpEnrollBean;
import com.jalletec.yueda.ui.enroll.bean.UpLoadedBean;

import java.util.List;

import rx.Observable;

public interface EnrollContract {

    interface Model extends BaseModel{

        Observable<List<CompetitionAreaBean>> areaList(int eventId);

        Observable<EnrollInfoBean> getEnrollInfo(int eventId,int groupId,String userId);

        Observable<SignUpEnrollBean> getEnrollStatus(int eventId,int groupId,String userId);

        /**
         * photoUrl, idPhoto and workPicUrl are local file paths and take priority. netPhotoUrl,
         * NetidPhoto and NetworkPic are already uploaded URLs, sent as text when the matching path
         * is empty.
         */
        Observable<Boolean> pushTask(int type, String userId, String matchId, String groupId, String name, int sex,
                                     String birth, String address, String startTime, String mentor, String identity,
                                     String email, String level, String detailId, String phone, String photoUrl,
                                     String idPhoto, String workPicUrl,String netPhotoUrl,String NetidPhoto,String NetworkPic,String teacherPhone);

        Observable<Boolean> getEnroll(int eventId, int groupId, String id);

        Observable<Boolean> deleteVideo(int id);
    }

    interface View extends BaseView{

        void showCompetitionArea(List<CompetitionAreaBean> competitionAreaBeans);

        void showEnrollInfo(EnrollInfoBean enrollInfoBean);

        void showEnrollStatus(SignUpEnrollBean bean);

        void UploadResult(Boolean aBoolean);

        void commitEnroll(Boolean result);

        /**
         * Receives the same bean that was passed to Presenter.deleteVideo, so the view knows which
         * upload the result belongs to.
         */
        void showDeleteResult(Boolean result, UpLoadedBean bean);
    }

    abstract class Presenter extends BasePresenter<EnrollContract.View,EnrollContract.Model>{

        public abstract void areaList(int eventId);

        public abstract void getEnrollInfo(int eventId,int groupId,String userId);

        public abstract void getEnrollInfoStatus(int eventId,int groupId,String userId);

        public abstract void pushTask(int type, String userId, String matchId, String groupId, String name, int sex,
                                      String birth, String address, String startTime, String mentor, String identity,
                                      String email, String level, String detailId, String phone, String photoUrl,
                                      String idPhoto, String workPicUrl,String netPhotoUrl,String NetidPhoto,String NetworkPic,String teacherPhone);

        public abstract void getEnroll(int eventId, int groupId, String id);

        /**
         * Takes the whole bean, but only its id reaches Model.deleteVideo; the bean is handed back
         * to the view with the result.
         */
        public abstract void deleteVideo(UpLoadedBean bean);
    }
}
