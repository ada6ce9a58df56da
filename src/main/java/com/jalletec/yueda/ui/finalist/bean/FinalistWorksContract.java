/*
 * Declares the MVP contract for the shortlisted-works screen. Each of the three presenter requests
 * has a matching model observable and a matching view callback for the same data: a page of works,
 * the regions or the groups.
 */
package com.jalletec.yueda.ui.finalist.bean;

import com.jalletec.library.baselibrary.base.BaseModel;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.library.baselibrary.base.BaseView;

import java.util.List;

import rx.Observable;

public interface FinalistWorksContract {
    interface View extends BaseView {
        void finalistWorksView(FinalistWorksBean finalistWorksBean);
       void regionView(List<ScreenGroup> regionBeans);
        void groupView(List<ScreenGroup> groupBeans);
    }

    abstract class Presenter extends BasePresenter<FinalistWorksContract.View, FinalistWorksContract.Model> {

        public abstract void finalistWorksPresenter(String type, String eventId, String areaId, String groupId, String pageSize, String pageNo);
        public abstract void regionPresenter(String eventId,int type);
        public abstract void groupPresenter(String eventId);
    }

    /**
     * Model methods only return Observables. Subscribing to them and delivering the results to the
     * View is left to the presenter.
     */
    interface Model extends BaseModel {
        Observable<FinalistWorksBean> finalistWorksModel(String type, String eventId, String areaId, String groupId, String pageSize, String pageNo);

        Observable<List<ScreenGroup>> regionModel(String eventId,int type);
        Observable<List<ScreenGroup>> groupModel(String eventId);
    }
}
