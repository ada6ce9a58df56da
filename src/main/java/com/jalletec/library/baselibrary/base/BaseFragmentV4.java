/*
 * Follows the same creation order but without ButterKnife. The subclass inflates its view, finds
 * its widgets itself in initView, then loads data and sets listeners.
 */
package com.jalletec.library.baselibrary.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment whose subclasses find their views themselves: setContentView, initView,
 * initData, initListener.
 */
public abstract class BaseFragmentV4 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, container, savedInstanceState);
        // The new view is passed in because getView() still returns null until onCreateView has
        // returned.
        initView(view);
        initData();
        initListener();
        return view;
    }

    public abstract View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(View currentView);

    public abstract void initData();

    public abstract void initListener();
}
