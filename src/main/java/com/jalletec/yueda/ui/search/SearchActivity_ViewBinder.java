/*
 * Butter Knife entry point that creates a SearchActivity_ViewBinding for the activity and its view
 * source and returns it as the Unbinder.
 */
package com.jalletec.yueda.ui.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return new SearchActivity_ViewBinding<>(target, finder, source);
  }
}
