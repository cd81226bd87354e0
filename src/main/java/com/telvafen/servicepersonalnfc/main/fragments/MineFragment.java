/*
 * Shows the signed-in user's username, name and sex, and opens the settings screen when the title
 * bar's right icon is tapped. The fragment is the view half of a presenter contract: initData
 * builds a MinePresenter from the shared token and user info and then starts it. The presenter
 * reports back through setUserInformation, showErrorToast or displayPrompt. mPresenter is assigned
 * only in setPresenter, so the presenter must be handed back that way before start() is called.
 */
package com.telvafen.servicepersonalnfc.main.fragments;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.base.BaseFragment;
import com.telvafen.servicepersonalnfc.bean.Information;
import com.telvafen.servicepersonalnfc.main.presenters.MineContract;
import com.telvafen.servicepersonalnfc.main.presenters.MinePresenter;
import com.telvafen.servicepersonalnfc.mine.SettingActivity;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;

/**
 * 功能:我的
 */

public class MineFragment extends BaseFragment implements MineContract.View {


    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tr_sex)
    TableRow trSex;
    @BindView(R.id.civ_right)
    ClickImageView civRight;

    private MineContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
        tvTitleName.setText("我的");
        // The shared title bar's right icon is hidden by default here; it is made visible and
        // given the settings image.
        civRight.setVisibility(View.VISIBLE);
        civRight.setImageResource(R.mipmap.nav_setting);
    }

    @Override
    public void initData() {
        new MinePresenter(BaseApplication.token, BaseApplication.userInfo, this);
        // This call needs mPresenter to be non-null, so the MinePresenter constructor above must
        // already have passed itself to setPresenter.
        mPresenter.start();
        // The sex row is hidden for login types 2, 3 and 4 and shown for every other value.
        if ((2 == BaseApplication.loginType) || (3 == BaseApplication.loginType) || (4 == BaseApplication.loginType)) {
            trSex.setVisibility(View.GONE);
        } else {
            trSex.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.civ_right})
    public void onClick() {
        ActivityUtils.overlay(getActivity(),SettingActivity.class);
    }

    @Override
    public void setUserInformation(@NonNull Information.EntityBean entity) {
        // Each of the three text views is overwritten on every call, so a later presenter result
        // replaces the whole profile.
        tvUsername.setText(entity.getUsername());
        tvName.setText(entity.getName());
        tvSex.setText(entity.getSex());
    }

    @Override
    public void showErrorToast(@NonNull Exception e) {
        new RequestError(getActivity(), e);
    }

    @Override
    public void displayPrompt(@NonNull String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(MineContract.Presenter presenter) {
        mPresenter = presenter;
    }


}
