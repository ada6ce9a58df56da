/*
 * Declares the model, view and presenter roles for a paged product list request: the presenter
 * asks the model for one page by user id, match id, page size and page number, and hands the
 * result or its stop signals to the view.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.producte;

import com.jalletec.library.baselibrary.base.BaseModel;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.library.baselibrary.base.BaseView;

import rx.Observable;

public interface ProductContract {

    interface Model extends BaseModel {
        Observable<ProductBean> getTrackList(String userId, String matchId, int pageSize, int pageNumber);
    }


    interface View extends BaseView {
        void showOrderList(ProductBean trackList);

        void stopNode();

        void stopOrderLoad();
    }


    abstract class Presenter extends BasePresenter<ProductContract.View, ProductContract.Model> {

        abstract void goOrderDetail(String userId, String matchId, int pageSize, int pageNumber);
    }
}
