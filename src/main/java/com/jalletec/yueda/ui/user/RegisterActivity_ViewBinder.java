/*
 * Butter Knife entry point for RegisterActivity: bind passes the target, finder and source
 * straight to RegisterActivity_ViewBinding, whose constructor performs every lookup.
 */
package com.jalletec.yueda.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return new RegisterActivity_ViewBinding<>(target, finder, source);
  }
}
