/*
 * Declares the model, view and presenter roles for uploading a user's picked photos: the presenter
 * passes the user id and the picked media list to the model, and the view receives the Integer
 * result of the upload.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.userpic;

import com.luck.picture.lib.entity.LocalMedia;
import com.jalletec.library.baselibrary.base.BaseModel;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.library.baselibrary.base.BaseView;

import java.util.List;

import rx.Observable;

public interface UserContrat {

    interface Model extends BaseModel {
        Observable<Integer> pushTask(String userId ,List<LocalMedia> sendPhotoList);
    }


    interface View extends BaseView {
        void UploadResult(Integer baseResultInfo);
    }

    abstract class Presenter extends BasePresenter<UserContrat.View, UserContrat.Model> {
        public abstract void pushTask(String userId, List<LocalMedia> sendPhotoList);
    }

}
