/*
 * Fills each annotated view field of GroupActivity when constructed and clears them all in unbind.
 * Every lookup is required, so a missing id or a view of the wrong type fails at bind time with a
 * message that names the field.
 */
package com.jalletec.yueda.ui.group;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalletec.library.baselibrary.widget.toolbar.CustomToolbar;
import com.jalletec.yueda.R;

public class GroupActivity_ViewBinding<T extends GroupActivity> implements Unbinder {
  protected T target;

  public GroupActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarBack = finder.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarConfirm = finder.findRequiredViewAsType(source, R.id.toolbar_confirm, "field 'toolbarConfirm'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.groupRecycler = finder.findRequiredViewAsType(source, R.id.group_recycler, "field 'groupRecycler'", RecyclerView.class);
    target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.no_data = finder.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind sets target to null at its end, so this check makes a second unbind throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarConfirm = null;
    target.toolbar = null;
    target.groupRecycler = null;
    target.swipeRefresh = null;
    target.no_data = null;

    this.target = null;
  }
}
