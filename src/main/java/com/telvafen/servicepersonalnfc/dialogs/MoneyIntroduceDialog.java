/*
 * Static explanation dialog whose OK button dismisses it; it holds no state, so a new instance can
 * be shown each time.
 */
package com.telvafen.servicepersonalnfc.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.telvafen.servicepersonalnfc.R;

/**
 * 付款确认页"额外金额""额外次数"的说明
 */
public class MoneyIntroduceDialog extends Dialog {

    public MoneyIntroduceDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_money_introduce);
        findViewById(R.id.tv_money_introduce_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
