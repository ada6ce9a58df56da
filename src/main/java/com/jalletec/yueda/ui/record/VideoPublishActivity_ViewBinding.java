/*
 * Looks up each required view of VideoPublishActivity in source and stores it in the matching
 * activity field, and fails with the quoted field name if a view is missing or has the wrong type.
 * The restart image and the submit button also get debounced click listeners that call
 * onViewClicked. Those two views are kept here so that unbind can remove their listeners. unbind
 * clears every field and listener once, and a second call throws.
 */
package com.jalletec.yueda.ui.record;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.library.baselibrary.widget.toolbar.CustomToolbar;
import com.jalletec.yueda.R;

public class VideoPublishActivity_ViewBinding<T extends VideoPublishActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the restart image's listener.
   */
  private View view2131296619;

  /**
   * Held only so that unbind can detach the submit button's listener.
   */
  private View view2131296434;

  public VideoPublishActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    view = finder.findRequiredView(source, R.id.img_restart, "field 'imgRestart' and method 'onViewClicked'");
    target.imgRestart = finder.castView(view, R.id.img_restart, "field 'imgRestart'", ImageView.class);
    view2131296619 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked, and therefore the save, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edUserNamePublish = finder.findRequiredViewAsType(source, R.id.ed_user_name_publish, "field 'edUserNamePublish'", EditText.class);
    target.edZuopinNamePublish = finder.findRequiredViewAsType(source, R.id.ed_zuopin_name_publish, "field 'edZuopinNamePublish'", EditText.class);
    target.edZuopinNumPublish = finder.findRequiredViewAsType(source, R.id.ed_zuopin_num_publish, "field 'edZuopinNumPublish'", EditText.class);
    target.edZuopinMatorPublish = finder.findRequiredViewAsType(source, R.id.ed_zuopin_mator_publish, "field 'edZuopinMatorPublish'", EditText.class);
    target.edZuopinMovementPublish = finder.findRequiredViewAsType(source, R.id.ed_zuopin_movement_publish, "field 'edZuopinMovementPublish'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_submit_publish, "field 'btnSubmitPublish' and method 'onViewClicked'");
    target.btnSubmitPublish = finder.castView(view, R.id.btn_submit_publish, "field 'btnSubmitPublish'", Button.class);
    view2131296434 = view;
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
    // target is set to null at the end of this method, so a second call to unbind ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.imgRestart = null;
    target.edUserNamePublish = null;
    target.edZuopinNamePublish = null;
    target.edZuopinNumPublish = null;
    target.edZuopinMatorPublish = null;
    target.edZuopinMovementPublish = null;
    target.btnSubmitPublish = null;

    // Removing the listeners drops their reference to target, so these views no longer keep the
    // activity reachable.
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;

    this.target = null;
  }
}
