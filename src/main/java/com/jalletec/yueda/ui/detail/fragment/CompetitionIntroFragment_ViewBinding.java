/*
 * Butter Knife binding that puts the intro_webview WebView into the fragment's webView field, or
 * throws if the layout lacks it. unbind clears the field and the target, and calling unbind again
 * throws IllegalStateException.
 */
package com.jalletec.yueda.ui.detail.fragment;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;

public class CompetitionIntroFragment_ViewBinding<T extends CompetitionIntroFragment> implements Unbinder {
  protected T target;

  public CompetitionIntroFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webView = finder.findRequiredViewAsType(source, R.id.intro_webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
