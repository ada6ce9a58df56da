/*
 * Defines the MVP contract for the paged order list. The model returns an Observable for one page,
 * the presenter subscribes to it, and the view receives either the page data or one of the stop
 * signals.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.order;

import com.jalletec.library.baselibrary.base.BaseModel;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.library.baselibrary.base.BaseView;

import rx.Observable;

/**
 * Des      :订单的mvp
 */
public interface OrderContract {

    interface Model extends BaseModel {

        Observable<OrderBean> getTrackList(String userId, int pageSize, int pageNo);
    }

    interface View extends BaseView {

        /**
         * 显示订单数据
         *
         * @param bean
         */
        void showOrderList(OrderBean bean);

        /**
         * OrderPresenter calls this when the request completes.
         */
        void stopOrderLoad();

        /**
         * OrderPresenter calls this when the request fails.
         */
        void stopNode();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 获取订单列表
         *
         * @param userId
         */
        abstract void goOrderDetail(String userId, int pageSize, int pageNo);
    }
}
