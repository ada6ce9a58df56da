/*
 * Connects UserNameActivity's name field and toolbar_confirm text to views found in source and
 * sends confirm clicks to onViewClicked; unbind undoes both and may run only once.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;
import com.jalletec.yueda.widget.ClearEditText;

/**
 * Binds the name field and the toolbar's save text, whose clicks go to onViewClicked.
 */
public class UserNameActivity_ViewBinding<T extends UserNameActivity> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after that field is
   * nulled.
   */
  private View toolbarConfirmView;

  public UserNameActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.editUsernameChange = finder.findRequiredViewAsType(source, R.id.edit_username_change, "field 'editUsernameChange'", ClearEditText.class);
    view = finder.findRequiredView(source, R.id.toolbar_confirm, "field 'toolbarConfirm' and method 'onViewClicked'");
    target.toolbarConfirm = finder.castView(view, R.id.toolbar_confirm, "field 'toolbarConfirm'", TextView.class);
    toolbarConfirmView = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap triggers one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editUsernameChange = null;
    target.toolbarConfirm = null;

    toolbarConfirmView.setOnClickListener(null);
    toolbarConfirmView = null;

    this.target = null;
  }
}
