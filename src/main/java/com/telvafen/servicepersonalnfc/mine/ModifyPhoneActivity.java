/*
 * Edits the account's phone number. The field is prefilled from the shared user info, and save is
 * enabled only while the field is not empty. A number that passes StringUtils.isMobileOrPhone is
 * sent through the presenter. On success the shared user info is updated and the number is
 * returned to the caller as the activity result.
 */
package com.telvafen.servicepersonalnfc.mine;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.mine.presenters.ModifyPhoneContract;
import com.telvafen.servicepersonalnfc.mine.presenters.ModifyPhonePresenter;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.StringUtils;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;

/**
 * 功能：修改手机号
 */
public class ModifyPhoneActivity extends BaseActivity implements ModifyPhoneContract.View {

    @BindView(R.id.et_phone_number)
    EditTextWithDel etPhoneNumber;


    private ModifyPhoneContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initView() {
        setTvLeftName(R.string.cancel);
        setTvRightName(R.string.save);
        setTvRightEnable(false);//初始化右侧按钮不可点击状态
    }

    @Override
    public void initData() {
        // The field is filled before the keyboard is opened and before the presenter is created.
        setMobilePhone();
        openInput(etPhoneNumber);
        new ModifyPhonePresenter(BaseApplication.token,this);
    }

    @Override
    public int setTitleResource() {
        return R.string.modify_phone_title;
    }

    @OnTextChanged({R.id.et_phone_number})
    public void onTextChanged(CharSequence s) {
        // Only emptiness is checked here. The format is checked on save, where an invalid number
        // shows a toast and nothing is sent.
        if (!TextUtils.isEmpty(etPhoneNumber.getText().toString()) ) {
            setTvRightEnable(true);
        }else {
            setTvRightEnable(false);
        }
    }

    @Override
    public void onClickRight(View v) {
        super.onClickRight(v);
        if (!StringUtils.isMobileOrPhone(etPhoneNumber.getText().toString().trim())) {
            showToast(R.string.modify_phone_number_error);
            return;
        }
        // The trimmed text is sent.
        mPresenter.modifyPhoneNumber(etPhoneNumber.getText().toString().trim());

    }

    //设置手机号
    public void setMobilePhone(){
        etPhoneNumber.setText(BaseApplication.userInfo.getMobilePhone());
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
    public void finishActivity() {
        // Updating userInfo lets screens that read it, such as SettingActivity in onStart, show
        // the new number when the user comes back.
        BaseApplication.userInfo.setMobilePhone(etPhoneNumber.getText().toString());
        ActivityUtils.setResult(this,RESULT_OK,etPhoneNumber.getText().toString());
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
    public void setPresenter(ModifyPhoneContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
