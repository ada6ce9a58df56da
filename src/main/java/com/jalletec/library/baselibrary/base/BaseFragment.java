/*
 * Builds a fragment's view in a set order. The subclass inflates it in setContentView, ButterKnife
 * binds fields to it, and then initData and initListener run with those fields ready.
 */
package com.jalletec.library.baselibrary.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: setContentView, the view binding, then initData and initListener.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder mUnbinder;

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view and rebuild it later, so unbinding here clears fields
        // that point into the old view.
        mUnbinder.unbind();
    }
}
