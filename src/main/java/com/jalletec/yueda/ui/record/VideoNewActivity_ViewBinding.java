/*
 * Binds the recording screen's views into fields of a VideoNewActivity and routes clicks on four
 * of them to its onViewClicked; unbind reverses this. The constructor looks up each view by id in
 * source through the Finder, failing if a required view is missing or of the wrong type, and keeps
 * the four clickable views in its own fields so their listeners can be removed later. unbind may
 * run only once, because target is cleared at its end.
 */
package com.jalletec.yueda.ui.record;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;

public class VideoNewActivity_ViewBinding<T extends VideoNewActivity> implements Unbinder {
  /**
   * Null once unbind has run, which is what marks the bindings as cleared.
   */
  protected T target;
  /**
   * The clickable views are kept here rather than read back from target, because unbind clears
   * target's fields before it removes the listeners.
   */
  private View view_tv_gangqin;
  private View view_tv_default;
  private View view_iv_record;
  private View view_iv_back;

  public VideoNewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // textureView, tv_time, linear_video and iv_shuiyin are only bound, with no click handling.
    target.textureView = finder.findRequiredViewAsType(source, R.id.act_video_textureview, "field 'textureView'", TextureView.class);
    view = finder.findRequiredView(source, R.id.act_video_gangqin, "field 'tv_gangqin' and method 'onViewClicked'");
    target.tv_gangqin = finder.castView(view, R.id.act_video_gangqin, "field 'tv_gangqin'", TextView.class);
    view_tv_gangqin = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession; all four
    // clickable views share the single onViewClicked handler, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_video_default, "field 'tv_default' and method 'onViewClicked'");
    target.tv_default = finder.castView(view, R.id.act_video_default, "field 'tv_default'", TextView.class);
    view_tv_default = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_video_record, "field 'iv_record' and method 'onViewClicked'");
    target.iv_record = finder.castView(view, R.id.act_video_record, "field 'iv_record'", ImageView.class);
    view_iv_record = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_time = finder.findRequiredViewAsType(source, R.id.act_video_time, "field 'tv_time'", TextView.class);
    target.linear_video = finder.findRequiredViewAsType(source, R.id.act_video_linear, "field 'linear_video'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.act_video_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.act_video_back, "field 'iv_back'", ImageView.class);
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_shuiyin = finder.findRequiredViewAsType(source, R.id.act_video_shuiyin, "field 'iv_shuiyin'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null here and throws rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textureView = null;
    target.tv_gangqin = null;
    target.tv_default = null;
    target.iv_record = null;
    target.tv_time = null;
    target.linear_video = null;
    target.iv_back = null;
    target.iv_shuiyin = null;

    // Removing the listeners drops their captured reference to target.
    view_tv_gangqin.setOnClickListener(null);
    view_tv_gangqin = null;
    view_tv_default.setOnClickListener(null);
    view_tv_default = null;
    view_iv_record.setOnClickListener(null);
    view_iv_record = null;
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;

    this.target = null;
  }
}
