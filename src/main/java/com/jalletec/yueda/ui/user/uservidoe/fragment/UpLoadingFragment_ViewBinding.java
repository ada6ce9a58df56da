/*
 * Assigns the fragment's RecyclerView and LoadingLayout fields by view id and clears both fields
 * again on unbind.
 */
package com.jalletec.yueda.ui.user.uservidoe.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;
import com.jalletec.yueda.widget.LoadingLayout;

public class UpLoadingFragment_ViewBinding<T extends UpLoadingFragment> implements Unbinder {
  protected T target;

  public UpLoadingFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has a different type.
    target.fragmentUploadRecycler = finder.findRequiredViewAsType(source, R.id.fragment_upload_recycler, "field 'fragmentUploadRecycler'", RecyclerView.class);
    target.mErrorLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentUploadRecycler = null;
    target.mErrorLayout = null;

    this.target = null;
  }
}
