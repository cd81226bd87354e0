/*
 * Recording dialog with a circular progress bar, a running-time view, and close and play controls,
 * which callers reach through public fields. The views are looked up in onCreate, so those fields
 * are null until the dialog has been shown once. For this reason, showVoiceDialog and StartVoice
 * both call show before touching them. When created with cancelAble false, outside touches and the
 * Back key do not close it.
 */
package com.telvafen.servicepersonalnfc.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.CustomCircleProgressBar;

/**
 * 录制语音的自定义dialog
 */
public class VoiceDialog extends Dialog {
    public CustomCircleProgressBar voice_progressbar;
    private LinearLayout lyrame;
    private Context context;
    public ImageView img_close;
    public ImageView img_playrecord;
    public ImageView img_voice;
    public TextView tv_voice_time;
    /**
     * Set once in the constructor, this decides whether outside taps and Back may close the
     * dialog.
     */
    private Boolean cancelAble = true;

    public VoiceDialog(Context context, Boolean cancelAble) {
        super(context, R.style.comm_load_dialog);
        this.context = context;
        this.cancelAble = cancelAble;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_dialog);
        int windowW = context.getResources().getDisplayMetrics().widthPixels;
        lyrame = (LinearLayout) findViewById(R.id.ll_voiceDialog);
        voice_progressbar = (CustomCircleProgressBar) findViewById(R.id.voice_progressbar);
        img_playrecord = (ImageView) findViewById(R.id.img_playrecord);
        // The layout holds a Chronometer here, but it is kept in a TextView field.
        tv_voice_time = (Chronometer) findViewById(R.id.tv_voice_time);
        img_close = (ImageView) findViewById(R.id.img_close);
        img_voice = (ImageView) findViewById(R.id.img_voice);
        lyrame.setGravity(Gravity.CENTER);
    }

    public void showVoiceDialog(View.OnClickListener posClicker) {
        show();
        // One listener serves both the close and play buttons, so the caller tells them apart by
        // the clicked view.
        img_close.setOnClickListener(posClicker);
        img_playrecord.setOnClickListener(posClicker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //不可取消时 dialog点击外部 不退出dialog
        if (!cancelAble) {
            // Returning false leaves the touch unhandled, so the default outside-tap cancel in the
            // superclass never runs.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //不可取消时 按返回键 不退出dialog
        if (keyCode == KeyEvent.KEYCODE_BACK && !cancelAble) {
            // Returning false skips the default Back handling that would cancel the dialog.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void StartVoice() {
        show();
        // show comes first because voice_progressbar is only found in onCreate.
        voice_progressbar.setProgress(100, 10000);
    }
}
