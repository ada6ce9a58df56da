/*
 * Lets ButterKnife bind a NewVideoCutActivity by creating a NewVideoCutActivity_ViewBinding for
 * the target and source; the returned Unbinder undoes that binding.
 */
package com.jalletec.yueda.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewVideoCutActivity_ViewBinder implements ViewBinder<NewVideoCutActivity> {
  @Override
  public Unbinder bind(Finder finder, NewVideoCutActivity target, Object source) {
    return new NewVideoCutActivity_ViewBinding<>(target, finder, source);
  }
}
