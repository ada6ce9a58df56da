/*
 * Butter Knife binder that returns a new UserSettingActivity_ViewBinding for the target activity,
 * finder and source.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserSettingActivity_ViewBinder implements ViewBinder<UserSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, UserSettingActivity target, Object source) {
    return new UserSettingActivity_ViewBinding<>(target, finder, source);
  }
}
