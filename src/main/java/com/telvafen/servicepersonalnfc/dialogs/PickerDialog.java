/*
 * Shows a date-only picker for a fragment, starting from a yyyy-MM-dd string, and on confirm
 * writes the chosen date into the caller's TextView. The PickTimeView reports each scroll through
 * onSelected, which keeps the latest pick in choiceTime. The confirm click reads that value, or
 * the starting date if the user never scrolled. The date is written only when isVisible is true
 * and it passes the day check against today. When the check fails, a toast is shown through the
 * hosting fragment instead.
 */
package com.telvafen.servicepersonalnfc.dialogs;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.main.fragments.OrderCompletedFragment;
import com.telvafen.servicepersonalnfc.utils.MaDateUtil;
import com.telvafen.servicepersonalnfc.utils.MaDensityUtils;
import com.telvafen.servicepersonalnfc.utils.StringUtils;
import com.telvafen.servicepersonalnfc.widgets.PickTimeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class PickerDialog extends Dialog implements PickTimeView.onSelectedChangeListener {

    Fragment fragment;
    String dataTime;
    TextView tvTime;
    boolean isVisible;
    /**
     * Latest date reported by the picker, formatted yyyy-MM-dd. It stays null until the first
     * onSelected call, which is why confirm falls back to dataTime.
     */
    String choiceTime;
    SimpleDateFormat sdfDate;

    @BindView(R.id.ll_picker)
    LinearLayout llPicker;

    public PickerDialog(Fragment fragment, String dataTime, boolean isVisible, TextView tvTime) {
        super(fragment.getActivity(), R.style.CommonDialog);
        this.fragment = fragment;
        this.dataTime = dataTime;
        this.isVisible = isVisible;
        this.tvTime = tvTime;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        View contentView = inflater.inflate(R.layout.date_picker_dialog, null);
        // Must exist before the listener is registered below, because onSelected formats with it.
        sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        PickTimeView datePickerStart = contentView.findViewById(R.id.datePickerStart);
        // The same isVisible flag is handed to the picker and later decides in onClick whether
        // anything is written back.
        datePickerStart.setViewType(1, isVisible);
        try {
            // A parse failure is only logged, and the picker keeps whatever time it started with.
            datePickerStart.setTimeMillis(MaDateUtil.dateToStamp(dataTime, "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePickerStart.setOnSelectedChangeListener(this);
        // Binding fills llPicker, which is used on the next lines, and wires the cancel and
        // confirm clicks to onClick.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        // Fixes the panel width at 290dp converted to pixels for the device density and lets its
        // height wrap the content.
        llPicker.setLayoutParams(new FrameLayout.LayoutParams(
                MaDensityUtils.dp2px(fragment.getActivity(), 290f), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @OnClick({R.id.txv_cancel, R.id.txv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txv_cancel:
                dismiss();
                break;
            case R.id.txv_sure:
                // No scroll happened, so the confirmed value is the date the dialog opened with.
                if (StringUtils.isEmpty(choiceTime)) {
                    choiceTime = dataTime;
                }
                if (isVisible) {
                    // A positive day difference between today and the choice shows the
                    // cannot-select-future message instead of writing the date. The fragment must
                    // be an OrderCompletedFragment here, or the cast fails.
                    if (StringUtils.calDateDifferentDay(MaDateUtil.getCurrentDate("yyyy-MM-dd"), choiceTime) > 0) {
                        ((OrderCompletedFragment) fragment).showToast(R.string.order_can_not_select_future);
                    } else {
                        tvTime.setText(choiceTime);
                    }
                }
                // Closes on every confirm, whether the date was written, rejected or skipped
                // because isVisible is false.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelected(PickTimeView view, long timeMillis) {
        // Formatting to yyyy-MM-dd drops any time-of-day part of timeMillis.
        choiceTime = sdfDate.format(timeMillis);
    }

}
