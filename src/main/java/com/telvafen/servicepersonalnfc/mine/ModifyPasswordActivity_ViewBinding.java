/*
 * Connects ModifyPasswordActivity's three password inputs, the new-password container and two
 * error texts to the activity. Each input gets a TextWatcher that forwards only the changed text
 * to onTextChanged, and a focus listener that forwards to onFocusChange. The container also
 * reports focus to onFocusChange, so the activity must tell the sources apart by the view it
 * receives. Watchers and source views are kept in fields because removing a TextWatcher needs the
 * same instance that was added. Unbind clears the activity's fields first, then detaches every
 * listener.
 */
package com.telvafen.servicepersonalnfc.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;

/**
 * Binds the password fields (text and focus changes), the error texts and the new-password box.
 */
public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private ModifyPasswordActivity target;

  private View etPasswordView;
  /**
   * Held so unbind can pass this exact watcher to removeTextChangedListener; a new instance would
   * not match, and the old one would stay attached.
   */
  private TextWatcher etPasswordTextWatcher;
  private View etNewPasswordView;
  private TextWatcher etNewPasswordTextWatcher;
  private View etConfirmationPasswordView;
  private TextWatcher etConfirmationPasswordTextWatcher;
  /**
   * Kept only for its focus listener; the container has no text watcher.
   */
  private View llNewPasswordView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the message lists the field and both handlers, so a layout
    // mismatch is easy to trace.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword', method 'onTextChanged', and method 'onFocusChange'");
    // castView throws if the found view is not an EditTextWithDel.
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditTextWithDel.class);
    etPasswordView = view;
    etPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // All three inputs call the same one-argument onTextChanged with just the new text, so the
        // call alone does not tell the activity which field changed.
        target.onTextChanged(p0);
      }

      // Left empty; only onTextChanged is forwarded.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // p0 is the view whose focus changed, and p1 is true when it gained focus.
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword', method 'onTextChanged', and method 'onFocusChange'");
    target.etNewPassword = Utils.castView(view, R.id.et_new_password, "field 'etNewPassword'", EditTextWithDel.class);
    etNewPasswordView = view;
    etNewPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etNewPasswordTextWatcher);
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_confirmation_password, "field 'etConfirmationPassword', method 'onTextChanged', and method 'onFocusChange'");
    target.etConfirmationPassword = Utils.castView(view, R.id.et_confirmation_password, "field 'etConfirmationPassword'", EditTextWithDel.class);
    etConfirmationPasswordView = view;
    etConfirmationPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etConfirmationPasswordTextWatcher);
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.tvErrOldPassword = Utils.findRequiredViewAsType(source, R.id.tv_err_old_password, "field 'tvErrOldPassword'", TextView.class);
    // The container is bound both as a field and for focus changes, so onFocusChange also receives
    // a LinearLayout, not only the inputs.
    view = Utils.findRequiredView(source, R.id.ll_new_password, "field 'llNewPassword' and method 'onFocusChange'");
    target.llNewPassword = Utils.castView(view, R.id.ll_new_password, "field 'llNewPassword'", LinearLayout.class);
    llNewPasswordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.tvErrNewPassword = Utils.findRequiredViewAsType(source, R.id.tv_err_new_password, "field 'tvErrNewPassword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etNewPassword = null;
    target.etConfirmationPassword = null;
    target.tvErrOldPassword = null;
    target.llNewPassword = null;
    target.tvErrNewPassword = null;

    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    // The watcher reference is dropped only after the removal above, which needs this same object.
    etPasswordTextWatcher = null;
    etPasswordView.setOnFocusChangeListener(null);
    etPasswordView = null;
    ((TextView) etNewPasswordView).removeTextChangedListener(etNewPasswordTextWatcher);
    etNewPasswordTextWatcher = null;
    etNewPasswordView.setOnFocusChangeListener(null);
    etNewPasswordView = null;
    ((TextView) etConfirmationPasswordView).removeTextChangedListener(etConfirmationPasswordTextWatcher);
    etConfirmationPasswordTextWatcher = null;
    etConfirmationPasswordView.setOnFocusChangeListener(null);
    etConfirmationPasswordView = null;
    // The container had only a focus listener, so only that is detached here.
    llNewPasswordView.setOnFocusChangeListener(null);
    llNewPasswordView = null;
  }
}
