/*
 * Butter Knife binder that hands binding of a VideoCutActivity to a new
 * VideoCutActivity_ViewBinding, returned as its Unbinder.
 */
package com.jalletec.yueda.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoCutActivity_ViewBinder implements ViewBinder<VideoCutActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoCutActivity target, Object source) {
    return new VideoCutActivity_ViewBinding(target, finder, source);
  }
}
