/*
 * Fills the activity's five view fields by id and attaches click listeners to the delete text and
 * the select row, both of which call onViewClicked. The two views that carry listeners are kept in
 * view2131296330 and view2131296333 so unbind can detach them. unbind nulls every field, removes
 * both listeners and drops the target, and a second call throws IllegalStateException.
 */
package com.jalletec.yueda.ui.user.uservidoe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.library.baselibrary.widget.xtablayout.XTabLayout;
import com.jalletec.yueda.R;
import com.jalletec.yueda.widget.myviewpager.CustomViewPager;

public class UserVideoActivity_ViewBinding<T extends UserVideoActivity> implements Unbinder {
  protected T target;

  private View view2131296330;

  private View view2131296333;

  public UserVideoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.actUservideoTable = finder.findRequiredViewAsType(source, R.id.act_uservideo_table, "field 'actUservideoTable'", XTabLayout.class);
    target.actUservideoVidewpager = finder.findRequiredViewAsType(source, R.id.act_uservideo_viewpager, "field 'actUservideoVidewpager'", CustomViewPager.class);
    target.actUservideoSelect = finder.findRequiredViewAsType(source, R.id.act_uservideo_select, "field 'actUservideoSelect'", ImageView.class);
    target.actUservideoLinear = finder.findRequiredViewAsType(source, R.id.act_uservideo_linear, "field 'actUservideoLinear'", LinearLayout.class);
    View view;
    // The delete view is looked up once and serves as both a typed field and a click source. The
    // message names both uses for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.act_uservideo_delete, "field 'actUservideoDelete' and method 'onViewClicked'");
    target.actUservideoDelete = finder.castView(view, R.id.act_uservideo_delete, "field 'actUservideoDelete'", TextView.class);
    view2131296330 = view;
    // DebouncingOnClickListener guards against rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The select row is not stored in an activity field because only its listener is needed, so
    // the message names just the method.
    view = finder.findRequiredView(source, R.id.act_uservideo_select_linear, "method 'onViewClicked'");
    view2131296333 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actUservideoTable = null;
    target.actUservideoVidewpager = null;
    target.actUservideoSelect = null;
    target.actUservideoLinear = null;
    target.actUservideoDelete = null;

    // Removing the listeners stops the views from holding on to this binding and, through it, the
    // activity.
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;

    this.target = null;
  }
}
