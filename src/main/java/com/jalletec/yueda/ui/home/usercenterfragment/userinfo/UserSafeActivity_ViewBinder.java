/*
 * Butter Knife binder that, when bind is called, returns a new UserSafeActivity_ViewBinding for
 * the target activity, finder and source.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserSafeActivity_ViewBinder implements ViewBinder<UserSafeActivity> {
  @Override
  public Unbinder bind(Finder finder, UserSafeActivity target, Object source) {
    return new UserSafeActivity_ViewBinding<>(target, finder, source);
  }
}
