/*
 * Binds ModifyPhoneActivity's phone input to its field and forwards each text change to the
 * activity as the new text only; unbind clears the field and removes that same watcher.
 */
package com.telvafen.servicepersonalnfc.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;

/**
 * Binds the phone field and routes its text changes to onTextChanged.
 */
public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View etPhoneNumberView;
  /**
   * Kept so unbind can remove this exact instance, because removeTextChangedListener matches by
   * object.
   */
  private TextWatcher etPhoneNumberTextWatcher;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the phone input id is not in the layout under the given root.
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber' and method 'onTextChanged'");
    target.etPhoneNumber = Utils.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'", EditTextWithDel.class);
    etPhoneNumberView = view;
    etPhoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the text is passed on; start, before and count are dropped.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneNumberTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // A second unbind finds target null and throws rather than touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;

    ((TextView) etPhoneNumberView).removeTextChangedListener(etPhoneNumberTextWatcher);
    etPhoneNumberTextWatcher = null;
    // The input view had no click or focus listener, so only the watcher needed detaching.
    etPhoneNumberView = null;
  }
}
