/*
 * Fills DraftsFragment's recycler and loading layout fields by id, and clears them on unbind. Each
 * lookup is required, so a layout lacking either id fails at bind time. unbind nulls the fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.jalletec.yueda.ui.user.uservidoe.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;
import com.jalletec.yueda.widget.LoadingLayout;

public class DraftsFragment_ViewBinding<T extends DraftsFragment> implements Unbinder {
  protected T target;

  public DraftsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.fragmentUploadRecycler = finder.findRequiredViewAsType(source, R.id.fragment_upload_recycler, "field 'fragmentUploadRecycler'", RecyclerView.class);
    target.mErrorLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentUploadRecycler = null;
    target.mErrorLayout = null;

    this.target = null;
  }
}
