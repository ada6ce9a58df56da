/*
 * Connects ButterKnife to CompetitionDetailActivity by creating the view binding for each bind
 * call and returning it as the Unbinder.
 */
package com.jalletec.yueda.ui.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife 注解框架
 */
public final class CompetitionDetailActivity_ViewBinder implements ViewBinder<CompetitionDetailActivity> {

    @Override
    public Unbinder bind(Finder finder, CompetitionDetailActivity activity, Object source) {
        // The returned object is what later clears these bindings through unbind().
        return new CompetitionDetailActivity_ViewBinding<>(activity, finder, source);
    }
}
