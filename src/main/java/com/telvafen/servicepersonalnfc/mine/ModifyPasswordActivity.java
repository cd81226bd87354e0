/*
 * Lets the signed-in user change their password. The save action is enabled only while all three
 * fields hold text. Tapping save resets the field styling, checks the input locally and, if every
 * rule passes, gives the trimmed old and new passwords to the presenter. The presenter answers
 * through the ModifyPasswordContract.View callbacks: it shows progress, puts a server message
 * under the old-password field, reports a request error, or reports success, which clears the
 * stored user and returns to sign-in.
 */
package com.telvafen.servicepersonalnfc.mine;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.AppManager;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.login.SignInActivity;
import com.telvafen.servicepersonalnfc.mine.presenters.ModifyPasswordContract;
import com.telvafen.servicepersonalnfc.mine.presenters.ModifyPasswordPresenter;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.MaDensityUtils;
import com.telvafen.servicepersonalnfc.utils.SharePreferencesUtil;
import com.telvafen.servicepersonalnfc.utils.StringUtils;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;

/**
 * 功能：修改密码
 */
public class ModifyPasswordActivity extends BaseActivity implements ModifyPasswordContract.View {

    @BindView(R.id.et_password)
    EditTextWithDel etPassword;
    @BindView(R.id.et_new_password)
    EditTextWithDel etNewPassword;
    @BindView(R.id.et_confirmation_password)
    EditTextWithDel etConfirmationPassword;
    @BindView(R.id.tv_err_old_password)
    TextView tvErrOldPassword;
    /**
     * This container's background is the visible frame for both the new-password and confirmation
     * fields, so focus and error styling for those two fields goes here rather than on the
     * EditTexts.
     */
    @BindView(R.id.ll_new_password)
    LinearLayout llNewPassword;
    @BindView(R.id.tv_err_new_password)
    TextView tvErrNewPassword;

    /**
     * Only setPresenter assigns this, and onClickRight calls it, so setPresenter must have run
     * before save is tapped.
     */
    private ModifyPasswordContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initView() {
        setTvLeftName(R.string.cancel);
        setTvRightName(R.string.save);
        setTvRightEnable(false);//初始化右侧按钮不可点击状态
        initNewPasswordView();//修改hint显示样式

        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places the cursor after openInput runs.
        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                openInput(v);
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // The instance is not kept here; the reference used later arrives through setPresenter.
        new ModifyPasswordPresenter(BaseApplication.token,this);
    }

    @Override
    public int setTitleResource() {
        return R.string.Modify_password_title;
    }

    /**
     * 修改hint显示样式
     */
    private void initNewPasswordView() {
        String str = getString(R.string.Modify_password_please_input_new);
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // Both spans run from character index 5 to the end, so the hint resource needs at least
        // five characters. The first five keep the default hint style, and the rest are recolored
        // and sized to 11sp converted to pixels. EXCLUSIVE_INCLUSIVE lets text added at the end
        // take the same style.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title_b4c6db)), 5, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(MaDensityUtils.sp2px(this, 11)), 5, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        etNewPassword.setHint(style);
    }

    /**
     * All three fields share this handler, and it rechecks every field on each change. It tests
     * untrimmed text, so a field of spaces still enables save, but verifyingPasswordRules rejects
     * the trimmed empty value.
     */
    @OnTextChanged({R.id.et_password, R.id.et_new_password, R.id.et_confirmation_password})
    public void onTextChanged(CharSequence s) {
        if (!etPassword.getText().toString().isEmpty() &&
                    !etNewPassword.getText().toString().isEmpty() &&
                    !etConfirmationPassword.getText().toString().isEmpty()) {
                setTvRightEnable(true);
            } else {
                setTvRightEnable(false);
            }
    }

