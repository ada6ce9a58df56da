/*
 * Gives subclasses a fixed creation order. It registers with AppManager, inflates getLayoutId and
 * binds views with ButterKnife. When the layout has a Toolbar with id actionBar, it installs it as
 * the support action bar. Then instanceactivity and init run. The up arrow finishes the activity,
 * and onDestroy unbinds the views and unregisters the activity.
 */
package com.jalletec.library.baselibrary.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.jalletec.yueda.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base activity with a support Toolbar (id actionBar) as its action bar: the layout, the view
 * binding, initActionBar (back button, custom view), then instanceactivity and init.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because ButterKnife looks up the annotated views
        // in the inflated layout.
        mUnbinder = ButterKnife.bind(this);
        Toolbar actionBar = findViewById(R.id.actionBar);
        if (actionBar != null) {
            initActionBar(actionBar);
        }
        instanceactivity();
        init(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected boolean hasBackButton() {
        return false;
    }

    protected int getActionBarCustomView() {
        return 0;
    }

    protected void initActionBar(Toolbar actionBar) {
        setSupportActionBar(actionBar);
        ActionBar bar = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        bar.setDisplayHomeAsUpEnabled(hasBackButton());
        // A nonzero layout id replaces the title with that custom view. The default of 0 keeps the
        // plain title.
        if (getActionBarCustomView() != 0) {
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayShowCustomEnabled(true);
            bar.setCustomView(getActionBarCustomView());
        }
    }

    protected void instanceactivity() {
    }

    protected void init(Bundle savedInstanceState) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow, which is shown only when hasBackButton returns true.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        AppManager.getInstance().removeActivity(this);
    }
}
