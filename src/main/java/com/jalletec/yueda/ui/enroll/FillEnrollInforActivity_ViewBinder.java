/*
 * Gives ButterKnife a binder that creates FillEnrollInforActivity_ViewBinding, which attaches the
 * activity's bound views and click handler.
 */
package com.jalletec.yueda.ui.enroll;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FillEnrollInforActivity_ViewBinder implements ViewBinder<FillEnrollInforActivity> {
  @Override
  public Unbinder bind(Finder finder, FillEnrollInforActivity target, Object source) {
    return new FillEnrollInforActivity_ViewBinding<>(target, finder, source);
  }
}
