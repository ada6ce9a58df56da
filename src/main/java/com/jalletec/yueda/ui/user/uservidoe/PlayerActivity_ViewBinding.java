/*
 * Finds the required video player view by id and stores it in the activity's videoplayer field.
 * unbind nulls that field and the held target, so a second unbind throws IllegalStateException.
 */
package com.jalletec.yueda.ui.user.uservidoe;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;
import com.jalletec.yueda.video.JzvdStdAutoCompleteAfterFullscreen;

public class PlayerActivity_ViewBinding<T extends PlayerActivity> implements Unbinder {
  protected T target;

  public PlayerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.videoplayer = finder.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStdAutoCompleteAfterFullscreen.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoplayer = null;

    this.target = null;
  }
}
