/*
 * Login screen that checks the username and password locally, maps the chosen role button to a
 * login type, and hands the request to the SignContract presenter, disabling the button and
 * showing progress while it runs. The presenter answers through signInSuccess, signInFailure,
 * displayPrompt or showErrorToast. Failure and error close the progress and re-enable the button,
 * while success stores the login result and moves on to MainActivity. role is written in onClick
 * and read in signInSuccess, so it always holds the role of the latest attempt.
 */
package com.telvafen.servicepersonalnfc.login;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.telvafen.servicepersonalnfc.MainActivity;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.SignInEntity;
import com.telvafen.servicepersonalnfc.login.presenter.SignContract;
import com.telvafen.servicepersonalnfc.login.presenter.SignPresenter;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.SharePreferencesUtil;

/**
 * 登录页：用户名、密码、角色（运营商 2 / 服务人员 3 / 运营人员 4）
 */
public class SignInActivity extends BaseActivity implements SignContract.View, View.OnClickListener {

    private AutoCompleteTextView actvUsername;
    private EditText etPassword;
    private RadioGroup rgRole;
    private Button btnSignIn;
    /**
     * Set only through setPresenter, which must run before the first click, as onClick calls it
     * without a check.
     */
    private SignContract.Presenter mPresenter;
    //登录时选择的角色
    private String role;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initView() {
        actvUsername = (AutoCompleteTextView) findViewById(R.id.actv_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        rgRole = (RadioGroup) findViewById(R.id.rg_role);
        btnSignIn = (Button) findViewById(R.id.btn_sign_in);
        btnSignIn.setOnClickListener(this);
        //历史用户名提示
        actvUsername.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
                SharePreferencesUtil.getUsername(this)));
    }

    /**
     * The new presenter is not stored here; mPresenter comes only from setPresenter.
     */
    @Override
    public void initData() {
        // 登录前还没有 token
        new SignPresenter("", this);
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Only the username is trimmed; the password is sent as typed, so leading or trailing
        // spaces are part of it.
        String username = actvUsername.getText().toString().trim();
        String password = etPassword.getText().toString();
        // The username is checked first, so with both fields empty only the username message
        // shows.
        if (TextUtils.isEmpty(username)) {
            showToast(R.string.main_sign_in_username_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.main_sign_in_password_empty);
            return;
        }
        int type;
        // Any id other than the two named buttons, including -1 when nothing is checked, falls to
        // the default; for example, no selection sends type 3 with role 服务人员.
        switch (rgRole.getCheckedRadioButtonId()) {
            case R.id.rb_role_operator:
                role = "运营商";
                type = 2;
                break;
            case R.id.rb_role_operation:
                role = "运营人员";
                type = 4;
                break;
            default:
                role = "服务人员";
                type = 3;
                break;
        }
        hideInput(etPassword);
        // Disabled before the request so that repeat taps cannot send a second login; it is
        // re-enabled only on failure or error.
        btnSignIn.setEnabled(false);
        showProgress();
        // Sends this device's push registration ID with the credentials and type; the two empty
        // strings are passed unchanged.
        mPresenter.signIn(username, password, JPushInterface.getRegistrationID(getApplicationContext()), "", "", type);
    }

    @Override
    public void signInSuccess(@NonNull SignInEntity entity, String username, String password) {
        closeProgress();
        // The username becomes this device's push alias.
        JPushInterface.setAlias(getApplicationContext(), username, null);
        SharePreferencesUtil.setUsername(getApplicationContext(), username, password);
        // getEntity() is dereferenced without a check, so a success response must include entity.
        SharePreferencesUtil.setToken(getApplicationContext(), entity.getEntity().getToken());
        // role was set by the onClick that started this request.
        SharePreferencesUtil.setRole(getApplicationContext(), role);
        // These static session fields are set before forward, so they are in place when
        // MainActivity starts.
        BaseApplication.userInfo = entity.getEntity2();
        BaseApplication.loginType = entity.getType();
        BaseApplication.stationName = entity.getStationName();
        // The sign-in button stays disabled on success.
        ActivityUtils.forward(this, MainActivity.class);
    }

    @Override
    public void signInFailure(@NonNull SignInEntity entity) {
        // 失败信息由 displayPrompt 显示
        closeProgress();
        // Progress closes and the button comes back so the user can retry.
        btnSignIn.setEnabled(true);
    }

    @Override
    public void displayPrompt(@NonNull String message) {
        showToast(message);
    }

    @Override
    public void showErrorToast(@NonNull Exception e) {
        // Same recovery as signInFailure, after which the base class shows the error.
        closeProgress();
        btnSignIn.setEnabled(true);
        super.showErrorToast(e);
    }

    @Override
    public void setPresenter(SignContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
