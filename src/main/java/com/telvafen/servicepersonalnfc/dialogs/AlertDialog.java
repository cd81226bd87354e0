/*
 * Builds a single-choice list dialog in builder style: builder() creates the dialog and finds its
 * views, so it must run before any other call. Each item setter hands an adapter to setItems,
 * which installs one click handler that reports the tapped position to the listener and then
 * closes the dialog. Only the overload taking checkedText turns on single-choice mode and
 * pre-checks a row.
 */
package com.telvafen.servicepersonalnfc.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.base.CommonAdapter;

import java.util.Arrays;

/**
 * 单选列表对话框：点一项回调 (dialog, which) 后关闭
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private ListView listView;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates a new Dialog on each call, so calling it twice drops the earlier dialog and its
     * views.
     */
    public AlertDialog builder() {
        dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_alert);
        tvTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        listView = (ListView) dialog.findViewById(R.id.lv_dialog_items);
        return this;
    }

    /**
     * The title view is made visible only here, so a dialog without setTitle keeps the layout's
     * default visibility for it.
     */
    public AlertDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 列表项用item_alert_dialog，和checkedText相同的一项为选中
     */
    public AlertDialog setSingleChoiceItems(String[] items, String checkedText, DialogInterface.OnClickListener listener) {
        setItems(new ArrayAdapter<>(context, R.layout.item_alert_dialog, items), listener);
        // Single-choice mode has to be set before setItemChecked, which has no visible effect in
        // the default no-choice mode.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // indexOf compares with equals and returns the first match: items {A, B, A} with
        // checkedText A checks row 0, while a null or absent checkedText gives -1 and nothing is
        // checked.
        int checked = Arrays.asList(items).indexOf(checkedText);
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
        return this;
    }

    /**
     * @param layoutId 列表项布局，根节点为TextView
     */
    public AlertDialog setSingleChoiceItems(String[] items, int layoutId, DialogInterface.OnClickListener listener) {
        // Unlike the other String[] overload, this one leaves the list in its default choice mode,
        // so no row is shown as checked.
        return setItems(new ArrayAdapter<>(context, layoutId, items), listener);
    }

    public AlertDialog setSingleChoiceItem(CommonAdapter<?> adapter, DialogInterface.OnClickListener listener) {
        return setItems(adapter, listener);
    }

    private AlertDialog setItems(ListAdapter adapter, final DialogInterface.OnClickListener listener) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null listener is allowed; the dialog still closes on tap.
                if (listener != null) {
                    // position is the adapter position, which for the ArrayAdapter variants is the
                    // index into items.
                    listener.onClick(dialog, position);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * builder() must have run first, or dialog is still null.
     */
    public void show() {
        dialog.show();
    }
}
