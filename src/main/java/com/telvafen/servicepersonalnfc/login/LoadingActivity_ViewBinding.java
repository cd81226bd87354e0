/*
 * Finds the required ImageView iv_load under a root view and stores it in LoadingActivity.ivLoad;
 * unbind clears that field and drops the activity, and each binding can be cleared only once.
 */
package com.telvafen.servicepersonalnfc.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;

/**
 * Binds the splash image of LoadingActivity.
 */
public class LoadingActivity_ViewBinding implements Unbinder {
    private LoadingActivity target;

    @UiThread
    public LoadingActivity_ViewBinding(LoadingActivity target) {
        // With no root given, the window's decor view is the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
        this.target = target;

        // Butter Knife's Utils throws IllegalStateException when the id is missing or the view is
        // not an ImageView, naming "field 'ivLoad'" in the message, so a changed layout fails at
        // bind time.
        target.ivLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'ivLoad'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadingActivity target = this.target;
        // A second unbind throws here, because target was nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLoad = null;
    }
}
