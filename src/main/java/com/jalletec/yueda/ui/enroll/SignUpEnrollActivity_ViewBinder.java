/*
 * Gives ButterKnife a factory for SignUpEnrollActivity: bind builds a
 * SignUpEnrollActivity_ViewBinding and returns it as the Unbinder.
 */
package com.jalletec.yueda.ui.enroll;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignUpEnrollActivity_ViewBinder implements ViewBinder<SignUpEnrollActivity> {
  @Override
  public Unbinder bind(Finder finder, SignUpEnrollActivity target, Object source) {
    return new SignUpEnrollActivity_ViewBinding<>(target, finder, source);
  }
}
