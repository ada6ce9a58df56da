/*
 * Wires the detail screen's views into fields of a VideoDetailActivity and routes clicks from
 * three of them to its onViewClicked method. The constructor looks up each view by id in source
 * through the given Finder, stores it on target, and attaches a debouncing listener to the return
 * button, the input field and the parse text. unbind must run once, after the views are no longer
 * needed. It nulls every field the constructor set and detaches the three listeners, and a second
 * call fails.
 */
package com.jalletec.yueda.ui.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;
import com.jalletec.yueda.widget.CircleImageView;
import com.jalletec.yueda.widget.FScrollView;

/**
 * The type parameter lets a subclass of VideoDetailActivity reuse these bindings for the fields it
 * inherits.
 */
public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * These are kept only so unbind can remove the click listeners attached here; the target's typed
   * fields are cleared separately.
   */
  private View videoDetailReturnView;
  private View videoDetailInputView;
  private View videoDetailParseView;

  /**
   * Each required lookup fails at once if its id is missing from source or the view has another
   * type. The quoted description names the field in that error, and a failure stops the
   * constructor, so no later field is set and no later listener is attached.
   */
  public VideoDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.videoLinear = finder.findRequiredViewAsType(source, R.id.video_linear, "field 'videoLinear'", LinearLayout.class);
    View view;
    // The view is looked up untyped first because the same object both fills the field, after the
    // cast below, and receives the listener.
    view = finder.findRequiredView(source, R.id.video_detail_return, "field 'videoDetailReturn' and method 'onViewClicked'");
    target.videoDetailReturn = finder.castView(view, R.id.video_detail_return, "field 'videoDetailReturn'", ImageView.class);
    videoDetailReturnView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // finished being handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.videoDetailCircle = finder.findRequiredViewAsType(source, R.id.video_detail_circle, "field 'videoDetailCircle'", CircleImageView.class);
    target.videoDetailTitle = finder.findRequiredViewAsType(source, R.id.video_detail_title, "field 'videoDetailTitle'", TextView.class);
    target.videoDetailName = finder.findRequiredViewAsType(source, R.id.video_detail_name, "field 'videoDetailName'", TextView.class);
    target.videoDetailFinalist = finder.findRequiredViewAsType(source, R.id.video_detail_finalist, "field 'videoDetailFinalist'", TextView.class);
    target.videoDetailPlaycount = finder.findRequiredViewAsType(source, R.id.video_detail_playcount, "field 'videoDetailPlaycount'", TextView.class);
    target.videoDetailMessagecount = finder.findRequiredViewAsType(source, R.id.video_detail_messagecount, "field 'videoDetailMessagecount'", TextView.class);
    target.videoDetailParsecount = finder.findRequiredViewAsType(source, R.id.video_detail_parsecount, "field 'videoDetailParsecount'", TextView.class);
    target.videoDetailGroup = finder.findRequiredViewAsType(source, R.id.video_detail_group, "field 'videoDetailGroup'", TextView.class);
    target.videoDetailWork = finder.findRequiredViewAsType(source, R.id.video_detail_work, "field 'videoDetailWork'", TextView.class);
    target.videoDetailComposer = finder.findRequiredViewAsType(source, R.id.video_detail_composer, "field 'videoDetailComposer'", TextView.class);
    // This view and videoDetailFinalistview are bound as plain View, with no type check or cast.
    target.videoDetailCommentview = finder.findRequiredView(source, R.id.video_detail_commentview, "field 'videoDetailCommentview'");
    target.videoDetailCommentRecycler = finder.findRequiredViewAsType(source, R.id.video_detail_comment_recycler, "field 'videoDetailCommentRecycler'", RecyclerView.class);
    target.videoDetailComment = finder.findRequiredViewAsType(source, R.id.video_detail_comment, "field 'videoDetailComment'", LinearLayout.class);
    target.videoDetailFinalistview = finder.findRequiredView(source, R.id.video_detail_finalistview, "field 'videoDetailFinalistview'");
    target.videoDetailFinalistRecycler = finder.findRequiredViewAsType(source, R.id.video_detail_finalist_recycler, "field 'videoDetailFinalistRecycler'", RecyclerView.class);
    target.videoDetailFinalistLinear = finder.findRequiredViewAsType(source, R.id.video_detail_finalist_linear, "field 'videoDetailFinalistLinear'", LinearLayout.class);
    target.videoDetailEdit = finder.findRequiredViewAsType(source, R.id.video_detail_edit, "field 'videoDetailEdit'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.video_detail_input, "field 'videoDetailInput' and method 'onViewClicked'");
    target.videoDetailInput = finder.castView(view, R.id.video_detail_input, "field 'videoDetailInput'", EditText.class);
    videoDetailInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_detail_parse, "field 'videoDetailParse' and method 'onViewClicked'");
    target.videoDetailParse = finder.castView(view, R.id.video_detail_parse, "field 'videoDetailParse'", TextView.class);
    videoDetailParseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoDetailMovement = finder.findRequiredViewAsType(source, R.id.video_detail_movement, "field 'videoDetailMovement'", TextView.class);
    target.videoDetailScroll = finder.findRequiredViewAsType(source, R.id.video_detail_scroll, "field 'videoDetailScroll'", FScrollView.class);
    target.no_data = finder.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
  }

  /**
   * Releases the activity's references to its views so they are not used after unbinding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run; this check makes a second call fail with a
    // clear message instead of working on the fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoLinear = null;
    target.videoDetailReturn = null;
    target.videoDetailCircle = null;
    target.videoDetailTitle = null;
    target.videoDetailName = null;
    target.videoDetailFinalist = null;
    target.videoDetailPlaycount = null;
    target.videoDetailMessagecount = null;
    target.videoDetailParsecount = null;
    target.videoDetailGroup = null;
    target.videoDetailWork = null;
    target.videoDetailComposer = null;
    target.videoDetailCommentview = null;
    target.videoDetailCommentRecycler = null;
    target.videoDetailComment = null;
    target.videoDetailFinalistview = null;
    target.videoDetailFinalistRecycler = null;
    target.videoDetailFinalistLinear = null;
    target.videoDetailEdit = null;
    target.videoDetailInput = null;
    target.videoDetailParse = null;
    target.videoDetailMovement = null;
    target.videoDetailScroll = null;
    target.no_data = null;

    // Removing the listeners matters because each anonymous listener holds target, so a view that
    // outlives this binding would otherwise keep the activity reachable.
    videoDetailReturnView.setOnClickListener(null);
    videoDetailReturnView = null;
    videoDetailInputView.setOnClickListener(null);
    videoDetailInputView = null;
    videoDetailParseView.setOnClickListener(null);
    videoDetailParseView = null;

    // This is cleared last, after every other step has succeeded, so the guard above only trips
    // once all bindings are gone.
    this.target = null;
  }
}
