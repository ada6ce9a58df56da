/*
 * Fills RegisterActivity's annotated view fields, routes clicks on five views to onViewClicked,
 * and undoes all of it in unbind. The constructor looks up each view through the Finder; a missing
 * id or a wrong type fails at that point, and the quoted field text is what the error names.
 * Clickable views are kept in private fields so that unbind can detach their listeners. unbind may
 * run only once, because target is nulled last and a second call throws.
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

import com.jalletec.library.baselibrary.widget.toolbar.CustomToolbar;
import com.jalletec.yueda.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Non-null exactly while the bindings are live.
   */
  protected T target;

  /**
   * The five clickable views are held apart from the target's fields so their listeners can still
   * be removed after those fields are nulled.
   */
  private View tvCheckNumberView;

  private View btnRegisterView;

  private View imgRegisterWechatView;

  private View imgRegisterWeiboView;

  private View textInfoView;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbarBack = finder.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarConfirm = finder.findRequiredViewAsType(source, R.id.toolbar_confirm, "field 'toolbarConfirm'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.registerPhone = finder.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", EditText.class);
    target.registerPassword = finder.findRequiredViewAsType(source, R.id.register_password, "field 'registerPassword'", EditText.class);
    target.registerNicename = finder.findRequiredViewAsType(source, R.id.register_nicename, "field 'registerNicename'", EditText.class);
    target.registerYanzhengma = finder.findRequiredViewAsType(source, R.id.register_yanzhengma, "field 'registerYanzhengma'", EditText.class);
    // Clickable views are found as plain Views first, so the same reference can be cast into the
    // target's field and also be given the listener.
    view = finder.findRequiredView(source, R.id.tv_check_number, "field 'tvCheckNumber' and method 'onViewClicked'");
    target.tvCheckNumber = finder.castView(view, R.id.tv_check_number, "field 'tvCheckNumber'", TextView.class);
    tvCheckNumberView = view;
    // Each listener calls target.onViewClicked with the clicked view, and that method switches on
    // the view's id; DebouncingOnClickListener drops rapid repeat clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_register_wechat, "field 'imgRegisterWechat' and method 'onViewClicked'");
    target.imgRegisterWechat = finder.castView(view, R.id.img_register_wechat, "field 'imgRegisterWechat'", ImageView.class);
    imgRegisterWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_register_weibo, "field 'imgRegisterWeibo' and method 'onViewClicked'");
    target.imgRegisterWeibo = finder.castView(view, R.id.img_register_weibo, "field 'imgRegisterWeibo'", ImageView.class);
    imgRegisterWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_info, "field 'textInfo' and method 'onViewClicked'");
    target.textInfo = finder.castView(view, R.id.text_info, "field 'textInfo'", TextView.class);
    textInfoView = view;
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
    // A second unbind fails fast here instead of trying to null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to its views.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarConfirm = null;
    target.toolbar = null;
    target.registerPhone = null;
    target.registerPassword = null;
    target.registerNicename = null;
    target.registerYanzhengma = null;
    target.tvCheckNumber = null;
    target.btnRegister = null;
    target.imgRegisterWechat = null;
    target.imgRegisterWeibo = null;
    target.textInfo = null;

    // Removing the listeners drops the references that the anonymous listener classes hold back to
    // target.
    tvCheckNumberView.setOnClickListener(null);
    tvCheckNumberView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    imgRegisterWechatView.setOnClickListener(null);
    imgRegisterWechatView = null;
    imgRegisterWeiboView.setOnClickListener(null);
    imgRegisterWeiboView = null;
    textInfoView.setOnClickListener(null);
    textInfoView = null;

    this.target = null;
  }
}
