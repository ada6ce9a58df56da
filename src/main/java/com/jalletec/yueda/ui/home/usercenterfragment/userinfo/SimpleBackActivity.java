/*
 * Shows the fragment named by a SimpleBackPage value from the intent in this activity's single
 * container. initContentView sets the layout, then initData reads the page and optional argument
 * bundle from the intent extras, builds the fragment reflectively and commits it at once.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalletec.library.baselibrary.base.CommonBaseActivity;
import com.jalletec.yueda.R;

/**
 * Hosts the fragment of a SimpleBackPage (started by UIHelper.showSimpleBack); the page draws its
 * own title bar.
 */
public class SimpleBackActivity extends CommonBaseActivity {
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_simple_back);
    }

    @Override
    protected void initData() {
        // If the container already holds a fragment, such as one the fragment manager restored, it
        // is kept rather than replaced by a fresh instance.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        SimpleBackPage page = (SimpleBackPage) getIntent().getSerializableExtra(BUNDLE_KEY_PAGE);
        try {
            // newInstance needs an accessible no-argument constructor; reflection failures are
            // rethrown unchecked with the page in the message.
            Fragment fragment = (Fragment) page.getClz().newInstance();
            fragment.setArguments(getIntent().getBundleExtra(BUNDLE_KEY_ARGS));
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("page " + page, e);
        }
    }

    @Override
    protected void initEvent() {

    }
}
