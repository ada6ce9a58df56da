/*
 * Connects PaySuccessActivity's btn_baoming button and routes its debounced clicks to the
 * no-argument onViewClicked; unbind clears the field and listener and throws if called again.
 */
package com.jalletec.yueda.ui.pay;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the button view so unbind can detach its listener after the target field is cleared.
   */
  private View view2131296430;

  public PaySuccessActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.btn_baoming, "field 'btnBaoming' and method 'onViewClicked'");
    target.btnBaoming = finder.castView(view, R.id.btn_baoming, "field 'btnBaoming'", Button.class);
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBaoming = null;

    view2131296430.setOnClickListener(null);
    view2131296430 = null;

    this.target = null;
  }
}
