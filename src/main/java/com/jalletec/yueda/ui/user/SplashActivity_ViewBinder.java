/*
 * Butter Knife entry point for SplashActivity: bind passes the target, finder and source to
 * SplashActivity_ViewBinding and returns it as the Unbinder.
 */
package com.jalletec.yueda.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SplashActivity_ViewBinder implements ViewBinder<SplashActivity> {
  @Override
  public Unbinder bind(Finder finder, SplashActivity target, Object source) {
    return new SplashActivity_ViewBinding<>(target, finder, source);
  }
}
