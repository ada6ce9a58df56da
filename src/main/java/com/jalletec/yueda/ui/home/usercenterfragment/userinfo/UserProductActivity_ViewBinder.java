/*
 * Hands UserProductActivity to a new binding object that fills its view fields and returns it as
 * the Unbinder that clears them.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserProductActivity_ViewBinder implements ViewBinder<UserProductActivity> {
  @Override
  public Unbinder bind(final Finder finder, final UserProductActivity target, Object source) {
    return new UserProductActivity_ViewBinding<>(target, finder, source);
  }
}
