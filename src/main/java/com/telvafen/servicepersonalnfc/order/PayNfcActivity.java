/*
 * Waits for an NFC card and uses it to submit a payment calculation request. The starting bundle
 * supplies the request map and a list of image entries. While the screen is resumed, foreground
 * dispatch sends card intents back here through onNewIntent. There the card data and each image's
 * string form are added to the map and passed to the presenter. The presenter's callbacks close
 * the progress indicator, report errors, or on success close MoneyConfirmActivity and this screen.
 */
package com.telvafen.servicepersonalnfc.order;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.AppManager;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.order.presenters.MoneyContract;
import com.telvafen.servicepersonalnfc.order.presenters.MoneyPresenter;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.BitmapUtil;
import com.telvafen.servicepersonalnfc.utils.NfcUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PayNfcActivity extends BaseActivity implements MoneyContract.View {
    /**
     * Reopens this same activity with FLAG_ACTIVITY_SINGLE_TOP, so a detected card reaches the
     * running instance through onNewIntent instead of starting a new one.
     */
    private PendingIntent mPendingIntent;
    private ArrayList<String> mList = new ArrayList<String>();
    private MoneyContract.Presenter mPresenter;
    /**
     * Request parameters from the "postData" entry; stays null when no bundle arrives.
     */
    private HashMap<String, String> map;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        mList.clear();
        Bundle bundle = ActivityUtils.getParcelableExtra(this);
        if (bundle != null) {
            map = (HashMap<String, String>) bundle.getSerializable("postData");
            // This replaces the list cleared above with the one from the bundle.
            mList = bundle.getStringArrayList("mlist");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nfc;
    }

    @Override
    public void initView() {
        mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        setCivLeftVisible(android.view.View.VISIBLE);
    }

    @Override
    public void initData() {
        // The presenter object is not stored here. mPresenter is assigned only in setPresenter,
        // and onNewIntent relies on that having happened.
        new MoneyPresenter(BaseApplication.token, this);
        // onResume and onPause use the static NfcUtils.mNfcAdapter, which must be set by the time
        // onResume runs.
        new NfcUtils(PayNfcActivity.this);
    }

    @Override
    public int setTitleResource() {
        return R.string.nfc_title;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null filters and null tech lists request every NFC intent while this activity is in the
        // foreground.
        NfcUtils.mNfcAdapter.
                enableForegroundDispatch(this, mPendingIntent, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Foreground dispatch has to be turned off before the activity leaves the foreground,
        // which is why it is paired with onResume.
        NfcUtils.mNfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String icInfo = NfcUtils.isoDepPaser(intent);
        // A result of "1" is treated as a failed read; any other value is taken as card data.
        if (icInfo.equals("1")) {
            showToast("IC卡读取失败，请重试");
        } else {
            showProgress();
            map.put("IcInfo", icInfo);
            // With two images the map gains the keys con0 and con1.
            for (int i = 0; i < mList.size(); i++) {
                map.put("con" + i, BitmapUtil.bitmapToString(mList.get(i)));
            }
            mPresenter.postCalculateMoney(map);
        }
    }

    @Override
    public void showErrorToast(@NonNull Exception e, int status) {
        closeProgress();
        new RequestError(this, e);
    }

    @Override
    public void displayPrompt(@NonNull String message) {
        closeProgress();
        showToast(message);
    }

    @Override
    public void cloesActivity() {
        closeProgress();
    }

    @Override
    public void success(String message) {
        showToast(message);
        // The confirmation screen is closed as well, so both screens leave the stack together.
        AppManager.getAppManager().finishActivity(MoneyConfirmActivity.class);
        finish();
    }

    @Override
    public void setPresenter(MoneyContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
