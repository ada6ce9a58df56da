/*
 * Butter Knife binder for VideoDetailActivity: bind returns a new VideoDetailActivity_ViewBinding,
 * built from the target, finder and source, as its Unbinder.
 */
package com.jalletec.yueda.ui.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoDetailActivity_ViewBinder implements ViewBinder<VideoDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoDetailActivity target, Object source) {
    return new VideoDetailActivity_ViewBinding<>(target, finder, source);
  }
}
