/*
 * Binds the views of a SignUpEnrollActivity layout to the activity's fields, and sends clicks on
 * five of those views to the activity's single onViewClicked method. The constructor finds each
 * view by resource id through the Finder, casts it to the field's type and stores it on the
 * target. The four buttons and the look-upload view also get a debouncing click listener, and they
 * are kept in private fields so those listeners can be removed later. unbind undoes all of this
 * and must run only once: it clears target at the end, so a second call throws.
 */
package com.jalletec.yueda.ui.enroll;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;

public class SignUpEnrollActivity_ViewBinding<T extends SignUpEnrollActivity> implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, and that null also marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Held only so unbind can detach the click listener; the other view fields below serve the same
   * purpose.
   */
  private View btGoFillView;

  private View btGoPayView;

  private View btGoUploadView;

  private View btOkView;

  private View lookUploadView;

  public SignUpEnrollActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted description ends up in the exception ButterKnife throws when the id is missing
    // from the layout or the view is not a TextView.
    target.tv_fillState = finder.findRequiredViewAsType(source, R.id.act_enroll_fillstate, "field 'tv_fillState'", TextView.class);
    // The button is fetched first as a plain View so the same reference can get both the typed
    // field cast and the click listener.
    view = finder.findRequiredView(source, R.id.act_enroll_gofill, "field 'bt_goFill' and method 'onViewClicked'");
    target.bt_goFill = finder.castView(view, R.id.act_enroll_gofill, "field 'bt_goFill'", Button.class);
    btGoFillView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a double tap runs onViewClicked once. All five listeners call the same method with the
    // clicked view, so the activity must tell the views apart from that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_payState = finder.findRequiredViewAsType(source, R.id.act_enroll_paystate, "field 'tv_payState'", TextView.class);
    view = finder.findRequiredView(source, R.id.act_enroll_gopay, "field 'bt_goPay' and method 'onViewClicked'");
    target.bt_goPay = finder.castView(view, R.id.act_enroll_gopay, "field 'bt_goPay'", Button.class);
    btGoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_upload = finder.findRequiredViewAsType(source, R.id.act_enroll_uploadvideo, "field 'tv_upload'", TextView.class);
    view = finder.findRequiredView(source, R.id.act_enroll_goupload, "field 'bt_goUpload' and method 'onViewClicked'");
    target.bt_goUpload = finder.castView(view, R.id.act_enroll_goupload, "field 'bt_goUpload'", Button.class);
    btGoUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_enroll_ok, "field 'bt_ok' and method 'onViewClicked'");
    target.bt_ok = finder.castView(view, R.id.act_enroll_ok, "field 'bt_ok'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.act_enroll_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.nestedScrollView = finder.findRequiredViewAsType(source, R.id.act_enroll_nestscrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.frefresh = finder.findRequiredViewAsType(source, R.id.fragment_refresh, "field 'frefresh'", SwipeRefreshLayout.class);
    // This view has no field on the activity; only its click is bound, so this binding holds the
    // sole reference that unbind needs.
    view = finder.findRequiredView(source, R.id.act_enroll_lookupload, "method 'onViewClicked'");
    lookUploadView = view;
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
    // Guards against a second unbind, because every reference below is already null after the
    // first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views once the bindings are torn
    // down.
    target.tv_fillState = null;
    target.bt_goFill = null;
    target.tv_payState = null;
    target.bt_goPay = null;
    target.tv_upload = null;
    target.bt_goUpload = null;
    target.bt_ok = null;
    target.recyclerView = null;
    target.nestedScrollView = null;
    target.frefresh = null;

    // Each listener captures target, so a view that kept its listener would still reach the
    // activity; the listeners are removed before the references are dropped.
    btGoFillView.setOnClickListener(null);
    btGoFillView = null;
    btGoPayView.setOnClickListener(null);
    btGoPayView = null;
    btGoUploadView.setOnClickListener(null);
    btGoUploadView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
    lookUploadView.setOnClickListener(null);
    lookUploadView = null;

    // Cleared last, so the guard at the top trips on any later call.
    this.target = null;
  }
}
