/*
 * Creates the binding that fills a DraftsFragment's view fields from the given source through the
 * finder.
 */
package com.jalletec.yueda.ui.user.uservidoe.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DraftsFragment_ViewBinder implements ViewBinder<DraftsFragment> {
  @Override
  public Unbinder bind(Finder finder, DraftsFragment target, Object source) {
    return new DraftsFragment_ViewBinding<>(target, finder, source);
  }
}
