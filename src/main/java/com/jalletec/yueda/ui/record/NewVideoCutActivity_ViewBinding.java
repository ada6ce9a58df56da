/*
 * Connects NewVideoCutActivity's thirteen view fields to views found in source, among them a
 * JzvdStd player, edit fields, a RecyclerView and layouts. Only the submit button and the play
 * image get listeners, both debounced and both passing the clicked view to onViewClicked, so one
 * handler serves both. unbind clears every field, detaches the two listeners and nulls the target,
 * so a second call throws.
 */
package com.jalletec.yueda.ui.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.jzvd.JzvdStd;

import com.jalletec.yueda.R;

public class NewVideoCutActivity_ViewBinding<T extends NewVideoCutActivity> implements Unbinder {
  /**
   * Null after unbind; that null guards against a repeated unbind.
   */
  protected T target;
  /**
   * Private copies of the two clickable views, kept so listeners can be detached after the target
   * fields are cleared.
   */
  private View view_bt_submit;
  private View view_iv_play;

  public NewVideoCutActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // description names the field.
    target.jzVideo = finder.findRequiredViewAsType(source, R.id.act_newvideocut_jz_video, "field 'jzVideo'", JzvdStd.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.act_video_cut_time, "field 'tv_time'", TextView.class);
    target.et_title = finder.findRequiredViewAsType(source, R.id.act_video_cut_title, "field 'et_title'", EditText.class);
    target.et_num = finder.findRequiredViewAsType(source, R.id.act_video_cut_num, "field 'et_num'", EditText.class);
    // Found and cast in two steps so the raw view can be stored and given a listener while the
    // typed one goes to the field.
    view = finder.findRequiredView(source, R.id.act_video_cut_submit, "field 'bt_submit' and method 'onViewClicked'");
    target.bt_submit = finder.castView(view, R.id.act_video_cut_submit, "field 'bt_submit'", Button.class);
    view_bt_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_maestro = finder.findRequiredViewAsType(source, R.id.act_video_cut_maestro, "field 'et_maestro'", EditText.class);
    target.et_movement = finder.findRequiredViewAsType(source, R.id.act_video_cut_movement, "field 'et_movement'", EditText.class);
    target.linear_info = finder.findRequiredViewAsType(source, R.id.act_video_cut_infoLinear, "field 'linear_info'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.act_video_cut_play, "field 'iv_play' and method 'onViewClicked'");
    target.iv_play = finder.castView(view, R.id.act_video_cut_play, "field 'iv_play'", ImageView.class);
    view_iv_play = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.act_newvideocut_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.seekBarLayout = finder.findRequiredViewAsType(source, R.id.act_newvideocut_seekBarLayout, "field 'seekBarLayout'", LinearLayout.class);
    target.tvCompileHint = finder.findRequiredViewAsType(source, R.id.tv_compile_hint, "field 'tvCompileHint'", TextView.class);
    target.actNewvideocutPositionIcon = finder.findRequiredViewAsType(source, R.id.act_newvideocut_positionIcon, "field 'actNewvideocutPositionIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All thirteen fields set in the constructor are cleared here, before the listeners.
    target.jzVideo = null;
    target.tv_time = null;
    target.et_title = null;
    target.et_num = null;
    target.bt_submit = null;
    target.et_maestro = null;
    target.et_movement = null;
    target.linear_info = null;
    target.iv_play = null;
    target.mRecyclerView = null;
    target.seekBarLayout = null;
    target.tvCompileHint = null;
    target.actNewvideocutPositionIcon = null;

    // The anonymous listeners hold target, so removing them cuts the link from the views back to
    // the activity.
    view_bt_submit.setOnClickListener(null);
    view_bt_submit = null;
    view_iv_play.setOnClickListener(null);
    view_iv_play = null;

    // Dropping the target makes any later unbind throw.
    this.target = null;
  }
}
