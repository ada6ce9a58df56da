/*
 * Butter Knife binding: finds the RecyclerView with id fragment_upload_recycler, stores it in the
 * fragment's field, and throws if it is absent. unbind nulls the field and the target; calling
 * unbind twice throws IllegalStateException.
 */
package com.jalletec.yueda.ui.enroll.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;

public class UpLoadedFragment_ViewBinding<T extends UpLoadedFragment> implements Unbinder {
  protected T target;

  public UpLoadedFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.fragmentUploadRecycler = finder.findRequiredViewAsType(source, R.id.fragment_upload_recycler, "field 'fragmentUploadRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentUploadRecycler = null;

    this.target = null;
  }
}
