/*
 * Creates a PaySuccessActivity_ViewBinding for the given activity and returns it as the Unbinder
 * used to clear its view bindings later.
 */
package com.jalletec.yueda.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaySuccessActivity_ViewBinder implements ViewBinder<PaySuccessActivity> {
  @Override public Unbinder bind(Finder finder, PaySuccessActivity target, Object source) {
    return new PaySuccessActivity_ViewBinding<>(target, finder, source);
  }
}
