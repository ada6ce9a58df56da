/*
 * Gives Butter Knife the binding for a CompetitionIntroFragment. bind wraps the target, finder and
 * source in a CompetitionIntroFragment_ViewBinding and returns it as the Unbinder.
 */
package com.jalletec.yueda.ui.detail.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompetitionIntroFragment_ViewBinder implements ViewBinder<CompetitionIntroFragment> {
  @Override
  public Unbinder bind(Finder finder, CompetitionIntroFragment target, Object source) {
    return new CompetitionIntroFragment_ViewBinding<>(target, finder, source);
  }
}
