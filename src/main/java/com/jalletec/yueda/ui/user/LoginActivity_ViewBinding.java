/*
 * Connects LoginActivity's view fields and its click handler to the inflated layout, and takes
 * them apart again. The constructor looks up each required view by id, casts it to the field's
 * type and stores it on the target. The four clickable views also get a listener that forwards to
 * onViewClicked, and they are kept here so unbind can detach those listeners. unbind clears the
 * target's fields, the listeners and its own references, and it may run only once.
 */
package com.jalletec.yueda.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;
  /**
   * Held so unbind can still reach the views to remove their listeners after the target's own
   * fields are nulled.
   */
  private View btnLoginView;
  private View tvLoginRegisterView;
  private View imgLoginWechatView;
  private View imgLoginWeiboView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fails when the id is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.loginPhone = finder.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    target.loginPassword = finder.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // A debouncing listener drops a click that comes too soon after the previous one, so a double
    // tap does not send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_register, "field 'tvLoginRegister' and method 'onViewClicked'");
    target.tvLoginRegister = finder.castView(view, R.id.tv_login_register, "field 'tvLoginRegister'", TextView.class);
    tvLoginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_login_wechat, "field 'imgLoginWechat' and method 'onViewClicked'");
    target.imgLoginWechat = finder.castView(view, R.id.img_login_wechat, "field 'imgLoginWechat'", ImageView.class);
    imgLoginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_login_weibo, "field 'imgLoginWeibo' and method 'onViewClicked'");
    target.imgLoginWeibo = finder.castView(view, R.id.img_login_weibo, "field 'imgLoginWeibo'", ImageView.class);
    imgLoginWeiboView = view;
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
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginPhone = null;
    target.loginPassword = null;
    target.btnLogin = null;
    target.tvLoginRegister = null;
    target.imgLoginWechat = null;
    target.imgLoginWeibo = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvLoginRegisterView.setOnClickListener(null);
    tvLoginRegisterView = null;
    imgLoginWechatView.setOnClickListener(null);
    imgLoginWechatView = null;
    imgLoginWeiboView.setOnClickListener(null);
    imgLoginWeiboView = null;

    this.target = null;
  }
}
