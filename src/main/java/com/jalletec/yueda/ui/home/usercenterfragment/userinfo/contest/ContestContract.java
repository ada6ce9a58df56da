/*
 * Defines the MVP contract for the contest list: the Model returns one page of ContestBean as an
 * Observable, and the Presenter's goOrderDetail requests that page and passes the result or a stop
 * signal to the View.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.contest;

import com.jalletec.library.baselibrary.base.BaseModel;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.library.baselibrary.base.BaseView;

import rx.Observable;

/**
 * 清单列表页面约定
 */
public interface ContestContract {

    interface View extends BaseView {
        void showOrderList(ContestBean body);

        void stopNode();

        void stopOrderLoad();
    }

    interface Model extends BaseModel {

        /**
         * pageSize and pageNumber select a single page of the given member's list.
         */
        Observable<ContestBean> getTrackList(String id, int pageSize, int pageNumber);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        abstract void goOrderDetail(String id, int pageSize, int pageNumber);
    }

}
