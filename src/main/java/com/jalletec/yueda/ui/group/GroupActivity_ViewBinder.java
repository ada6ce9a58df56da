/*
 * Hands ButterKnife a GroupActivity_ViewBinding for GroupActivity, which fills the activity's view
 * fields from the given source.
 */
package com.jalletec.yueda.ui.group;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupActivity_ViewBinder implements ViewBinder<GroupActivity> {
  @Override public Unbinder bind(Finder finder, GroupActivity target, Object source) {
    return new GroupActivity_ViewBinding<>(target, finder, source);
  }
}
