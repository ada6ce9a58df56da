/*
 * Binds a PlayerActivity by returning a new PlayerActivity_ViewBinding, which performs the view
 * lookups in its constructor.
 */
package com.jalletec.yueda.ui.user.uservidoe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayerActivity_ViewBinder implements ViewBinder<PlayerActivity> {
  @Override
  public Unbinder bind(Finder finder, final PlayerActivity target, Object source) {
    return new PlayerActivity_ViewBinding<>(target, finder, source);
  }
}
