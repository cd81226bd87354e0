/*
 * Wraps one inflated list row and adds chainable setters on top of ViewHolder's cached view
 * lookups. The setters cover images, visibility, text colour and click listeners. get either
 * inflates a new row or returns the helper stored in a recycled row's tag. setChangeTextsColor
 * shows a text in a TextView and colours every occurrence of a keyword in it.
 */
package com.telvafen.servicepersonalnfc.adapters.quickadapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvafen.servicepersonalnfc.app.ViewHolder;

/**
 * QuickAdapter 的条目助手，在 ViewHolder 之外提供常用设置方法
 */
public class BaseAdapterHelper extends ViewHolder {

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new BaseAdapterHelper(context, parent, layoutId);
        }
        // The cast works because the ViewHolder constructor tags each inflated row with the helper
        // itself, which here is a BaseAdapterHelper.
        return (BaseAdapterHelper) convertView.getTag();
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        // This uses GONE rather than INVISIBLE, so a hidden view also gives up its space in the
        // layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * 显示 text，并把其中每处 keyword 标为 color
     */
    public BaseAdapterHelper setChangeTextsColor(int viewId, String text, String keyword, int color) {
        TextView view = getView(viewId);
        // An empty keyword must stop here, because indexOf("", i) returns i and the loop below
        // would never advance.
        if (text == null || keyword == null || keyword.length() == 0) {
            view.setText(text);
            return this;
        }
        SpannableString span = new SpannableString(text);
        int start = text.indexOf(keyword);
        while (start >= 0) {
            // Each match needs a new span object, because setting the same span object again moves
            // it instead of adding a second one.
            span.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of the match, so matches never overlap. For text
            // "aaaa" and keyword "aa", the spans cover 0–2 and 2–4. For "abcab" and "ab", they
            // cover 0–2 and 3–5.
            start = text.indexOf(keyword, start + keyword.length());
        }
        view.setText(span);
        return this;
    }
}
