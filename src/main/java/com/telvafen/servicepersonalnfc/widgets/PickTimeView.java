/*
 * Date and time picker made of five NumberPickers for year, month, day, hour and minute, laid out
 * at equal widths. The shared calendar holds the current selection: setTimeMillis writes it into
 * all pickers. Any wheel change reads all five back, builds a time with the day clamped to the
 * month's length, normalises it through setTimeMillis and reports calendar's millis to the
 * listener. setViewType only hides or shows wheels; hidden wheels keep their values, and those
 * values still go into the reported time.
 */
package com.telvafen.servicepersonalnfc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 日期选择：年、月、日滚轮（类型2再加时、分）
 */
public class PickTimeView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    public interface onSelectedChangeListener {
        void onSelected(PickTimeView view, long timeMillis);
    }

    /**
     * Index i of FIELDS matches pickers[i] and range[i] in the constructor.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar calendar = Calendar.getInstance();
    private onSelectedChangeListener listener;

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Months run 1 to 12 on screen while Calendar.MONTH counts from 0, hence the +1 and -1
        // conversions; the day range is narrowed per month later.
        int[][] range = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}};
        for (int i = 0; i < pickers.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(range[i][0]);
            picker.setMaxValue(range[i][1]);
            picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(this);
            pickers[i] = picker;
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Defaults to year-month-day with the day shown, set from the current time; with type 1
        // the hidden hour and minute wheels still hold the current values.
        setViewType(1, true);
        setTimeMillis(System.currentTimeMillis());
    }

    /**
     * @param type      1：年月日；2：年月日时分
     * @param isVisible 是否显示"日"
     */
    public void setViewType(int type, boolean isVisible) {
        pickers[2].setVisibility(isVisible ? VISIBLE : GONE);
        pickers[3].setVisibility(type == 2 ? VISIBLE : GONE);
        pickers[4].setVisibility(type == 2 ? VISIBLE : GONE);
    }

    public void setTimeMillis(long timeMillis) {
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The day maximum is set before the values so the day wheel's range already matches the
        // chosen month.
        pickers[2].setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < pickers.length; i++) {
            pickers[i].setValue(calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar c = Calendar.getInstance();
        // clear() also leaves seconds and milliseconds at zero.
        c.clear();
        c.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        // c sits on day 1 so the month's length can be read before the day is set; e.g. day 31
        // with the month changed to February 2023 gives a maximum of 28, so day 28.
        int day = Math.min(pickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, pickers[3].getValue());
        c.set(Calendar.MINUTE, pickers[4].getValue());
        // Going through setTimeMillis writes the clamped day and the new day maximum back to the
        // wheels before the listener is told.
        setTimeMillis(c.getTimeInMillis());
        if (listener != null) {
            listener.onSelected(this, calendar.getTimeInMillis());
        }
    }
}
