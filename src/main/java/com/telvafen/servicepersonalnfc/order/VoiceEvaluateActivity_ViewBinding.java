/*
 * Binds the activity's annotated view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each lookup requires the view to exist with the expected type and names the field in its error
 * otherwise. The fields are assigned directly, which needs them visible within the package, so the
 * activity declares them without private.
 */
package com.telvafen.servicepersonalnfc.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.CustomCircleProgressBar;

public class VoiceEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private VoiceEvaluateActivity target;

  @UiThread
  public VoiceEvaluateActivity_ViewBinding(VoiceEvaluateActivity target) {
    // The decor view is the root, so the activity's layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceEvaluateActivity_ViewBinding(VoiceEvaluateActivity target, View source) {
    this.target = target;

    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.img_voice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'img_voice'", ImageView.class);
    target.mChronometerTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'mChronometerTime'", TextView.class);
    target.icon_record = Utils.findRequiredViewAsType(source, R.id.icon_record, "field 'icon_record'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.voice_progressbar, "field 'progressBar'", CustomCircleProgressBar.class);
    target.img_playrecord = Utils.findRequiredViewAsType(source, R.id.img_playrecord, "field 'img_playrecord'", ImageView.class);
    target.tv_start_end = Utils.findRequiredViewAsType(source, R.id.tv_start_end, "field 'tv_start_end'", TextView.class);
    target.btn_again_voice = Utils.findRequiredViewAsType(source, R.id.btn_again_voice, "field 'btn_again_voice'", TextView.class);
    target.btn_upload_voice = Utils.findRequiredViewAsType(source, R.id.btn_upload_voice, "field 'btn_upload_voice'", TextView.class);
    target.ll_btn_voice = Utils.findRequiredViewAsType(source, R.id.ll_btn_voice, "field 'll_btn_voice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceEvaluateActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the activity's references to these views.
    target.tv_title_name = null;
    target.tv_right = null;
    target.img_voice = null;
    target.mChronometerTime = null;
    target.icon_record = null;
    target.progressBar = null;
    target.img_playrecord = null;
    target.tv_start_end = null;
    target.btn_again_voice = null;
    target.btn_upload_voice = null;
    target.ll_btn_voice = null;
  }
}
