/*
 * Settings screen showing the app version and a contact phone line. Its entries open the password
 * and phone editors, or sign out after a confirmation dialog. Sign-out goes through a
 * SettingPresenter that is created only when the user confirms. On success, signOutSuccess clears
 * the global user state and the stored user, routes back to login and sets the JPush alias.
 */
package com.telvafen.servicepersonalnfc.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.mine.presenters.SettingContract;
import com.telvafen.servicepersonalnfc.mine.presenters.SettingPresenter;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.MaStringUtil;
import com.telvafen.servicepersonalnfc.utils.SharePreferencesUtil;

/**
 * 功能：设置
 */
public class SettingActivity extends BaseActivity implements SettingContract.View{

    @BindView(R.id.tv_app_version_name)
    TextView tvAppVersionName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    SettingContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.nav_back);
    }


    @Override
    public void initData() {
        // The version name gets a trailing space before it is formatted into the label resource.
        tvAppVersionName.setText(getString(R.string.app_version_name,getAppVersionName() + " "));
    }

    @Override
    public int setTitleResource() {
        return R.string.setting_title;
    }

    @OnClick({R.id.tv_modify_password,R.id.tv_phone,R.id.tv_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_password:
                ActivityUtils.overlay(this,ModifyPasswordActivity.class);
                break;
            case R.id.tv_phone:
                ActivityUtils.overlay(this,ModifyPhoneActivity.class);
                break;
            case R.id.tv_exit:
                exitAppDialog();
                break;
        }
    }

    private void exitAppDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("是否退出账号?");
        dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The presenter is built and started only on confirmation, so choosing the
                // negative button sends no sign-out request.
                new SettingPresenter(BaseApplication.token,SettingActivity.this).start();
            }
        });
        dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The dialog cannot be cancelled, so the back key or a tap outside cannot dismiss it, and
        // one of the two buttons must be chosen.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showErrorToast(@NonNull Exception e) {
        new RequestError(this, e);
    }

    @Override
    public void displayPrompt(@NonNull String msg) {
        showToast(msg);
    }

    @Override
    public void showLoadingView() {
        showProgress();
    }

    @Override
    public void closeLoaddingView() {
        closeProgress();
    }

    @Override
    public void signOutSuccess() {
        //清空登录信息
        BaseApplication.userInfo = null;
        BaseApplication.regionBean = null;
        BaseApplication.msgNumber = null;
        // Both the in-memory globals and the stored user are cleared before loginAgain runs.
        SharePreferencesUtil.clearUser(getApplicationContext());
        loginAgain();
        JPushInterface.setAlias(getApplicationContext(),"",null);
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart rather than once in initData, so coming back from
        // ModifyPhoneActivity shows the number it wrote into userInfo. An empty number leaves only
        // the label text.
        tvPhone.setText("联系电话  "+(MaStringUtil.isEmpty(BaseApplication.userInfo.getMobilePhone())?"":BaseApplication.userInfo.getMobilePhone()));
    }
}
