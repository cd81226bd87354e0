/*
 * Offers two ways to add a visit, by telephone or at the house, and hands the chosen mode code to
 * a registered listener. The layout is inflated and bound in the constructor, which also routes
 * the three clicks to onClick. Each visit option closes the dialog before calling back.
 */
package com.telvafen.servicepersonalnfc.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvafen.servicepersonalnfc.R;

public class VisitDialog extends Dialog {
    @BindView(R.id.rl_visit_add_dialog)
    RelativeLayout rlVisitAddDialog;
    /**
     * These are the mode codes sent to the listener: the telephone option passes this one and the
     * house option passes the next.
     */
    private final String TO_ADD_VISIT_TELEPHONE = "visit_mode_002";
    private final String TO_ADD_VISIT_HOUSE = "visit_mode_001";
    private OnClickDialogItemListener onClickDialogItemListener;


    public VisitDialog(Context context) {
        super(context, R.style.CommonDialog);
        initView(context);
    }

    public void initView(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_visit_add, null);

        ButterKnife.bind(this, contentView);

        setContentView(contentView);


    }

    @OnClick({R.id.iv_close, R.id.tv_telephone_visit, R.id.tv_house_visit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_telephone_visit:
                dismiss();
                // The listener is called without a null check, so setOnClickDialogItemListener
                // must run before either visit option can be tapped.
                onClickDialogItemListener.onClickTelephone(TO_ADD_VISIT_TELEPHONE);
                break;
            case R.id.tv_house_visit:
                dismiss();
                onClickDialogItemListener.onClickHouse(TO_ADD_VISIT_HOUSE);
                break;
            case R.id.iv_close:
                // The close icon only dismisses the dialog, and no callback fires.
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Holds a single listener, and a later call replaces the earlier one.
     */
    public void setOnClickDialogItemListener(VisitDialog.OnClickDialogItemListener onClickDialogItemListener) {
        this.onClickDialogItemListener = onClickDialogItemListener;
    }

//    回调接口
    public interface OnClickDialogItemListener {
        void onClickTelephone(String mode);

        void onClickHouse(String mode);
    }

}
