/*
 * TextView that, after normal measuring, shortens its height by the line-spacing extra that sits
 * below the last line.
 */
package com.telvafen.servicepersonalnfc.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 去掉lineSpacingExtra在最后一行下面多出的空白
 */
public class LineSpaceExtraCompatTextView extends TextView {

    public LineSpaceExtraCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // Skipped when there is no laid-out text or when the parent fixes the height exactly.
        if (layout == null || layout.getLineCount() == 0
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        int last = layout.getLineCount() - 1;
        Paint.FontMetricsInt fm = getPaint().getFontMetricsInt();
        // The distance from the last baseline to the line bottom, less the font's bottom (or its
        // descent when font padding is off), is the added spacing; e.g. 14 px below the baseline
        // with a descent of 8 trims 6 px.
        int extra = layout.getLineBottom(last) - layout.getLineBaseline(last)
                - (getIncludeFontPadding() ? fm.bottom : fm.descent);
        if (extra > 0) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - extra);
        }
    }
}
