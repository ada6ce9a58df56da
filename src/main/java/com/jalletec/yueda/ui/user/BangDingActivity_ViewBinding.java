/*
 * Finds each view of BangDingActivity by ID and assigns it to the matching field. The check-code
 * text and the bind button are both wired to onViewClicked through debounced listeners.
 * findRequiredView fails if an ID is missing from the layout. unbind reverses all of this: it
 * nulls the fields, detaches both listeners and releases the target. It may be called only once.
 */
package com.jalletec.yueda.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;

public class BangDingActivity_ViewBinding<T extends BangDingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listeners after the target's fields are nulled.
   */
  private View tvCheckNumberBangdingView;

  private View btnBangdingView;

  public BangDingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.bangdingPhone = finder.findRequiredViewAsType(source, R.id.bangding_phone, "field 'bangdingPhone'", EditText.class);
    target.bangdingYanzhengma = finder.findRequiredViewAsType(source, R.id.bangding_yanzhengma, "field 'bangdingYanzhengma'", EditText.class);
    // One local View is reused: it first holds the check-code text, then the bind button.
    View view = finder.findRequiredView(source, R.id.tv_check_number_bangding, "field 'tvCheckNumberBangding' and method 'onViewClicked'");
    target.tvCheckNumberBangding = finder.castView(view, R.id.tv_check_number_bangding, "field 'tvCheckNumberBangding'", TextView.class);
    tvCheckNumberBangdingView = view;
    // Both listeners pass the clicked view to onViewClicked, which branches on its ID. The
    // debouncing base class filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bangdingPassword = finder.findRequiredViewAsType(source, R.id.bangding_password, "field 'bangdingPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_bangding, "field 'btnBangding' and method 'onViewClicked'");
    target.btnBangding = finder.castView(view, R.id.btn_bangding, "field 'btnBangding'", Button.class);
    btnBangdingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of dereferencing
    // the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bangdingPhone = null;
    target.bangdingYanzhengma = null;
    target.tvCheckNumberBangding = null;
    target.bangdingPassword = null;
    target.btnBangding = null;

    tvCheckNumberBangdingView.setOnClickListener(null);
    tvCheckNumberBangdingView = null;
    btnBangdingView.setOnClickListener(null);
    btnBangdingView = null;

    this.target = null;
  }
}
