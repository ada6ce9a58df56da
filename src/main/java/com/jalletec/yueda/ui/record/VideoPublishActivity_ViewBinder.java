/*
 * Creates the view binding for a VideoPublishActivity; the Unbinder it returns is what later
 * clears the bound views and click listeners.
 */
package com.jalletec.yueda.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPublishActivity_ViewBinder implements ViewBinder<VideoPublishActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoPublishActivity target, Object source) {
    return new VideoPublishActivity_ViewBinding<>(target, finder, source);
  }
}
