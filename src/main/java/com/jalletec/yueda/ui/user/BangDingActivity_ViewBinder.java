/*
 * ButterKnife entry point for this screen: it builds a BangDingActivity_ViewBinding, which finds
 * the views and connects the click handlers.
 */
package com.jalletec.yueda.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BangDingActivity_ViewBinder implements ViewBinder<BangDingActivity> {
  @Override public Unbinder bind(Finder finder, BangDingActivity target, Object source) {
    return new BangDingActivity_ViewBinding<>(target, finder, source);
  }
}
