/*
 * Text view that folds long text to maxLines lines with an expand marker, and on each click
 * toggles to the full text plus a collapse marker. Every setter and each click reruns show(),
 * which measures candidate strings with StaticLayout at textWidth. initWidth must therefore be
 * given a positive width before any folding happens; until then, or while maxLines is 0, the full
 * text is shown.
 */
package com.telvafen.servicepersonalnfc.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可折叠的文字：超过最大行数时显示"展开"，点击在展开和收起之间切换
 */
public class ExpandTextView extends TextView {
    private static final String OPEN = "...展开", CLOSE = " 收起";
    private int textWidth;
    private int maxLines;
    private String text;
    private boolean expanded;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                show();
            }
        });
    }

    /**
     * @param width 文字可用宽度(px)
     */
    public void initWidth(int width) {
        textWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // The limit is kept only in this field and applied by cutting the text in show().
        this.maxLines = maxLines;
        show();
    }

    /**
     * 设置文字并收起
     */
    public void setCloseText(String text) {
        this.text = text;
        expanded = false;
        show();
    }

    private Layout layout(String s) {
        return new StaticLayout(s, getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private void show() {
        if (text == null) {
            return;
        }
        // Text that fits in maxLines lines is shown as is, so clicking it flips expanded with no
        // visible change.
        if (textWidth <= 0 || maxLines <= 0 || layout(text).getLineCount() <= maxLines) {
            setText(text);
        } else if (expanded) {
            setText(text + CLOSE);
        } else {
            // Starts from the text up to the end of the last allowed line, then drops one
            // character at a time until text plus marker fits; e.g. with maxLines 2, if the marker
            // wraps onto a third line the loop trims until it no longer does.
            String s = text.substring(0, layout(text).getLineEnd(maxLines - 1));
            while (s.length() > 0 && layout(s + OPEN).getLineCount() > maxLines) {
                s = s.substring(0, s.length() - 1);
            }
            setText(s + OPEN);
        }
    }
}
