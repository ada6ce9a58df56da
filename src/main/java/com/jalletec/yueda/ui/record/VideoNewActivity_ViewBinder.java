/*
 * Creates the view binding for a VideoNewActivity by passing the finder and source to
 * VideoNewActivity_ViewBinding.
 */
package com.jalletec.yueda.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoNewActivity_ViewBinder implements ViewBinder<VideoNewActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoNewActivity target, Object source) {
    return new VideoNewActivity_ViewBinding<>(target, finder, source);
  }
}
