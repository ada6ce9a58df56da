/*
 * Binds the views of a VideoCutActivity found in `source` into the activity's fields, and routes
 * clicks on the play and submit views to the activity's `onViewClicked`. The constructor does all
 * lookups at once. Only the two clickable views are kept, so that `unbind` can detach their
 * listeners. `unbind` nulls every bound field and may run once; a second call throws.
 */
package com.jalletec.yueda.ui.record;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.jzvd.JzvdStd;

import com.jalletec.yueda.R;

public class VideoCutActivity_ViewBinding<T extends VideoCutActivity> implements Unbinder {
  /**
   * Held until `unbind`; a null value here marks the bindings as cleared, which `unbind` checks
   * first.
   */
  protected T target;

  /**
   * Kept only so `unbind` can remove the click listener set on this view.
   */
  private View playView;

  private View submitView;

  public VideoCutActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.jzVideo = finder.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdStd.class);
    target.linear_thumb = finder.findRequiredViewAsType(source, R.id.act_video_thumbnailsLayout, "field 'linear_thumb'", LinearLayout.class);
    target.bt_left = finder.findRequiredViewAsType(source, R.id.act_video_cut_btleft, "field 'bt_left'", Button.class);
    target.bt_right = finder.findRequiredViewAsType(source, R.id.act_video_cut_btright, "field 'bt_right'", Button.class);
    target.rv_cutVidoe = finder.findRequiredViewAsType(source, R.id.act_video_cut_video, "field 'rv_cutVidoe'", RelativeLayout.class);
    target.iv_left = finder.findRequiredViewAsType(source, R.id.act_video_cut_ivleft, "field 'iv_left'", ImageView.class);
    target.iv_right = finder.findRequiredViewAsType(source, R.id.act_video_cut_ivright, "field 'iv_right'", ImageView.class);
    target.rv_layout = finder.findRequiredViewAsType(source, R.id.act_video_layout, "field 'rv_layout'", RelativeLayout.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.act_video_cut_time, "field 'tv_time'", TextView.class);
    // One lookup serves both the field cast and the click listener, so both refer to the same
    // view.
    View view = finder.findRequiredView(source, R.id.act_video_cut_play, "field 'iv_play' and method 'onViewClicked'");
    target.iv_play = finder.castView(view, R.id.act_video_cut_play, "field 'iv_play'", ImageView.class);
    playView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives while the previous one
    // is still being handled, so `onViewClicked` does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompileHint = finder.findRequiredViewAsType(source, R.id.tv_compile_hint, "field 'tvCompileHint'", TextView.class);
    target.et_title = finder.findRequiredViewAsType(source, R.id.act_video_cut_title, "field 'et_title'", EditText.class);
    target.et_num = finder.findRequiredViewAsType(source, R.id.act_video_cut_num, "field 'et_num'", EditText.class);
    target.et_maestro = finder.findRequiredViewAsType(source, R.id.act_video_cut_maestro, "field 'et_maestro'", EditText.class);
    target.et_movement = finder.findRequiredViewAsType(source, R.id.act_video_cut_movement, "field 'et_movement'", EditText.class);
    target.linear_info = finder.findRequiredViewAsType(source, R.id.act_video_cut_infoLinear, "field 'linear_info'", LinearLayout.class);
    // Reuses the local `view` for the submit button, so `view` must not be read for the play view
    // after this line.
    view = finder.findRequiredView(source, R.id.act_video_cut_submit, "field 'bt_submit' and method 'onViewClicked'");
    target.bt_submit = finder.castView(view, R.id.act_video_cut_submit, "field 'bt_submit'", Button.class);
    submitView = view;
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
    // Calling `unbind` twice fails here rather than nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jzVideo = null;
    target.linear_thumb = null;
    target.bt_left = null;
    target.bt_right = null;
    target.rv_cutVidoe = null;
    target.iv_left = null;
    target.iv_right = null;
    target.rv_layout = null;
    target.tv_time = null;
    target.iv_play = null;
    target.tvCompileHint = null;
    target.et_title = null;
    target.et_num = null;
    target.et_maestro = null;
    target.et_movement = null;
    target.linear_info = null;
    target.bt_submit = null;

    // The anonymous listeners capture `target`, so clearing them stops the views from keeping the
    // activity reachable.
    playView.setOnClickListener(null);
    playView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Cleared last, so any later `unbind` call fails at the check above.
    this.target = null;
  }
}
