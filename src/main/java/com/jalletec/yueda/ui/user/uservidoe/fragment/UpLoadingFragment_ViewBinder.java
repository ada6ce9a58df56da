/*
 * Lets ButterKnife bind an UpLoadingFragment by creating an UpLoadingFragment_ViewBinding that
 * finds the views in the given source.
 */
package com.jalletec.yueda.ui.user.uservidoe.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpLoadingFragment_ViewBinder implements ViewBinder<UpLoadingFragment> {
  @Override
  public Unbinder bind(Finder finder, UpLoadingFragment target, Object source) {
    return new UpLoadingFragment_ViewBinding<>(target, finder, source);
  }
}
