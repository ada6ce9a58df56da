/*
 * Creates the binding that fills a PublicVideoFragment's view fields from the given source through
 * the finder.
 */
package com.jalletec.yueda.ui.user.uservidoe.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublicVideoFragment_ViewBinder implements ViewBinder<PublicVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, PublicVideoFragment target, Object source) {
    return new PublicVideoFragment_ViewBinding<>(target, finder, source);
  }
}
