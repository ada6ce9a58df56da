/*
 * Fills CompetitionDetailActivity's @BindView fields by looking up each view id in the given
 * source. It routes clicks on the apply and look buttons to the activity's onViewClicked. unbind()
 * reverses all of this, setting every field and listener to null, and it can only be called once.
 */
package com.jalletec.yueda.ui.detail;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;

public class CompetitionDetailActivity_ViewBinding<T extends CompetitionDetailActivity> implements Unbinder {

    /**
     * Holds the bound activity until unbind(); the null value afterwards marks the bindings as
     * cleared.
     */
    protected T target;
    /**
     * The two clickable views are kept here so unbind() can remove their listeners after the
     * activity's fields are cleared.
     */
    private View competitionApplyView;
    private View competitionLookView;

    public CompetitionDetailActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has the wrong
        // type, and the quoted field name appears in that error.
        target.actionBar = finder.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBar'", Toolbar.class);
        target.collapsintToolbar = finder.findRequiredViewAsType(source, R.id.collapsintToolbar, "field 'collapsintToolbar'", CollapsingToolbarLayout.class);
        target.tabLayoutDesign = finder.findRequiredViewAsType(source, R.id.tabLayout_design, "field 'tabLayoutDesign'", TabLayout.class);
        target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.viewPagerV4 = finder.findRequiredViewAsType(source, R.id.viewPager_v4, "field 'viewPagerV4'", ViewPager.class);
        target.coordinator = finder.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        target.competitionReturn = finder.findRequiredViewAsType(source, R.id.competition_return, "field 'competitionReturn'", ImageView.class);
        target.completitionCover = finder.findRequiredViewAsType(source, R.id.completition_cover, "field 'completitionCover'", ImageView.class);
        target.competitionShare = finder.findRequiredViewAsType(source, R.id.competition_share, "field 'competitionShare'", ImageView.class);
        target.competitionTitle = finder.findRequiredViewAsType(source, R.id.competition_title, "field 'competitionTitle'", TextView.class);
        View view;
        // Looks up the view once, then casts it for the field and keeps the same reference for the
        // listener and for unbind().
        view = finder.findRequiredView(source, R.id.competition_apply, "field 'competitionApply' and method 'onViewClicked'");
        target.competitionApply = finder.castView(view, R.id.competition_apply, "field 'competitionApply'", Button.class);
        competitionApplyView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a double tap starts the next
        // screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.competition_look, "field 'competitionLook' and method 'onViewClicked'");
        target.competitionLook = finder.castView(view, R.id.competition_look, "field 'competitionLook'", Button.class);
        competitionLookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.actionBar = null;
        target.collapsintToolbar = null;
        target.tabLayoutDesign = null;
        target.appbar = null;
        target.viewPagerV4 = null;
        target.coordinator = null;
        target.competitionReturn = null;
        target.completitionCover = null;
        target.competitionShare = null;
        target.competitionTitle = null;
        target.competitionApply = null;
        target.competitionLook = null;

        // Removing the listeners stops them from keeping a reference to the destroyed activity
        // through target.
        competitionApplyView.setOnClickListener(null);
        competitionApplyView = null;
        competitionLookView.setOnClickListener(null);
        competitionLookView = null;

        this.target = null;
    }
}
