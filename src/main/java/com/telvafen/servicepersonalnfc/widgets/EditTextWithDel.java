/*
 * Text field with a clear icon in its right compound-drawable slot. The icon shows only while the
 * field has focus and holds text; focus changes and text changes both re-check this through
 * setDelVisible. A touch released over the right drawable area empties the field, and the
 * resulting onTextChanged hides the icon.
 */
package com.telvafen.servicepersonalnfc.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带删除图标的输入框：有焦点且有内容时显示，点图标清空
 */
public class EditTextWithDel extends EditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable delIcon;

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right drawable, taken from the layout if one was set, else a platform
        // icon.
        delIcon = getCompoundDrawables()[2];
        if (delIcon == null) {
            delIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set; 20 dp is
        // e.g. 60 px at density 3.
        delIcon.setBounds(0, 0, size, size);
        setDelVisible(false);
        // The view registers itself; a focus listener set later by other code replaces this one,
        // and the icon then stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setDelVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // are.
        setCompoundDrawables(d[0], d[1], visible ? delIcon : null, d[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setDelVisible(hasFocus && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the right drawable's width, so the x test covers the icon
        // plus the padding beside it; the icon must currently be shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setDelVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
