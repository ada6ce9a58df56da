/*
 * Lets ButterKnife bind a HotVideoActivity by creating a HotVideoActivity_ViewBinding for the
 * given finder and source and returning it as the Unbinder.
 */
package com.jalletec.yueda.ui.hot;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotVideoActivity_ViewBinder implements ViewBinder<HotVideoActivity> {
  @Override public Unbinder bind(Finder finder, HotVideoActivity target, Object source) {
    return new HotVideoActivity_ViewBinding<>(target, finder, source);
  }
}
