/*
 * Creates a FindFragment_ViewBinding for the fragment and its view source, and returns it as the
 * Unbinder that later releases those views.
 */
package com.jalletec.yueda.ui.home.findfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindFragment_ViewBinder implements ViewBinder<FindFragment> {
  @Override public Unbinder bind(Finder finder, FindFragment target, Object source) {
    return new FindFragment_ViewBinding<>(target, finder, source);
  }
}
