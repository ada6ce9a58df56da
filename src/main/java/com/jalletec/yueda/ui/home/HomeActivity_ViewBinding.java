/*
 * Looks up the home pager and the bottom navigation view in the source and stores them in
 * HomeActivity's fields; unbind clears those fields again and can only be called once.
 */
package com.jalletec.yueda.ui.home;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.jalletec.yueda.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  public HomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type, so
    // both views must exist in the inflated layout.
    target.actHomeViewpager = finder.findRequiredViewAsType(source, R.id.act_home_viewpager, "field 'actHomeViewpager'", ViewPager.class);
    target.actHomeNavigation = finder.findRequiredViewAsType(source, R.id.act_home_navigation, "field 'actHomeNavigation'", BottomNavigationViewEx.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actHomeViewpager = null;
    target.actHomeNavigation = null;

    this.target = null;
  }
}
