/*
 * Fills each bound view field of the fragment when constructed and clears them all on unbind.
 */
package com.jalletec.yueda.ui.home.signupfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalletec.library.baselibrary.widget.toolbar.CustomToolbar;
import com.jalletec.yueda.R;

public class SignUpFragment_ViewBinding<T extends SignUpFragment> implements Unbinder {
  /**
   * Set between construction and unbind, and null after unbind.
   */
  protected T target;

  /**
   * Each lookup is by id and checks the view's type; a missing or wrongly typed view fails with a
   * message naming the field.
   */
  public SignUpFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarBack = finder.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarConfirm = finder.findRequiredViewAsType(source, R.id.toolbar_confirm, "field 'toolbarConfirm'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.signupRecycler = finder.findRequiredViewAsType(source, R.id.signup_recycler, "field 'signupRecycler'", RecyclerView.class);
    target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.no_data = finder.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Setting target to null at the end makes a second unbind throw, and nulling the fields keeps
    // the fragment from holding on to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarConfirm = null;
    target.toolbar = null;
    target.signupRecycler = null;
    target.swipeRefresh = null;
    target.no_data = null;

    this.target = null;
  }
}
