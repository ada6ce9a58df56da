/*
 * Gives ButterKnife a ViewBinder for FinalistWorksActivity that returns a new
 * FinalistWorksActivity_ViewBinding for the given target, finder and source.
 */
package com.jalletec.yueda.ui.finalist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FinalistWorksActivity_ViewBinder implements ViewBinder<FinalistWorksActivity> {
  @Override public Unbinder bind(Finder finder, FinalistWorksActivity target, Object source) {
    return new FinalistWorksActivity_ViewBinding<>(target, finder, source);
  }
}
