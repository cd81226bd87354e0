/*
 * Dialog showing an icon and a message, where the icon spins for as long as the dialog is on
 * screen: onStart starts a fresh endless rotation and onStop clears it.
 */
package com.telvafen.servicepersonalnfc.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvafen.servicepersonalnfc.R;

/**
 * 加载中对话框：旋转的图标加一行提示
 */
public class LoadingDialog extends Dialog {
    private ImageView ivLoading;

    public LoadingDialog(Context context, String message, int iconRes) {
        super(context, R.style.comm_load_dialog);
        setContentView(R.layout.dialog_loading);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        ivLoading.setImageResource(iconRes);
        ((TextView) findViewById(R.id.tv_loading_message)).setText(message);
        // Taps outside do not close it; the back key keeps the Dialog default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pivots at 50% of the view's own width and height, so the icon turns about its centre;
        // one turn takes 1000 ms, repeats without end, and the linear interpolator keeps the speed
        // even so turns join without a pause.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(rotate);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the endless animation when the dialog leaves the screen; the next onStart builds a
        // new one.
        ivLoading.clearAnimation();
    }
}
