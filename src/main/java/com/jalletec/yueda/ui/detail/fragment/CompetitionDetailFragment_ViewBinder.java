/*
 * Gives Butter Knife the binding for a CompetitionDetailFragment. bind wraps the target, finder
 * and source in a CompetitionDetailFragment_ViewBinding and returns it as the Unbinder.
 */
package com.jalletec.yueda.ui.detail.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompetitionDetailFragment_ViewBinder implements ViewBinder<CompetitionDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, CompetitionDetailFragment target, Object source) {
    return new CompetitionDetailFragment_ViewBinding<>(target, finder, source);
  }
}
