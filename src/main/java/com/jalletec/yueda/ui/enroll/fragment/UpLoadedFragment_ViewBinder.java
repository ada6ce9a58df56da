/*
 * Gives ButterKnife a ViewBinder for UpLoadedFragment that, when bound, returns a new
 * UpLoadedFragment_ViewBinding built from the target, finder and source.
 */
package com.jalletec.yueda.ui.enroll.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpLoadedFragment_ViewBinder implements ViewBinder<UpLoadedFragment> {
  @Override public Unbinder bind(Finder finder, UpLoadedFragment target, Object source) {
    return new UpLoadedFragment_ViewBinding<>(target, finder, source);
  }
}
