/*
 * Binds LargerImageActivity2's title bar, title text, image pager and right-hand icon to its
 * fields, and routes clicks on the icon to the activity's onClick. Only the icon has a listener,
 * so it alone is kept in civRightView, for unbind to detach after the four fields are cleared.
 */
package com.telvafen.servicepersonalnfc.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;
import com.telvafen.servicepersonalnfc.widgets.MyViewPager;

/**
 * Binds the title bar, the image pager and the delete icon; a click on the icon goes to onClick.
 */
public class LargerImageActivity2_ViewBinding implements Unbinder {
    private LargerImageActivity2 target;

    /**
     * Same view as target.ivRight, held here so unbind can still reach it after that field is
     * cleared.
     */
    private View civRightView;

    @UiThread
    public LargerImageActivity2_ViewBinding(LargerImageActivity2 target) {
        // With no root given, the window's decor view is the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LargerImageActivity2_ViewBinding(final LargerImageActivity2 target, View source) {
        this.target = target;

        View view;
        // The title bar field is looked up by the generic toolbar id, not by an id of its own.
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'rlTitleBar'", RelativeLayout.class);
        target.vpImage = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vpImage'", MyViewPager.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        // The id is civ_right but the field is ivRight; the error text names the field for
        // tracing.
        view = Utils.findRequiredView(source, R.id.civ_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = Utils.castView(view, R.id.civ_right, "field 'ivRight'", ClickImageView.class);
        civRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding is one-shot; a second call throws IllegalStateException.
        LargerImageActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitleBar = null;
        target.vpImage = null;
        target.tvTitleName = null;
        target.ivRight = null;

        // The click listener captures the activity, so removing it cuts the view's path back to
        // it.
        civRightView.setOnClickListener(null);
        civRightView = null;
    }
}
