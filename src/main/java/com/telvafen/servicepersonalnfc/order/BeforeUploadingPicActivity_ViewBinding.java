/*
 * Connects the activity's annotated fields to views in its layout and forwards text changes in the
 * remark box to its onTextChanged. The one-argument constructor binds against the window's decor
 * view, and each required lookup fails when its view is absent. unbind clears every field and
 * detaches the watcher, and it can run only once.
 */
package com.telvafen.servicepersonalnfc.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;

public class BeforeUploadingPicActivity_ViewBinding implements Unbinder {
    private BeforeUploadingPicActivity target;
    private View etContentView;
    private TextWatcher etContentTextWatcher;

    @UiThread
    public BeforeUploadingPicActivity_ViewBinding(BeforeUploadingPicActivity target) {
        // The decor view is used as the root, so ids anywhere in the activity's layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BeforeUploadingPicActivity_ViewBinding(final BeforeUploadingPicActivity target, View source) {
        this.target = target;

        View view;
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        // The view is looked up once, then cast and kept, so unbind removes the same watcher it
        // added.
        view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onTextChanged'");
        target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditTextWithDel.class);
        etContentView = view;
        // Only onTextChanged is forwarded; the before and after callbacks do nothing.
        etContentTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etContentTextWatcher);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.editLine = Utils.findRequiredView(source, R.id.edit_line, "field 'editLine'");
        target.btn_money_sure = Utils.findRequiredViewAsType(source, R.id.btn_money_sure, "field 'btn_money_sure'", TextView.class);
        target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", HorizontalScrollView.class);
        target.llAddImage = Utils.findRequiredViewAsType(source, R.id.ll_add_image, "field 'llAddImage'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BeforeUploadingPicActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_right = null;
        target.etContent = null;
        target.tvCount = null;
        target.editLine = null;
        target.btn_money_sure = null;
        target.llImage = null;
        target.llAddImage = null;

        ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
        etContentTextWatcher = null;
        etContentView = null;
    }
}
