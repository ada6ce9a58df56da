/*
 * Fills PublicVideoFragment's recycler, refresh layout and loading layout fields by id, and clears
 * them on unbind. Each lookup is required, so a layout lacking any of these ids fails at bind
 * time. unbind nulls the three fields and the stored target, so a second call finds no target and
 * throws IllegalStateException.
 */
package com.jalletec.yueda.ui.user.uservidoe.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;
import com.jalletec.yueda.widget.LoadingLayout;

public class PublicVideoFragment_ViewBinding<T extends PublicVideoFragment> implements Unbinder {
  protected T target;

  public PublicVideoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.fragmentPublicRecycler = finder.findRequiredViewAsType(source, R.id.fragment_public_recycler, "field 'fragmentPublicRecycler'", RecyclerView.class);
    target.fragmentPublicRefresh = finder.findRequiredViewAsType(source, R.id.fragment_public_refresh, "field 'fragmentPublicRefresh'", SwipeRefreshLayout.class);
    target.mErrorLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentPublicRecycler = null;
    target.fragmentPublicRefresh = null;
    target.mErrorLayout = null;

    this.target = null;
  }
}
