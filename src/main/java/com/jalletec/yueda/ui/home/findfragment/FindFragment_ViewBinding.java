/*
 * Looks up each required view by id in the source and stores it in the matching fragment field.
 * The shoot image also gets a debounced click listener that forwards to the fragment's
 * onViewClicked. unbind reverses all of this: it nulls every field, detaches the listener and
 * drops the target. Because the target is cleared, unbind is meant to run once after the
 * constructor, and a second call throws IllegalStateException.
 */
package com.jalletec.yueda.ui.home.findfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;
import com.jalletec.yueda.widget.FScrollView;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  /**
   * The shoot view is kept here as well as in the fragment so that unbind can still reach it after
   * target.shoot has been set to null.
   */
  private View shootView;

  public FindFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is absent from the source or the view is
    // not of the requested class; the quoted text names the field in that error.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.home_recycler, "field 'recyclerView'", RecyclerView.class);
    target.search = finder.findRequiredViewAsType(source, R.id.home_search, "field 'search'", ImageView.class);
    target.search_mengban = finder.findRequiredViewAsType(source, R.id.home_search_mengban, "field 'search_mengban'", RelativeLayout.class);
    target.search_linear = finder.findRequiredViewAsType(source, R.id.home_search_linear, "field 'search_linear'", RelativeLayout.class);
    // The shoot view is fetched once and cast separately because that single view backs both the
    // field and the click binding.
    View view = finder.findRequiredView(source, R.id.home_shoot, "field 'shoot' and method 'onViewClicked'");
    target.shoot = finder.castView(view, R.id.home_shoot, "field 'shoot'", ImageView.class);
    shootView = view;
    // The debouncing listener suppresses rapid repeated clicks, so onViewClicked is not fired
    // twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.newRecycler = finder.findRequiredViewAsType(source, R.id.new_recycler, "field 'newRecycler'", RecyclerView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.find_FScrollView, "field 'scrollView'", FScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.search = null;
    target.search_mengban = null;
    target.search_linear = null;
    target.shoot = null;
    target.swipeRefresh = null;
    target.newRecycler = null;
    target.scrollView = null;

    // The saved reference is used here because target.shoot was cleared a few lines above.
    shootView.setOnClickListener(null);
    shootView = null;

    this.target = null;
  }
}
