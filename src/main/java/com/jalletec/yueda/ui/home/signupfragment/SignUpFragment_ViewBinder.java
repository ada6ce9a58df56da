/*
 * Creates the binding that fills this fragment's bound view fields from the given source.
 */
package com.jalletec.yueda.ui.home.signupfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignUpFragment_ViewBinder implements ViewBinder<SignUpFragment> {
  @Override
  public Unbinder bind(final Finder finder, final SignUpFragment target, Object source) {
    return new SignUpFragment_ViewBinding<>(target, finder, source);
  }
}
