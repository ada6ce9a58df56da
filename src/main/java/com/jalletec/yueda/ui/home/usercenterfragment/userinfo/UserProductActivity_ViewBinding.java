/*
 * Looks up the three views UserProductActivity needs by id and stores them in its fields. unbind
 * later nulls those fields and drops the activity reference, so it can run only once.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;
import com.jalletec.yueda.widget.LoadingLayout;

public class UserProductActivity_ViewBinding<T extends UserProductActivity> implements Unbinder {
  protected T target;

  public UserProductActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: if a view is missing or of another type, it fails and names the
    // quoted field.
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.fragment_recyclerveiw, "field 'recyclerview'", RecyclerView.class);
    target.frefresh = finder.findRequiredViewAsType(source, R.id.fragment_refresh, "field 'frefresh'", SwipeRefreshLayout.class);
    target.mErrorLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.frefresh = null;
    target.mErrorLayout = null;

    this.target = null;
  }
}
