/*
 * Binds four views of UserInfoActivity and sends clicks on its two rows to onViewClicked through
 * debounced listeners. The two row views are kept so unbind can detach those listeners before
 * clearing every reference.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;
import com.jalletec.yueda.widget.CircleImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View reltiveInfoPicView;

  private View reltivePickNameView;

  public UserInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.circleViewPic = finder.findRequiredViewAsType(source, R.id.circleView_pic, "field 'circleViewPic'", CircleImageView.class);
    View view;
    // The view is looked up once and then cast, because it is needed both as the field and as the
    // holder of the click listener.
    view = finder.findRequiredView(source, R.id.reltive_info_pic, "field 'reltiveInfoPic' and method 'onViewClicked'");
    target.reltiveInfoPic = finder.castView(view, R.id.reltive_info_pic, "field 'reltiveInfoPic'", RelativeLayout.class);
    reltiveInfoPicView = view;
    // The debounced listener ignores rapid repeat clicks, so a double tap does not open two
    // dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textPicename = finder.findRequiredViewAsType(source, R.id.text_picename, "field 'textPicename'", TextView.class);
    view = finder.findRequiredView(source, R.id.reltive_pickname, "field 'reltivePickname' and method 'onViewClicked'");
    target.reltivePickname = finder.castView(view, R.id.reltive_pickname, "field 'reltivePickname'", RelativeLayout.class);
    reltivePickNameView = view;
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
    // A second unbind throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleViewPic = null;
    target.reltiveInfoPic = null;
    target.textPicename = null;
    target.reltivePickname = null;

    // Detaches the listeners so the row views stop calling into the activity after unbind.
    reltiveInfoPicView.setOnClickListener(null);
    reltiveInfoPicView = null;
    reltivePickNameView.setOnClickListener(null);
    reltivePickNameView = null;

    this.target = null;
  }
}
