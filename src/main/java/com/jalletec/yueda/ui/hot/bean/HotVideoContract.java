/*
 * Declares the three-part contract for the hot-video list: the Model fetches one page as an
 * Observable, the Presenter starts that fetch for a page number and size, and the View receives
 * the resulting HotVideoBean.
 */
package com.jalletec.yueda.ui.hot.bean;

import com.jalletec.library.baselibrary.base.BaseModel;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.library.baselibrary.base.BaseView;

import rx.Observable;

public interface HotVideoContract {

    interface Model extends BaseModel {
        Observable<HotVideoBean> hotModel(int pageNumber, int pageSize);

    }
    interface View extends BaseView {
        void hotView(HotVideoBean data);

    }
    abstract class Presenter extends BasePresenter<HotVideoContract.View, HotVideoContract.Model> {
        public abstract void hotPresenter(int pageNumber, int pageSize);

    }

}
