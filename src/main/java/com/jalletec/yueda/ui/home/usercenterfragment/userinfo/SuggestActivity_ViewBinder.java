/*
 * Butter Knife binder for SuggestActivity: bind returns a new SuggestActivity_ViewBinding, which
 * looks up the three bound views at once and serves as the Unbinder.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SuggestActivity_ViewBinder implements ViewBinder<SuggestActivity> {
  @Override public Unbinder bind(Finder finder, SuggestActivity target, Object source) {
    return new SuggestActivity_ViewBinding<>(target, finder, source);
  }
}
