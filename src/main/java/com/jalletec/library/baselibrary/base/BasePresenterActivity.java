package com.jalletec.library.baselibrary.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.jalletec.library.baselibrary.rx.util.TUtils;
import com.jalletec.library.baselibrary.widget.toolbar.CustomToolbar;
import com.jalletec.yueda.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP base activity: presenter and model come from the type arguments (none for a raw subclass),
 * the presenter gets this activity as its view; then the same order as CommonBaseActivity.
 * On destroy the presenter's subscriptions are released.
 */
@SuppressWarnings("unchecked")
public abstract class BasePresenterActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity implements BaseView {
    protected P mPresenter;
    protected M mModel;
    protected CustomToolbar mToolbar;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        mPresenter = TUtils.getT(this, 0);
        mModel = TUtils.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.setVM(this, mModel);
        }
        initContentView(savedInstanceState);
        mUnbinder = ButterKnife.bind(this);
        mToolbar = findViewById(R.id.toolbar);
        initData();
        initEvent();
    }

    protected abstract void initContentView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initEvent();

    /**
     * The view's text without surrounding spaces.
     */
    protected String getViewText(TextView view) {
        return view.getText().toString().trim();
    }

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
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mUnbinder.unbind();
        AppManager.getInstance().removeActivity(this);
    }
}
