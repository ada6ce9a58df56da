/*
 * Gives ButterKnife the binding for a UserNameActivity by building a UserNameActivity_ViewBinding
 * from the finder and source.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserNameActivity_ViewBinder implements ViewBinder<UserNameActivity> {
  @Override public Unbinder bind(Finder finder, UserNameActivity target, Object source) {
    return new UserNameActivity_ViewBinding<>(target, finder, source);
  }
}
