/*
 * Connects UserSafeActivity's four clickable rows and three labels to views found in source. Each
 * row is looked up, cast to RelativeLayout, kept in a private field and given a debounced listener
 * that passes the clicked view to onViewClicked. unbind nulls every target field, detaches the
 * four listeners and then drops the target, so a second call throws.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;

/**
 * Binds the account-security rows and labels; the four rows send their clicks to onViewClicked.
 */
public class UserSafeActivity_ViewBinding<T extends UserSafeActivity> implements Unbinder {
  /**
   * Null after unbind; that null guards against a repeated unbind.
   */
  protected T target;

  /**
   * This and the next three fields hold the rows apart from the target's fields, so listeners can
   * be removed after those fields are cleared.
   */
  private View relAboutWeixinView;

  private View relAboutWeiboView;

  private View relAboutPhoneView;

  private View relPasswordView;

  public UserSafeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id, and the description string names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.rel_about_weixin, "field 'relAboutWeixin' and method 'onViewClicked'");
    target.relAboutWeixin = finder.castView(view, R.id.rel_about_weixin, "field 'relAboutWeixin'", RelativeLayout.class);
    relAboutWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets one handler serve all four rows.
        target.onViewClicked(p0);
      }
    });
    // Labels are only looked up; they get no listener.
    target.tvSafeWinxin = finder.findRequiredViewAsType(source, R.id.tv_safe_winxin, "field 'tvSafeWinxin'", TextView.class);
    view = finder.findRequiredView(source, R.id.rel_about_weibo, "field 'relAboutWeibo' and method 'onViewClicked'");
    target.relAboutWeibo = finder.castView(view, R.id.rel_about_weibo, "field 'relAboutWeibo'", RelativeLayout.class);
    relAboutWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSafeQq = finder.findRequiredViewAsType(source, R.id.tv_safe_qq, "field 'tvSafeQq'", TextView.class);
    view = finder.findRequiredView(source, R.id.rel_about_phone, "field 'relAboutPhone' and method 'onViewClicked'");
    target.relAboutPhone = finder.castView(view, R.id.rel_about_phone, "field 'relAboutPhone'", RelativeLayout.class);
    relAboutPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSafeChangePhone = finder.findRequiredViewAsType(source, R.id.tv_safe_change_phone, "field 'tvSafeChangePhone'", TextView.class);
    view = finder.findRequiredView(source, R.id.rel_password, "field 'relPassword' and method 'onViewClicked'");
    target.relPassword = finder.castView(view, R.id.rel_password, "field 'relPassword'", RelativeLayout.class);
    relPasswordView = view;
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

    // Target fields are cleared first, then listeners, which the private view fields still reach.
    target.relAboutWeixin = null;
    target.tvSafeWinxin = null;
    target.relAboutWeibo = null;
    target.tvSafeQq = null;
    target.relAboutPhone = null;
    target.tvSafeChangePhone = null;
    target.relPassword = null;

    relAboutWeixinView.setOnClickListener(null);
    relAboutWeixinView = null;
    relAboutWeiboView.setOnClickListener(null);
    relAboutWeiboView = null;
    relAboutPhoneView.setOnClickListener(null);
    relAboutPhoneView = null;
    relPasswordView.setOnClickListener(null);
    relPasswordView = null;

    this.target = null;
  }
}
