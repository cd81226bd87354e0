/*
 * Builds rounded-rectangle backgrounds in code and sets them on a view. setStrokeSelector makes
 * one GradientDrawable per state through shape(), scaling corner radius and stroke width from dp
 * to pixels by the screen density, and combines them in a StateListDrawable. setCorner sets a
 * single shape without a stroke and takes its radius as pixels. Every color argument is a resource
 * id resolved through the activity's resources.
 */
package com.telvafen.servicepersonalnfc.widgets;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * 代码生成圆角、描边和按下效果的背景
 */
public class ButtonSelector {

    /**
     * @param radius      圆角(dp)
     * @param normalColor 普通状态填充色
     * @param pressColor  按下状态填充色
     * @param thirdColor  不可用状态填充色
     * @param strokeColor 描边颜色
     * @param strokeWidth 描边宽度(dp)
     */
    public static void setStrokeSelector(Activity activity, View view, int radius, int normalColor, int pressColor,
                                         int thirdColor, int strokeColor, int strokeWidth) {
        // E.g. radius 4 and strokeWidth 1 at density 3.0 give 12 px corners and a 3 px stroke; the
        // width is cast to int, so 1 dp at density 0.75 becomes 0 and shape() adds no stroke.
        float density = activity.getResources().getDisplayMetrics().density;
        // The stroke color is resolved once and shared by all three states.
        int stroke = activity.getResources().getColor(strokeColor);
        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable uses the first entry whose state set matches, so disabled goes first,
        // pressed next, and the empty set goes last as the default because it matches any state.
        selector.addState(new int[]{-android.R.attr.state_enabled},
                shape(activity, radius * density, thirdColor, (int) (strokeWidth * density), stroke));
        selector.addState(new int[]{android.R.attr.state_pressed},
                shape(activity, radius * density, pressColor, (int) (strokeWidth * density), stroke));
        selector.addState(new int[]{},
                shape(activity, radius * density, normalColor, (int) (strokeWidth * density), stroke));
        view.setBackground(selector);
    }

    /**
     * @param radius 圆角(px)
     */
    public static void setCorner(Activity activity, View view, int radius, int color) {
        view.setBackground(shape(activity, radius, color, 0, 0));
    }

    private static GradientDrawable shape(Activity activity, float radius, int colorRes, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(activity.getResources().getColor(colorRes));
        // A width of 0, as setCorner passes, leaves the shape without a border.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
