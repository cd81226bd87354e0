/*
 * ViewPager whose touch handling swallows IllegalArgumentException from multi-touch gestures. Both
 * the intercept path and the touch path return false when it is thrown, so the event is neither
 * intercepted nor consumed and the app does not crash.
 */
package com.telvafen.servicepersonalnfc.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 忽略多点缩放图片时ViewPager抛出的IllegalArgumentException (pointerIndex out of range)
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
