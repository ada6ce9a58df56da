/*
 * Butter Knife binding for the user centre. The constructor finds the avatar, name text, message
 * icon and five list rows by id and stores them in the fragment's fields. Every view except the
 * name text gets a debounced click listener that calls target.onViewClicked with the tapped view.
 * Each clickable view is also kept in a private field so that unbind can remove its listener.
 * unbind clears the fragment's fields, detaches the listeners and drops the target, after which a
 * second unbind throws.
 */
package com.jalletec.yueda.ui.home.usercenterfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;
import com.jalletec.yueda.widget.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class UserCenterFragment_ViewBinding<T extends UserCenterFragment> implements Unbinder {
  protected T target;
  /**
   * These seven raw views are held only so unbind can reach them to clear their listeners after
   * the fragment's own fields are nulled.
   */
  private View circleViewView;
  private View imgMessageView;
  private View reltiveCanshaiView;
  private View reltiveVideoView;
  private View reltiveYijianView;
  private View reltiveSettingView;
  private View reltiveOrderView;

  public UserCenterFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The lookup is split into findRequiredView and castView so the untyped View can be saved and
    // given a listener. The typed one goes into the fragment field. Each of the six clickable
    // views after this one follows the same pattern.
    view = finder.findRequiredView(source, R.id.circleView, "field 'circleView' and method 'onViewClicked'");
    target.circleView = finder.castView(view, R.id.circleView, "field 'circleView'", CircleImageView.class);
    circleViewView = view;
    // DebouncingOnClickListener ignores a click that comes before the main thread has re-enabled
    // clicks after the previous one, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClicked, so the fragment must tell the views apart
        // by the id of p0.
        target.onViewClicked(p0);
      }
    });
    // tvUserName has no click handler, so it is bound in one step and no raw view is saved for it.
    target.tvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = finder.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onViewClicked'");
    target.imgMessage = finder.castView(view, R.id.img_message, "field 'imgMessage'", ImageView.class);
    imgMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reltive_canshai, "field 'reltiveCanshai' and method 'onViewClicked'");
    target.reltiveCanshai = finder.castView(view, R.id.reltive_canshai, "field 'reltiveCanshai'", RelativeLayout.class);
    reltiveCanshaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reltive_video, "field 'reltiveVideo' and method 'onViewClicked'");
    target.reltiveVideo = finder.castView(view, R.id.reltive_video, "field 'reltiveVideo'", RelativeLayout.class);
    reltiveVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reltive_yijian, "field 'reltiveYijian' and method 'onViewClicked'");
    target.reltiveYijian = finder.castView(view, R.id.reltive_yijian, "field 'reltiveYijian'", RelativeLayout.class);
    reltiveYijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reltive_setting, "field 'reltiveSetting' and method 'onViewClicked'");
    target.reltiveSetting = finder.castView(view, R.id.reltive_setting, "field 'reltiveSetting'", RelativeLayout.class);
    reltiveSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reltive_order, "field 'reltiveOrder' and method 'onViewClicked'");
    target.reltiveOrder = finder.castView(view, R.id.reltive_order, "field 'reltiveOrder'", RelativeLayout.class);
    reltiveOrderView = view;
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
    // A second unbind fails here because the first has set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleView = null;
    target.tvUserName = null;
    target.imgMessage = null;
    target.reltiveCanshai = null;
    target.reltiveVideo = null;
    target.reltiveYijian = null;
    target.reltiveSetting = null;
    target.reltiveOrder = null;

    // Removing each listener drops its reference to the anonymous class, which holds target, so
    // the views no longer keep the fragment reachable.
    circleViewView.setOnClickListener(null);
    circleViewView = null;
    imgMessageView.setOnClickListener(null);
    imgMessageView = null;
    reltiveCanshaiView.setOnClickListener(null);
    reltiveCanshaiView = null;
    reltiveVideoView.setOnClickListener(null);
    reltiveVideoView = null;
    reltiveYijianView.setOnClickListener(null);
    reltiveYijianView = null;
    reltiveSettingView.setOnClickListener(null);
    reltiveSettingView = null;
    reltiveOrderView.setOnClickListener(null);
    reltiveOrderView = null;

    // Cleared last, after the fields and listeners, so the check at the top of unbind rejects any
    // later call.
    this.target = null;
  }
}
