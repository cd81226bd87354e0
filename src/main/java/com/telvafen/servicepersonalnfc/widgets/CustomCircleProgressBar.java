/*
 * Ring-shaped progress view. setProgress either jumps to the target or runs a ValueAnimator from
 * the value currently shown to the target, writing each frame into progress and invalidating.
 * onDraw then paints a full-circle track and a second-color arc whose sweep is progress as a share
 * of maxProgress, starting at twelve o'clock.
 */
package com.telvafen.servicepersonalnfc.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条（语音播放、录音进度）
 */
public class CustomCircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxProgress = 100;
    /**
     * Float so animated frames can hold values between whole steps.
     */
    private float progress;
    private ValueAnimator animator;

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    /**
     * @param progress 目标进度
     * @param duration 走到目标进度所用的时间(毫秒)，0为立即
     */
    public void setProgress(int progress, int duration) {
        // A running animation is cancelled first so it cannot keep overwriting progress after a
        // newer call; the new animation starts from wherever the old one stopped.
        if (animator != null) {
            animator.cancel();
        }
        if (duration <= 0) {
            this.progress = progress;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CustomCircleProgressBar.this.progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Inset by half the stroke width because strokes are centred on the path; without it the
        // outer half of the ring would be clipped at the view edges.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0xFFE5E7ED);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF65ACFF);
        // E.g. progress 30 of max 120 gives 90 degrees; values above max are capped at a full
        // circle, and a max of 0 or less draws no arc.
        float sweep = maxProgress > 0 ? 360f * Math.min(progress, maxProgress) / maxProgress : 0;
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
