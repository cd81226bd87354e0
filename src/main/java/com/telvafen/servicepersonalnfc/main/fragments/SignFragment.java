/*
 * Handles NFC sign-in at a service station. initData checks that the device has NFC and then asks
 * SignPresenter for the station list. The list arrives in getStationSuccess, which fills stationId
 * either from a single-choice dialog or from the first entry. onNewIntent is not a Fragment
 * callback, so the host activity has to pass NFC intents to it. It reads a tag value through
 * NfcUtils and, once a station is set, sends the station and tag to the presenter while a progress
 * indicator shows. On success a non-cancelable dialog shows the signed-in person's name, sex and
 * ID number. Failures close the progress indicator and go to RequestError.
 */
package com.telvafen.servicepersonalnfc.main.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.base.BaseFragment;
import com.telvafen.servicepersonalnfc.bean.SignInActionEntity;
import com.telvafen.servicepersonalnfc.bean.StationEntity;
import com.telvafen.servicepersonalnfc.main.presenters.SignContract;
import com.telvafen.servicepersonalnfc.main.presenters.SignPresenter;
import com.telvafen.servicepersonalnfc.utils.NfcUtils;
import com.telvafen.servicepersonalnfc.utils.StringUtils;

public class SignFragment extends BaseFragment implements SignContract.View {
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.tv_choice)
    TextView tvChoice;
    private SignContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign;
    }

    @Override
    public void initView(View view) {
        // mPresenter is filled only through setPresenter, and initData needs it to be set by the
        // time it runs.
        new SignPresenter(BaseApplication.token, this);
    }

    @Override
    public void initData() {
        boolean flag = getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_NFC);
        // Without NFC the station list is not requested from here, though the choose button can
        // still request it.
        if (flag) {
            mPresenter.getStationList();
        } else {
            showErrorDialog("监测到您手机不具备NFC功能，无法使用签到功能");
        }
    }

    /**
     * Stays null until a station is picked or taken from the list. onNewIntent will not sign in
     * while it is empty.
     */
    private String stationId;


    private void showErrorDialog(String message) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setMessage(message);
        normalDialog.setNegativeButton("我知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        normalDialog.show();
    }

    /**
     * text marks the entry shown as selected. A pick writes the visible name into tv and the
     * matching id into stationId, so arr and arrId must line up index by index.
     */
    private void showSingleChoiceDialog(final String[] arr, final String[] arrId, String text, final TextView tv, String title) {
        final com.telvafen.servicepersonalnfc.dialogs.AlertDialog alertDialog = new com.telvafen.servicepersonalnfc.dialogs.AlertDialog(getActivity());
        alertDialog.builder();
        alertDialog.setTitle(title);
        alertDialog.setSingleChoiceItems(arr, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                tv.setText(arr[i]);
                stationId = arrId[i];
            }
        });
        alertDialog.show();
    }

    @Override
    public void showErrorToast(@NonNull Exception e, int id) {
        closeProgress();
        new RequestError(getActivity(), e);
    }

    @Override
    public void displayPrompt(@NonNull String msg) {
        showToast(msg);
    }

    @Override
    public void getStationSuccess(@NonNull StationEntity result) {
        // Login type 2 lets the user choose a station. Any other type takes the first entry, if
        // there is one.
        if (BaseApplication.loginType == 2) {
            final String[] arr = new String[result.getList().size()];
            final String[] arrid = new String[result.getList().size()];
            for (int i = 0; i < result.getList().size(); i++) {
                arr[i] = result.getList().get(i).getName();
                // Each id becomes a string, so an id of 7 is stored as "7".
                arrid[i] = result.getList().get(i).getId() + "";
            }
            // The station currently shown is passed as the preselected entry.
            showSingleChoiceDialog(arr, arrid, tvStation.getText().toString(), tvStation, "请选择网点");
        } else if (!result.getList().isEmpty()) {
            // An empty list leaves any earlier station in place.
            tvStation.setText(result.getList().get(0).getName());
            stationId = result.getList().get(0).getId() + "";
        }

    }

    @OnClick({R.id.tv_choice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choice:
                // Fetches the list again on every tap. For login types other than 2, this resets
                // the station to the first entry.
                mPresenter.getStationList();
                break;
        }
    }

    @Override
    public void signInActionSuccess(@NonNull SignInActionEntity result) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("签到成功");
        dialog.setMessage("老人姓名：" + result.getName() + "\n性别：" + result.getSex() + "\n身份证号：" + result.getIdcard());

        dialog.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The dialog can only be closed with its button.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void closeListViewRefreshView() {
        closeProgress();
    }

    @Override
    public void setPresenter(SignContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void onNewIntent(Intent intent) {
        // Any of the three NFC discovery actions is accepted, and other intents are ignored.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            String nfcNumber = NfcUtils.isoDepPaser(intent);
            // A value of "1" shows the sign-in failed dialog and sends nothing to the presenter.
            if (nfcNumber.equals("1")) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("签到失败");
                dialog.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            } else {
                // Sign-in needs a station. Without one, the user is asked to pick a station and
                // this tag value is dropped.
                if (StringUtils.isEmpty(stationId)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("请选择网点");
                    dialog.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                    return;
                }
                // closeListViewRefreshView and showErrorToast are the callbacks here that close
                // this progress indicator.
                showProgress();
                mPresenter.setSignAction(stationId, nfcNumber);
            }
        }
    }
}
