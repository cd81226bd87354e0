/*
 * Shows a date-and-time picker for an activity, on confirm writes the chosen time into a TextView,
 * and optionally notifies a listener. The picker starts from a yyyy-MM-dd HH:mm string, or from
 * the current minute when none is given. VisitTimeView reports scrolls through onSelected, which
 * keeps the latest pick in choiceTime. Confirm falls back to the starting value when nothing was
 * picked. A choice that fails the minute check against now raises a reused toast and is not
 * written. The dialog closes after every confirm or cancel.
 */
package com.telvafen.servicepersonalnfc.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.utils.MaDateUtil;
import com.telvafen.servicepersonalnfc.utils.MaDensityUtils;
import com.telvafen.servicepersonalnfc.utils.StringUtils;
import com.telvafen.servicepersonalnfc.widgets.VisitTimeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class VisitTimeActivityDialog extends Dialog implements VisitTimeView.onSelectedChangeListener {

    Activity activity;
    String dataTime;
    TextView tvTime;
    String choiceTime;
    SimpleDateFormat sdfDate;
    PickerDataOnClickListener pickerDataOnClickListener;
    /**
     * A single toast is reused by showToast, so repeated rejections update one toast instead of
     * creating a new one each time.
     */
    private Toast toast = null;

    @BindView(R.id.ll_picker)
    LinearLayout llPicker;

    public VisitTimeActivityDialog(Activity activity, String dataTime, TextView tvTime) {
        super(activity, R.style.CommonDialog);
        this.activity = activity;
        // An empty input is replaced by the current minute, so the picker has a value to parse,
        // and confirming without scrolling yields now.
        this.dataTime = StringUtils.isEmpty(dataTime) ? MaDateUtil.getCurrentDate("yyyy-MM-dd HH:mm") : dataTime;
        this.tvTime = tvTime;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.date_visit_pick_dialog, null);
        // Must exist before the listener is registered, because onSelected formats with it.
        sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        VisitTimeView datePickerStart = contentView.findViewById(R.id.datePickerStart);
        datePickerStart.setViewType(2);
        try {
            // A parse failure is only logged, and the picker keeps its own starting time.
            datePickerStart.setTimeMillis(MaDateUtil.dateToStamp(dataTime, "yyyy-MM-dd HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePickerStart.setOnSelectedChangeListener(this);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        // Pins the panel width at 310dp converted to pixels, and the height wraps its content.
        llPicker.setLayoutParams(new FrameLayout.LayoutParams(
                MaDensityUtils.dp2px(activity, 310f), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @OnClick({R.id.txv_cancel, R.id.txv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txv_cancel:
                dismiss();
                break;
            case R.id.txv_sure:
                if (StringUtils.isEmpty(choiceTime)) {
                    choiceTime = dataTime;
                }
                // A positive minute offset between the choice and the current minute triggers the
                // cannot-select-future toast, and neither the TextView nor the listener sees the
                // value.
                if (MaDateUtil.getOffectMinutes(choiceTime, MaDateUtil.getCurrentDate("yyyy-MM-dd HH:mm")) > 0) {
                    showToast(R.string.order_can_not_select_future);
                } else {
                    tvTime.setText(choiceTime);
                    // The listener is optional and null-checked, but tvTime is used directly and
                    // must be non-null.
                    if (pickerDataOnClickListener != null)
                        pickerDataOnClickListener.Onclick(choiceTime);
                }
                // Closes after a rejection as well, so the user must reopen the dialog to pick
                // again.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelected(VisitTimeView view, long timeMillis) {
        // Formatting to yyyy-MM-dd HH:mm drops seconds and milliseconds.
        choiceTime = sdfDate.format(timeMillis);
    }

    public void showToast(@StringRes int rid) {
        // The first call creates the toast, and later calls only resolve the resource to text and
        // swap it in before showing again.
        if (toast == null) {
            toast = Toast.makeText(activity, rid, Toast.LENGTH_SHORT);
        } else {
            toast.setText(activity.getString(rid));
        }
        toast.show();
    }

    public void setPickerDataOnClickListener(PickerDataOnClickListener pickerDataOnClickListener) {
        this.pickerDataOnClickListener = pickerDataOnClickListener;
    }

    /**
     * Receives the accepted time as yyyy-MM-dd HH:mm, and only after the future check passes.
     */
    public interface PickerDataOnClickListener {
        void Onclick(String time);
    }

}
