/*
 * Fills UserMessageActivity's recycler view, refresh layout and loading layout by id from the
 * given source, looking up each one as a required view of its type. Unbind sets all three fields
 * back to null and drops the target.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;
import com.jalletec.yueda.widget.LoadingLayout;

public class UserMessageActivity_ViewBinding<T extends UserMessageActivity> implements Unbinder {
  protected T target;

  public UserMessageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerview = finder.findRequiredViewAsType(source, R.id.fragment_recyclerveiw, "field 'recyclerview'", RecyclerView.class);
    target.frefresh = finder.findRequiredViewAsType(source, R.id.fragment_refresh, "field 'frefresh'", SwipeRefreshLayout.class);
    target.mErrorLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.frefresh = null;
    target.mErrorLayout = null;

    this.target = null;
  }
}
