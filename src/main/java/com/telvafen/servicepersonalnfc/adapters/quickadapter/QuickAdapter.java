/*
 * Base adapter for ListView-style lists that keeps its own copy of the items. getView gets a
 * recycled or new BaseAdapterHelper for the row and passes it, with the item, to the subclass's
 * convert. replaceAll swaps the contents and asks the list to redraw.
 */
package com.telvafen.servicepersonalnfc.adapters.quickadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器，持有数据的副本，用 replaceAll 更新
 */
public abstract class QuickAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // Because the list is copied, later changes to the caller's list only show up after
        // replaceAll is called. A null list gives an empty adapter.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId);
        convert(helper, getItem(position));
        return helper.getConvertView();
    }

    /**
     * 用新数据替换全部条目并刷新
     */
    public void replaceAll(List<T> elem) {
        // elem must not be null, since the old items are cleared before addAll reads it.
        data.clear();
        data.addAll(elem);
        notifyDataSetChanged();
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);
}
