/*
 * Draws the text itself so lines are justified. For each layout line that does not end a
 * paragraph, it spreads the leftover width evenly between characters and draws them one by one.
 * Paragraph-final lines and one-character lines are drawn plainly. Until a layout exists, normal
 * TextView drawing is used.
 */
package com.telvafen.servicepersonalnfc.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的TextView：除段落最后一行外，把剩余宽度平均分到字间
 */
public class AlignTextview extends TextView {

    public AlignTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The paint takes the current state color and drawable state, because the TextView's own
        // text drawing is bypassed.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            // The line end includes a trailing newline, which is what marks the paragraph's last
            // line below.
            String line = text.substring(layout.getLineStart(i), layout.getLineEnd(i));
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            line = line.replace("\n", "");
            float x = getCompoundPaddingLeft();
            float y = getExtendedPaddingTop() + layout.getLineBaseline(i);
            // The length check prevents division by zero in the gap formula for one-character
            // lines.
            if (lastOfParagraph || line.length() < 2) {
                canvas.drawText(line, x, y, paint);
                continue;
            }
            // With width 300, measured text 240 and 7 characters, each of the 6 gaps gets 10 px.
            float gap = (width - paint.measureText(line)) / (line.length() - 1);
            for (int k = 0; k < line.length(); k++) {
                String c = String.valueOf(line.charAt(k));
                canvas.drawText(c, x, y, paint);
                x += paint.measureText(c) + gap;
            }
        }
    }
}
