/*
 * Holds the five bottom-menu pages in a single container: four are added hidden at startup, and
 * the sign-in page is only created the first time its tab is chosen. setMenuStatus is the one path
 * that switches pages: it hides the current page, shows or adds the chosen one and recolours all
 * five icons and titles. onResume calls mPresenter, which is only assigned in setPresenter, so the
 * presenter built in initData must have reached setPresenter before the first resume. NFC
 * foreground dispatch is active only between onResume and onPause, and tag intents are handed on
 * only while the sign-in page is the one showing. The order badge is driven by the shared
 * BaseApplication.msgNumber.
 */
package com.telvafen.servicepersonalnfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.Information;
import com.telvafen.servicepersonalnfc.bean.MessageNumber;
import com.telvafen.servicepersonalnfc.main.fragments.MineFragment;
import com.telvafen.servicepersonalnfc.main.fragments.OrderFragment;
import com.telvafen.servicepersonalnfc.main.fragments.ReceiveFragment;
import com.telvafen.servicepersonalnfc.main.fragments.SignFragment;
import com.telvafen.servicepersonalnfc.main.fragments.VisitFragment;
import com.telvafen.servicepersonalnfc.main.presenters.MainContract;
import com.telvafen.servicepersonalnfc.main.presenters.MainPresenter;
import com.telvafen.servicepersonalnfc.message.MessageActivity;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.MaDensityUtils;
import com.telvafen.servicepersonalnfc.utils.NfcUtils;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;

/**
 * 主界面：底部菜单切换 接单(0)/订单(1)/拜访(2)/签到(3)/我的(4)
 */
public class MainActivity extends BaseActivity implements MainContract.View, ReceiveFragment.FragmentInteraction {

