/*
 * Contract for the group list screen: Model returns an Observable of GroupBean for a condition id,
 * page size and page number; Presenter starts the request and hands the result to View through
 * groupView.
 */
package com.jalletec.yueda.ui.group.bean;

import com.jalletec.library.baselibrary.base.BaseModel;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.library.baselibrary.base.BaseView;

import rx.Observable;

public interface GroupContract {

    interface Model extends BaseModel {
        Observable<GroupBean> groupModel(String conditiaonId, int pageSize,int currentPage);

    }

    interface View extends BaseView {
        //请求数据
        void groupView(GroupBean groupBean);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void groupPresenter(String conditiaonId,int pageSize,int currentPage );

    }

}
