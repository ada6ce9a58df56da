/*
 * Wires the tv_finsh view of a VideoPublishSuccessActivity to its onViewClicked with a debounced
 * listener, and unbind removes that listener; no view is stored into the activity's fields.
 */
package com.jalletec.yueda.ui.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;

public class VideoPublishSuccessActivity_ViewBinding<T extends VideoPublishSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked view so unbind can detach its listener.
   */
  private View view2131297049;

  public VideoPublishSuccessActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_finsh, "method 'onViewClicked'");
    view2131297049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call, since target is nulled at the end.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131297049.setOnClickListener(null);
    view2131297049 = null;

    this.target = null;
  }
}
