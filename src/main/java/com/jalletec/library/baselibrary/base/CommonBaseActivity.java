package com.jalletec.library.baselibrary.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalletec.library.baselibrary.widget.toolbar.CustomToolbar;
import com.jalletec.yueda.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base activity without a presenter: initContentView, then the view binding and the toolbar
 * (id toolbar, absent from some layouts), then initData and initEvent.
 */
public abstract class CommonBaseActivity extends AppCompatActivity {
    protected CustomToolbar mToolbar;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        initContentView(savedInstanceState);
        mUnbinder = ButterKnife.bind(this);
        mToolbar = findViewById(R.id.toolbar);
        initData();
        initEvent();
    }

    protected abstract void initContentView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initEvent();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        AppManager.getInstance().removeActivity(this);
    }
}
