/*
 * Holds a screen's view and model, both set together by setVM, and releases its RxManager's
 * subscriptions in onDestroy.
 */
package com.jalletec.library.baselibrary.base;

/**
 * mvp的presenter
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V mView;
    protected M mModel;
    protected RxManager mRxManager = new RxManager();

    public void setVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    public void onDestroy() {
        mRxManager.clear();
    }
}