    /**
     * hasFocus goes only to the EditTextWithDel itself. The styling depends only on which view
     * sent the event, whether it gained or lost focus. Each branch sets etPassword's padding again
     * after changing its background, because a new background drawable can replace the view's
     * padding. ll_new_password has no case of its own and falls to default, which unhighlights
     * both frames.
     */
    @OnFocusChange({R.id.et_password, R.id.et_new_password, R.id.et_confirmation_password, R.id.ll_new_password})
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof EditTextWithDel) {
            ((EditTextWithDel) v).onFocusChange(v, hasFocus);
        }
        switch (v.getId()) {
            case R.id.et_password:
                etPassword.setBackgroundResource(R.drawable.shape_edit_entered);
                etPassword.setPadding(MaDensityUtils.dp2px(this, 10), 0, MaDensityUtils.dp2px(this, 15), 0);
                llNewPassword.setBackgroundResource(R.drawable.shape_edit_not_entered);
                break;
            // The new-password and confirmation fields share the llNewPassword frame, so both
            // highlight it.
            case R.id.et_new_password:
                etPassword.setBackgroundResource(R.drawable.shape_edit_not_entered);
                etPassword.setPadding(MaDensityUtils.dp2px(this, 10), 0, MaDensityUtils.dp2px(this, 15), 0);
                llNewPassword.setBackgroundResource(R.drawable.shape_edit_entered);
                break;
            case R.id.et_confirmation_password:
                etPassword.setBackgroundResource(R.drawable.shape_edit_not_entered);
                etPassword.setPadding(MaDensityUtils.dp2px(this, 10), 0, MaDensityUtils.dp2px(this, 15), 0);
                llNewPassword.setBackgroundResource(R.drawable.shape_edit_entered);
                break;
            default:
                etPassword.setBackgroundResource(R.drawable.shape_edit_not_entered);
                etPassword.setPadding(MaDensityUtils.dp2px(this, 10), 0, MaDensityUtils.dp2px(this, 15), 0);
                llNewPassword.setBackgroundResource(R.drawable.shape_edit_not_entered);
                break;
        }
    }

    /** 验证密码规则方法*/
    private boolean verifyingPasswordRules() {
        // The rules run in a fixed order, and the first failure marks its frame and label and
        // returns false. The old password must equal the stored one and be 6–16 characters. The
        // new password must be 8–16 characters, pass StringUtils.ispsd, then match the
        // confirmation. For example, a matching old "abc123" with new "pass12" fails the
        // 8-character minimum, and the confirmation is never compared.
        String oldPwd = etPassword.getText().toString().trim();
        String newPwd = etNewPassword.getText().toString().trim();
        String surePwd = etConfirmationPassword.getText().toString().trim();

        // Both labels are hidden first so only the message for the current failure shows.
        tvErrOldPassword.setVisibility(View.GONE);
        tvErrNewPassword.setVisibility(View.GONE);


        // The old password is compared with the one held in shared preferences, so a mismatch is
        // caught before any request. The length rule is only reached once the old password
        // matches.
        String passwrod = SharePreferencesUtil.getPassword(this);
        if (!oldPwd.equals(passwrod)) {
            etPassword.setBackgroundResource(R.drawable.shape_edit_error_entered);
            etPassword.setPadding(MaDensityUtils.dp2px(this, 10), 0, MaDensityUtils.dp2px(this, 15), 0);
            tvErrOldPassword.setVisibility(View.VISIBLE);
            tvErrOldPassword.setText(R.string.sign_in_error_password);
            return false;
        } else if (oldPwd.length() < 6 || oldPwd.length() > 16) {
            etPassword.setBackgroundResource(R.drawable.shape_edit_error_entered);
            etPassword.setPadding(MaDensityUtils.dp2px(this, 10), 0, MaDensityUtils.dp2px(this, 15), 0);
            tvErrOldPassword.setVisibility(View.VISIBLE);
            tvErrOldPassword.setText(R.string.Modify_password_error_old_password_limit);
            return false;
        } else if (newPwd.length() < 8 || newPwd.length() > 16) {
            llNewPassword.setBackgroundResource(R.drawable.shape_edit_error_entered);
            tvErrNewPassword.setVisibility(View.VISIBLE);
            tvErrNewPassword.setText(R.string.Modify_password_error_new_password_limit);
            return false;
        } else if (!StringUtils.ispsd(newPwd)) {
            llNewPassword.setBackgroundResource(R.drawable.shape_edit_error_entered);
            tvErrNewPassword.setVisibility(View.VISIBLE);
            tvErrNewPassword.setText(R.string.Modify_password_error_new_password_limit);
            return false;
        } else if (!surePwd.equals(newPwd)) {
            llNewPassword.setBackgroundResource(R.drawable.shape_edit_error_entered);
            tvErrNewPassword.setVisibility(View.VISIBLE);
            tvErrNewPassword.setText(R.string.Modify_password_error_new_password);
            return false;
        }
        return true;
    }

    /** 修改密码按钮*/
    @Override
    public void onClickRight(View v) {
        super.onClickRight(v);
        etPassword.clearFocus();
        etNewPassword.clearFocus();
        etConfirmationPassword.clearFocus();
        // Clearing focus can fire onFocusChange and restyle the fields, so the frames are reset
        // afterwards. verifyingPasswordRules then marks only a failing field.
        etPassword.setBackgroundResource(R.drawable.shape_edit_not_entered);
        etPassword.setPadding(MaDensityUtils.dp2px(this, 10), 0, MaDensityUtils.dp2px(this, 15), 0);
        llNewPassword.setBackgroundResource(R.drawable.shape_edit_not_entered);

        if (verifyingPasswordRules()) {
            mPresenter.modifyPassword(etPassword.getText().toString().trim(),etNewPassword.getText().toString().trim());
        }
    }

    @Override
    public void showErrorToast(@NonNull Exception e) {
        new RequestError(getApplicationContext(), e);
    }

    @Override
    public void displayPrompt(@NonNull String msg) {
        // A message from the presenter goes into the old-password error label, with that field
        // framed as an error.
        etPassword.setBackgroundResource(R.drawable.shape_edit_error_entered);
        etPassword.setPadding(MaDensityUtils.dp2px(this, 10), 0, MaDensityUtils.dp2px(this, 15), 0);
        tvErrOldPassword.setVisibility(View.VISIBLE);
        tvErrOldPassword.setText(msg);
    }

    @Override
    public void finishActivity() {

        // The stored user is cleared and sign-in opened before AppManager finishes every activity,
        // so the user must sign in again.
        showToast(R.string.Modify_password_success);
        SharePreferencesUtil.clearUser(getApplicationContext());
        ActivityUtils.forward(this,SignInActivity.class);
        AppManager.getAppManager().finishAllActivity();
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
    public void setPresenter(ModifyPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
