/*
 * Creates the presenter and model in onCreate, before any view exists, and wires them through
 * setVM. The view is then built in onCreateView. Views are unbound in onDestroyView, but the
 * presenter's subscriptions are cleared only in onDestroy, so they survive view rebuilds.
 */
package com.jalletec.library.baselibrary.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalletec.library.baselibrary.rx.util.TUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP base fragment: presenter and model from the type arguments (none for a raw subclass) on
 * create; its view from setContentView, the view binding, initData and initListener. On destroy the presenter's
 * subscriptions are released.
 */
@SuppressWarnings("unchecked")
public abstract class BasePresenterFragment<P extends BasePresenter, M extends BaseModel> extends Fragment implements BaseView {
    protected P mPresenter;
    protected M mModel;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = TUtils.getT(this, 0);
        mModel = TUtils.getT(this, 1);
        // Without a presenter, the model may still be created but nothing receives it.
        if (mPresenter != null) {
            mPresenter.setVM(this, mModel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initData();
        initListener();
        return view;
    }

    public abstract View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initListener();

    /**
     * The BaseView request callbacks all do nothing here, so subclasses override only the ones
     * they need.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
    }

    @Override
    public void onRequestError(String msg) {
    }

    @Override
    public void onInternetError() {
    }

    @Override
    public void onRequestNoDate() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Clearing the presenter's subscriptions here stops results from being delivered after the
        // fragment is gone.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
