/*
 * Wires PayActivity's view fields to the views found in the layout by id and routes the pay
 * button's click to onViewClicked. unbind reverses this by nulling each field and removing the
 * listener. Every lookup is required, so a missing id fails at bind time with the quoted field
 * name in the message.
 */
package com.jalletec.yueda.ui.pay;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the pay button view so unbind can remove its click listener after the target's fields
   * are cleared.
   */
  private View view2131296429;

  public PayActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.saiTitle = finder.findRequiredViewAsType(source, R.id.sai_title, "field 'saiTitle'", TextView.class);
    target.saiZubie = finder.findRequiredViewAsType(source, R.id.sai_zubie, "field 'saiZubie'", TextView.class);
    target.saiFeiyong = finder.findRequiredViewAsType(source, R.id.sai_feiyong, "field 'saiFeiyong'", TextView.class);
    target.payWeixin = finder.findRequiredViewAsType(source, R.id.pay_weixin, "field 'payWeixin'", RadioButton.class);
    target.payZhifubao = finder.findRequiredViewAsType(source, R.id.pay_zhifubao, "field 'payZhifubao'", RadioButton.class);
    target.payGroup = finder.findRequiredViewAsType(source, R.id.pay_group, "field 'payGroup'", RadioGroup.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    view2131296429 = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled on the main thread,
    // so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one sets target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saiTitle = null;
    target.saiZubie = null;
    target.saiFeiyong = null;
    target.payWeixin = null;
    target.payZhifubao = null;
    target.payGroup = null;
    target.btnPay = null;

    view2131296429.setOnClickListener(null);
    view2131296429 = null;

    this.target = null;
  }
}
