/*
 * Creates the UserVideoActivity_ViewBinding for a UserVideoActivity. That binding finds the views,
 * fills the activity's fields and attaches the click handlers.
 */
package com.jalletec.yueda.ui.user.uservidoe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserVideoActivity_ViewBinder implements ViewBinder<UserVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, final UserVideoActivity target, Object source) {
    return new UserVideoActivity_ViewBinding<>(target, finder, source);
  }
}
