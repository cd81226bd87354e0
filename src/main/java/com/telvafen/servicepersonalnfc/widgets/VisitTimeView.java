/*
 * PickTimeView variant with its own listener type. setOnSelectedChangeListener wraps the caller's
 * listener in a parent listener that forwards each selection with this view as the source, and
 * setViewType(int) always keeps the day wheel shown.
 */
package com.telvafen.servicepersonalnfc.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 拜访时间选择（年月日时分），沿用PickTimeView
 */
public class VisitTimeView extends PickTimeView {

    public interface onSelectedChangeListener {
        void onSelected(VisitTimeView view, long timeMillis);
    }

    public VisitTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewType(int type) {
        setViewType(type, true);
    }

    public void setOnSelectedChangeListener(final onSelectedChangeListener listener) {
        super.setOnSelectedChangeListener(new PickTimeView.onSelectedChangeListener() {
            @Override
            public void onSelected(PickTimeView view, long timeMillis) {
                listener.onSelected(VisitTimeView.this, timeMillis);
            }
        });
    }
}
