/*
 * Declares the search screen's model, view and presenter roles: the presenter asks the model for a
 * page of results by keyword, page number and type, and hands the result to the view's searchView.
 */
package com.jalletec.yueda.ui.search.bean;

import com.jalletec.library.baselibrary.base.BaseModel;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.library.baselibrary.base.BaseView;

import rx.Observable;

/**
 * 搜索的view、presenter、model
 */
public interface SearchContract {

    interface Model extends BaseModel {
        Observable<AllDataBean> searchModel(String keyword, int pageNow, String type);
    }

    interface View extends BaseView {
        void searchView(AllDataBean dataBean);
    }

    abstract class Presenter extends BasePresenter<SearchContract.View, SearchContract.Model> {
        public abstract void searchPresenter(String keyword, int pageNow, String type);
    }
}
