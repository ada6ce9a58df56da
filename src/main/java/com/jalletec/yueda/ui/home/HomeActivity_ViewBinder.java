/*
 * Gives ButterKnife the binding for HomeActivity by creating a HomeActivity_ViewBinding for the
 * supplied target and source.
 */
package com.jalletec.yueda.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeActivity target, Object source) {
    return new HomeActivity_ViewBinding<>(target, finder, source);
  }
}
