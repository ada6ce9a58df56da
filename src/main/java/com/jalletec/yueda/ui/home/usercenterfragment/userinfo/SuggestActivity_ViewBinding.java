/*
 * Fills SuggestActivity's three bound fields from the given source when constructed and sets them
 * to null in unbind. A binding can be unbound only once, and after that it holds no target.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;
import com.jalletec.yueda.widget.MaxLengthEditText;

public class SuggestActivity_ViewBinding<T extends SuggestActivity> implements Unbinder {
  protected T target;

  public SuggestActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, naming the
    // field in its message.
    target.editContent = finder.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", MaxLengthEditText.class);
    target.editContact = finder.findRequiredViewAsType(source, R.id.edit_contact, "field 'editContact'", EditText.class);
    target.btnCommit = finder.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editContent = null;
    target.editContact = null;
    target.btnCommit = null;

    this.target = null;
  }
}
