/*
 * Declares the video screen's roles. The model returns Observables for one page of the user's
 * videos and for a delete by a list of ids. The presenter exposes the same two operations, and the
 * view receives the video list and the delete outcome as a Boolean.
 */
package com.jalletec.yueda.ui.user.uservidoe;

import com.jalletec.library.baselibrary.base.BaseModel;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.library.baselibrary.base.BaseView;

import java.util.List;

import rx.Observable;

public interface UserVideoContract {

    interface View extends BaseView {

        void showMyVideoList(PublicVideoBean data);

        void showDeleteResult(Boolean aBoolean);

    }

    interface Model extends BaseModel {

        /**
         * Pages are requested by index; type, uid and page_size are passed through as given.
         */
        Observable<PublicVideoBean> myVideoList(int type, String uid, int page_index, int page_size);

        Observable<Boolean> deleteVideo(List<Long> userVideoIds);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void myVideoList(int type, String uid, int page_index, int page_size);

        public abstract void deleteVideo(List<Long> videoIds);

    }

}
