/*
 * Binds FinalistWorksActivity's views by id into its fields and routes clicks on the confirm
 * button to onViewClicked. Each lookup requires the view to exist in the inflated layout. unbind
 * nulls those fields and removes the click listener, and may run only once.
 */
package com.jalletec.yueda.ui.finalist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.library.baselibrary.widget.toolbar.CustomToolbar;
import com.jalletec.yueda.R;

public class FinalistWorksActivity_ViewBinding<T extends FinalistWorksActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can still remove the listener after the target's fields have been nulled.
   */
  private View toolbarConfirmView;

  public FinalistWorksActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarBack = finder.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_confirm, "field 'toolbarConfirm' and method 'onViewClicked'");
    target.toolbarConfirm = finder.castView(view, R.id.toolbar_confirm, "field 'toolbarConfirm'", TextView.class);
    toolbarConfirmView = view;
    // ButterKnife's debouncing listener drops repeat clicks until it re-enables itself on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.finalistWorksRecycler = finder.findRequiredViewAsType(source, R.id.finalist_works_recycler, "field 'finalistWorksRecycler'", RecyclerView.class);
    target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.no_data = finder.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarConfirm = null;
    target.toolbar = null;
    target.finalistWorksRecycler = null;
    target.swipeRefresh = null;
    target.no_data = null;

    // Removing the listener stops the view from holding a reference to the activity through the
    // anonymous class.
    toolbarConfirmView.setOnClickListener(null);
    toolbarConfirmView = null;

    this.target = null;
  }
}
