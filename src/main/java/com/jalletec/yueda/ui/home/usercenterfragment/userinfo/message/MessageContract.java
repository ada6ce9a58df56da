/*
 * Defines the MVP contract for the paged message list. The model returns an Observable for one
 * page, the presenter subscribes to it, and the view receives either the page data or one of the
 * stop signals.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.message;

import com.jalletec.library.baselibrary.base.BaseModel;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.library.baselibrary.base.BaseView;

import rx.Observable;

/**
 * Des      :消息的mvp
 */
public interface MessageContract {

    interface Model extends BaseModel {

        Observable<MessageBean> getTrackList(String userId, int pageSize, int pageNo);
    }

    interface View extends BaseView {

        /**
         * 显示消息数据
         *
         * @param bean
         */
        void showMessageList(MessageBean bean);

        /**
         * MessagePresenter calls this when the request completes.
         */
        void stopMessageLoad();

        /**
         * MessagePresenter calls this when the request fails.
         */
        void stopNode();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 获取消息列表
         *
         * @param userId
         */
        abstract void goTrackDetail(String userId, int pageSize, int pageNo);
    }
}
