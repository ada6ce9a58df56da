/*
 * Creates the binding object that fills UserContestActivity's annotated view fields from source.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserContestActivity_ViewBinder implements ViewBinder<UserContestActivity> {
  @Override
  public Unbinder bind(Finder finder, UserContestActivity target, Object source) {
    return new UserContestActivity_ViewBinding<>(target, finder, source);
  }
}
