/*
 * Gives ButterKnife the binding for a UserMessageActivity by building a
 * UserMessageActivity_ViewBinding from the finder and source.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserMessageActivity_ViewBinder implements ViewBinder<UserMessageActivity> {
  @Override public Unbinder bind(Finder finder, UserMessageActivity target, Object source) {
    return new UserMessageActivity_ViewBinding<>(target, finder, source);
  }
}
