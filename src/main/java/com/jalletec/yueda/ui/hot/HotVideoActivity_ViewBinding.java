/*
 * Fills the activity's @BindView fields from the source view tree and clears them again on unbind.
 * The constructor looks up each required id with its expected type, and unbind nulls every field
 * and drops the target reference, so a second unbind throws.
 */
package com.jalletec.yueda.ui.hot;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalletec.library.baselibrary.widget.toolbar.CustomToolbar;
import com.jalletec.yueda.R;

public class HotVideoActivity_ViewBinding<T extends HotVideoActivity> implements Unbinder {
  protected T target;

  public HotVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name is what its error message reports.
    target.toolbarBack = finder.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarConfirm = finder.findRequiredViewAsType(source, R.id.toolbar_confirm, "field 'toolbarConfirm'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.hotVideoRecycler = finder.findRequiredViewAsType(source, R.id.hot_video_recycler, "field 'hotVideoRecycler'", RecyclerView.class);
    target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.no_data = finder.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so repeating it throws IllegalStateException instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarConfirm = null;
    target.toolbar = null;
    target.hotVideoRecycler = null;
    target.swipeRefresh = null;
    target.no_data = null;

    this.target = null;
  }
}
