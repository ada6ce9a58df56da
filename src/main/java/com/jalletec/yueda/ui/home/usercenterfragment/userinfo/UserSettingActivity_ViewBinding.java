/*
 * Binds the user settings screen's views to fields on a UserSettingActivity and routes clicks on
 * four rows or buttons to its single onViewClicked method. The constructor looks each view up by
 * id through the Finder and stores it in the target's fields. It keeps a private reference to
 * every clickable view so that unbind can detach the listeners later. Call unbind once, after the
 * screen is done with its views; it clears the target's fields and listeners, then drops the
 * target.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;
import com.jalletec.yueda.widget.ToggleButton;

public class UserSettingActivity_ViewBinding<T extends UserSettingActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; unbind treats null as "already
   * unbound".
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the target also keeps this view as
   * relativeLayoutAbout.
   */
  private View viewAbout;

  private View viewClear;

  private View viewLogout;

  /**
   * The safe row gets a click handler but no field on the target, so this reference is the only
   * handle unbind has on it.
   */
  private View viewSafe;

  public UserSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired methods throw when the id is missing or the view has the wrong
    // type, and the quoted text names the field in that error.
    target.tbSettingLook1 = finder.findRequiredViewAsType(source, R.id.tb_setting_look1, "field 'tbSettingLook1'", ToggleButton.class);
    target.tvUpdate = finder.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.relativeLayoutUpdate = finder.findRequiredViewAsType(source, R.id.relativeLayout_update, "field 'relativeLayoutUpdate'", RelativeLayout.class);
    target.tvCacheSize = finder.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    view = finder.findRequiredView(source, R.id.relativeLayout_about, "field 'relativeLayoutAbout' and method 'onViewClicked'");
    target.relativeLayoutAbout = finder.castView(view, R.id.relativeLayout_about, "field 'relativeLayoutAbout'", RelativeLayout.class);
    viewAbout = view;
    // Each clickable view uses the same onViewClicked method, so the target must tell the clicks
    // apart by the id of the view it is passed; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentNumber = finder.findRequiredViewAsType(source, R.id.tv_current_number, "field 'tvCurrentNumber'", TextView.class);
    view = finder.findRequiredView(source, R.id.relativeLayout_clear, "field 'relativeLayoutClear' and method 'onViewClicked'");
    target.relativeLayoutClear = finder.castView(view, R.id.relativeLayout_clear, "field 'relativeLayoutClear'", RelativeLayout.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_user_logout, "field 'buttonUserLogout' and method 'onViewClicked'");
    target.buttonUserLogout = finder.castView(view, R.id.button_user_logout, "field 'buttonUserLogout'", Button.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click method is bound here, so the description names just the method.
    view = finder.findRequiredView(source, R.id.relativeLayout_safe, "method 'onViewClicked'");
    viewSafe = view;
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
    // A second unbind call throws instead of failing on the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbSettingLook1 = null;
    target.tvUpdate = null;
    target.relativeLayoutUpdate = null;
    target.tvCacheSize = null;
    target.relativeLayoutAbout = null;
    target.tvCurrentNumber = null;
    target.relativeLayoutClear = null;
    target.buttonUserLogout = null;

    // Removing the listeners stops them from holding the target after unbinding.
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewSafe.setOnClickListener(null);
    viewSafe = null;

    this.target = null;
  }
}
