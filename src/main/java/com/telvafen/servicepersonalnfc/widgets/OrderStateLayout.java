/*
 * Vertical LinearLayout that renders every item of a BaseAdapter as a child view. setAdapter
 * registers a DataSetObserver, and each later data change on the adapter rebuilds all children
 * through fill().
 */
package com.telvafen.servicepersonalnfc.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 放在ScrollView里的不滚动列表：适配器的每一项是一个子View
 */
public class OrderStateLayout extends LinearLayout {
    private BaseAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public OrderStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        // The previous adapter is detached so its later changes no longer rebuild this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convert view is passed, so each rebuild creates fresh views for every item.
            addView(adapter.getView(i, null, this));
        }
    }
}
