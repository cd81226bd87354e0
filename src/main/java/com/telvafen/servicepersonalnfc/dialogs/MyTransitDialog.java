/*
 * Builds in code, not from a layout file, a dialog with a title and a list of route lines drawn by
 * RouteLineAdapter in the given type. Tapping a row passes its position to the registered listener
 * and then dismisses the dialog; the position is the index into routeLines, so the caller picks
 * that route from its own list.
 */
package com.telvafen.servicepersonalnfc.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteLine;
import com.telvafen.servicepersonalnfc.map.adapters.RouteLineAdapter;
import com.telvafen.servicepersonalnfc.utils.MaDensityUtils;

import java.util.List;

/**
 * 多条路线时供选择的对话框，点击一条后回调并关闭
 */
public class MyTransitDialog extends Dialog {

    private OnItemInDlgClickListener onItemInDlgClickListener;

    public MyTransitDialog(Context context, List<? extends RouteLine> routeLines, RouteLineAdapter.Type type) {
        super(context);
        // Must come before setContentView, because window features have to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels for the screen density, used on all four sides of the title.
        int padding = MaDensityUtils.dp2px(context, 16);
        TextView title = new TextView(context);
        title.setText("请选择路线");
        // The one-argument setTextSize takes scaled pixels.
        title.setTextSize(16);
        title.setPadding(padding, padding, padding, padding);
        ListView listView = new ListView(context);
        listView.setAdapter(new RouteLineAdapter(context, routeLines, type));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setOnItemInDlgClickLinster must be called before any row is tapped, since the
                // listener is called here without a null check.
                onItemInDlgClickListener.onItemClick(position);
                dismiss();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title);
        layout.addView(listView);
        setContentView(layout);
    }

    public void setOnItemInDlgClickLinster(OnItemInDlgClickListener listener) {
        onItemInDlgClickListener = listener;
    }

    public interface OnItemInDlgClickListener {
        void onItemClick(int position);
    }
}
