/*
 * Butter Knife binder for UserCenterFragment: bind passes the target, finder and source to a new
 * UserCenterFragment_ViewBinding and returns it as the Unbinder.
 */
package com.jalletec.yueda.ui.home.usercenterfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserCenterFragment_ViewBinder implements ViewBinder<UserCenterFragment> {
  @Override public Unbinder bind(Finder finder, UserCenterFragment target, Object source) {
    return new UserCenterFragment_ViewBinding<>(target, finder, source);
  }
}
