/*
 * Creates the view binding for VideoPublishSuccessActivity and returns it as the Unbinder that
 * later clears it.
 */
package com.jalletec.yueda.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPublishSuccessActivity_ViewBinder implements ViewBinder<VideoPublishSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoPublishSuccessActivity target, Object source) {
    return new VideoPublishSuccessActivity_ViewBinding<>(target, finder, source);
  }
}