    @BindView(R.id.menu_take_order)
    ClickImageView menuTakeOrder;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.rl_menu_take_order)
    RelativeLayout rlMenuTakeOrder;
    @BindView(R.id.menu_order)
    ClickImageView menuOrder;
    @BindView(R.id.rl_menu_order)
    RelativeLayout rlMenuOrder;
    @BindView(R.id.menu_mine)
    ClickImageView menuMine;
    @BindView(R.id.rl_menu_mine)
    RelativeLayout rlMenuMine;
    @BindView(R.id.menu_take_order_title)
    TextView menuTakeOrderTitle;
    @BindView(R.id.menu_order_title)
    TextView menuOrderTitle;
    @BindView(R.id.menu_mine_title)
    TextView menuMineTitle;
    @BindView(R.id.menu_visit)
    ClickImageView menuVisit;
    @BindView(R.id.menu_visit_title)
    TextView menuVisitTitle;
    @BindView(R.id.rl_menu_visit)
    RelativeLayout rlMenuVisit;
    @BindView(R.id.menu_sign)
    ClickImageView menuSign;
    @BindView(R.id.menu_sign_title)
    TextView menuSignTitle;
    @BindView(R.id.rl_menu_sign)
    RelativeLayout rlMenuSign;

    /**
     * Normal and selected icons, indexed by page number 0 to 4 in the same order as the icon array
     * built in setMenuStatus.
     */
    private static final int[] ICONS_N = {R.mipmap.main_menu_take_order_n, R.mipmap.main_menu_order_n,
            R.mipmap.main_menu_visit_n, R.mipmap.main_menu_sign_n, R.mipmap.main_menu_mine_n};
    private static final int[] ICONS_S = {R.mipmap.main_menu_take_order_s, R.mipmap.main_menu_order_s,
            R.mipmap.main_menu_visit_s, R.mipmap.main_menu_sign_s, R.mipmap.main_menu_mine_s};

    private MainContract.Presenter mPresenter;
    private ReceiveFragment receiveFragment;
    private OrderFragment orderFragment;
    private SignFragment signFragment;
    private MineFragment mineFragment;
    /**
     * Indexed by page number; slot 3 stays null until the sign-in tab is first opened.
     */
    private Fragment[] fragments;
    /**
     * -1 means no page has been shown yet, so the first setMenuStatus call has nothing to hide.
     */
    private int currentIndex = -1;
    /**
     * Re-opens this same activity with SINGLE_TOP, so tag intents arrive here through onNewIntent
     * instead of creating a new instance.
     */
    private PendingIntent mPendingIntent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        receiveFragment = new ReceiveFragment();
        orderFragment = new OrderFragment();
        mineFragment = new MineFragment();
        // 签到页在第一次打开时才创建：它一创建就请求网点列表（运营商还会弹出选择框）
        fragments = new Fragment[]{receiveFragment, orderFragment, new VisitFragment(), null, mineFragment};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            // Slot 3 is still null at this point, so only four pages are added.
            if (fragment != null) {
                // Every page starts hidden, leaving setMenuStatus as the only place that decides
                // which page is visible.
                ft.add(R.id.fl_main_content, fragment).hide(fragment);
            }
        }
        ft.commit();
        // Page 0 is shown first; because currentIndex is -1, nothing is hidden.
        setMenuStatus(0);
        refreshReceiveTotalNumber();
    }

    @Override
    public void initData() {
        new MainPresenter(BaseApplication.token, this);
        // NFC 前台分发，卡片经 onNewIntent 交给签到页
        mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        new NfcUtils(this);
        // 点击通知启动时 LoadingActivity 转来的消息类型：打开消息中心
        if (!TextUtils.isEmpty(ActivityUtils.getStringExtra(this))) {
            // The message centre opens on top of this screen only when a non-empty string extra
            // came in with the launch intent.
            ActivityUtils.overlay(this, MessageActivity.class);
        }
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到主界面刷新用户信息和消息数量
        mPresenter.start();
        // A null adapter skips dispatch, so the screen still works without NFC.
        if (NfcUtils.mNfcAdapter != null) {
            NfcUtils.mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (NfcUtils.mNfcAdapter != null) {
            // Turned off on pause to balance the enable in onResume, so dispatch is active only
            // while this screen is in front.
            NfcUtils.mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A tag scanned while any other page is showing, or before the sign-in page exists, is
        // dropped.
        if (currentIndex == 3 && signFragment != null) {
            signFragment.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through exit() rather than the default finish.
        exit();
    }

    @OnClick({R.id.menu_take_order, R.id.rl_menu_take_order, R.id.menu_order, R.id.rl_menu_order,
            R.id.menu_visit, R.id.rl_menu_visit, R.id.menu_sign, R.id.rl_menu_sign, R.id.menu_mine, R.id.rl_menu_mine})
    public void onClick(View view) {
        // Each icon and the layout around it map to the same page, so a tap on either one switches
        // pages.
        switch (view.getId()) {
            case R.id.menu_take_order:
            case R.id.rl_menu_take_order:
                setMenuStatus(0);
                break;
            case R.id.menu_order:
            case R.id.rl_menu_order:
                setMenuStatus(1);
                break;
            case R.id.menu_visit:
            case R.id.rl_menu_visit:
                setMenuStatus(2);
                break;
            case R.id.menu_sign:
            case R.id.rl_menu_sign:
                setMenuStatus(3);
                break;
            case R.id.menu_mine:
            case R.id.rl_menu_mine:
                setMenuStatus(4);
                break;
        }
    }

    /**
     * 切换页面：0 接单，1 订单，2 拜访，3 签到，4 我的
     */
    public void setMenuStatus(int index) {
        // Choosing the page that is already showing skips the transaction and the recolouring; the
        // order-list refresh below still runs.
        if (index != currentIndex) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (currentIndex >= 0) {
                // Guarded because currentIndex is -1 on the first call.
                ft.hide(fragments[currentIndex]);
            }
            // The first time page 3 is opened it is added, and therefore visible, instead of
            // shown; from then on fragments[3] is set and later visits take the show branch.
            if (index == 3 && signFragment == null) {
                signFragment = new SignFragment();
                fragments[3] = signFragment;
                ft.add(R.id.fl_main_content, signFragment);
            } else {
                ft.show(fragments[index]);
            }
            ft.commit();
            currentIndex = index;
            // Built in the same order as ICONS_N and ICONS_S, so the loop index is also the page
            // number.
            ClickImageView[] icons = {menuTakeOrder, menuOrder, menuVisit, menuSign, menuMine};
            TextView[] titles = {menuTakeOrderTitle, menuOrderTitle, menuVisitTitle, menuSignTitle, menuMineTitle};
            for (int i = 0; i < icons.length; i++) {
                // Example: for index 2, the visit icon gets ICONS_S[2] and the selected text
                // colour, and the other four get their normal icon and colour.
                icons[i].setImageResource(i == index ? ICONS_S[i] : ICONS_N[i]);
                titles[i].setTextColor(getResources().getColor(i == index ? R.color.main_menu_text_s : R.color.main_menu_text_n));
            }
        }
        // 切到订单页时刷新列表（如刚接的单）
        if (index == 1) {
            // Runs on every selection of page 1, including a tap on the tab that is already
            // showing.
            orderFragment.firstRefresh();
        }
    }

    /**
     * 接单数量角标：0 及以下隐藏，三位数起显示"···"
     */
    @Override
    public void refreshReceiveTotalNumber() {
        // A missing count object, or a count of zero or less, hides the badge.
        if (BaseApplication.msgNumber == null || BaseApplication.msgNumber.getAcceptCount() <= 0) {
            tvTotalNumber.setVisibility(View.GONE);
            return;
        }
        int count = BaseApplication.msgNumber.getAcceptCount();
        ViewGroup.LayoutParams layoutParams = tvTotalNumber.getLayoutParams();
        // Width is 18 dp for a single digit and 22 dp for 10 and above; the height is always 18
        // dp.
        layoutParams.width = MaDensityUtils.dp2px(this, count > 9 ? 22f : 18f);
        layoutParams.height = MaDensityUtils.dp2px(this, 18f);
        tvTotalNumber.setLayoutParams(layoutParams);
        // Example: 7 shows "7" at 18 dp, 42 shows "42" at 22 dp, and 150 has three digits, so it
        // shows "···" at 22 dp.
        tvTotalNumber.setText(String.valueOf(count).length() > 2 ? "···" : String.valueOf(count));
        tvTotalNumber.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshUserInformation(@NonNull Information.EntityBean userInfo) {
        // 用户信息已由 MainPresenter 保存，"我的"页显示最新的信息
        mineFragment.setUserInformation(userInfo);
        // The receive page gets the accept-order flag from the same user record.
        receiveFragment.setAcceptOrder(userInfo.isAcceptOrder());
    }

    @Override
    public void refreshUserMsgNumber(@NonNull MessageNumber messageNumber) {
        // The badge reads the shared BaseApplication.msgNumber, not this argument; only the
        // receive page is given messageNumber.
        refreshReceiveTotalNumber();
        receiveFragment.setMessageNumber(messageNumber);
    }

    @Override
    public void displayPrompt(@NonNull String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
