/*
 * Gives ButterKnife the binding for a UserOrderActivity by building a
 * UserOrderActivity_ViewBinding from the finder and source.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserOrderActivity_ViewBinder implements ViewBinder<UserOrderActivity> {
  @Override public Unbinder bind(Finder finder, UserOrderActivity target, Object source) {
    return new UserOrderActivity_ViewBinding<>(target, finder, source);
  }
}
