/*
 * Factory for a LoadingDialog preset with a fixed loading message and icon; the constructor is
 * private, so instances come only from createDialog.
 */
package com.telvafen.servicepersonalnfc.dialogs;

import android.content.Context;

import com.telvafen.servicepersonalnfc.R;

/**
 * 进度对话框，即提示"加载中..."的LoadingDialog
 */
public class CustomProgressDialog extends LoadingDialog {

    private CustomProgressDialog(Context context) {
        super(context, "加载中...", R.mipmap.ic_dialog_loading);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }
}
