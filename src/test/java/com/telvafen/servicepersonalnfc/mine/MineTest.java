/*
 * Robolectric tests for the 我的 tab, the settings screen, password and phone changes, sign-out and
 * expired sessions, driven against the stub server. Navigation is chained: mine() taps the tab and
 * returns the MineFragment's view, settings() taps civ_right there and builds SettingActivity from
 * the recorded intent, and modifyPassword() goes on from settings to fill and submit the form.
 * Each scenario is set up by editing server.store() under its lock before or during the steps.
 * Results are checked on screen, in the toasts, in the saved user and token, in the
 * BaseApplication fields and in the store.
 */
package com.telvafen.servicepersonalnfc.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvafen.servicepersonalnfc.AppTest;
import com.telvafen.servicepersonalnfc.MainActivity;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.main.fragments.MineFragment;
import com.telvafen.servicepersonalnfc.login.SignInActivity;
import com.telvafen.servicepersonalnfc.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {

    private static String text(Activity a, int id) {
        // Searching the decor view covers the whole window, not only the content set by the
        // activity.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        // Casts without a check, so an id that is missing or not a TextView fails the test with an
        // exception, not an assertion.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** 点"我的"，返回该页的视图（各页都有 civ_right 等，需在本页中找） */
    private View mine(MainActivity main) {
        click(main, R.id.rl_menu_mine);
        // Returns the first MineFragment found, so views of the other tab fragments are never
        // searched.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no MineFragment");
    }

    /** 我的 -> 设置 */
    private ActivityController<SettingActivity> settings() {
        mine(signIn()).findViewById(R.id.civ_right).performClick();
        // The shadow application only records the start request and removes it from its queue, so
        // the activity is built on the next line from that same intent, extras included.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, i).setup();
    }

    /** 退回登录界面，并且本地账号已清空 */
    private void assertBackToSignIn() {
        waitNext(SignInActivity.class);
        // Both the saved user and the saved token must be gone, not just one of them.
        assertNull(SharePreferencesUtil.getUser(app));
        assertNull(SharePreferencesUtil.getToken(app));
    }

    @Test
    public void profileShowsUserAndOpensSettings() {
        View v = mine(signIn());
        assertEquals("fw001", text(v, R.id.tv_username));
        assertEquals("陈志明", text(v, R.id.tv_name));
        // With the store's default worker type the sex row is hidden; the next test sets type 1 to
        // show it.
        assertEquals(View.GONE, v.findViewById(R.id.tr_sex).getVisibility());
        v.findViewById(R.id.civ_right).performClick();
        next(SettingActivity.class);
    }

    /** The value ends at its row's right padding, so it is not cut off. */
    private static void assertWithinRow(View v, int id) {
        View value = v.findViewById(id), row = (View) value.getParent();
        // For example, a row 300 px wide with 12 px right padding must hold a value whose right
        // edge is exactly 288.
        assertEquals(row.getWidth() - row.getPaddingRight(), value.getRight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void profileSexForOtherTypesAndLoadedWhenMissing() {
        // Every access to the store in these tests holds the store's lock, so edits and reads do
        // not interleave with other holders of that lock.
        synchronized (server.store()) {
            server.store().worker.type = 1;
        }
        View v = mine(signIn());
        assertEquals(View.VISIBLE, v.findViewById(R.id.tr_sex).getVisibility());
        assertEquals("男", text(v, R.id.tv_sex));
        for (int id : new int[]{R.id.tv_username, R.id.tv_name, R.id.tv_sex}) assertWithinRow(v, id);
        // 用户信息未加载时向服务器请求
        BaseApplication.userInfo = null;
        synchronized (server.store()) {
            // Changing the name after clearing userInfo proves that the second screen shows
            // freshly fetched data and not the cached value.
            server.store().worker.name = "陈志华";
        }
        // This MainActivity is built without signing in again, so it runs on the session saved by
        // the first signIn().
        View v2 = mine(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The new name appears only once the request has returned, so the test polls for it.
        waitFor(() -> "陈志华".equals(text(v2, R.id.tv_name)));
    }

    @Test
    public void settingsShowVersionAndPhone() {
        SettingActivity s = settings().get();
        // The trailing space and the double space on the next line are part of the exact text
        // expected.
        assertEquals("当前版本 1.0 ", text(s, R.id.tv_app_version_name));
        assertEquals("联系电话  13906001234", text(s, R.id.tv_phone));
        click(s, R.id.tv_modify_password);
        next(ModifyPasswordActivity.class);
        click(s, R.id.tv_phone);
        next(ModifyPhoneActivity.class);
    }

    private ModifyPasswordActivity modifyPassword(String old, String pwd, String sure) {
        click(settings().get(), R.id.tv_modify_password);
        ModifyPasswordActivity m = next(ModifyPasswordActivity.class);
        // Submit stays disabled until the fields are filled.
        assertFalse(m.findViewById(R.id.tv_right).isEnabled());
        type(m, R.id.et_password, old);
        type(m, R.id.et_new_password, pwd);
        type(m, R.id.et_confirmation_password, sure);
        click(m, R.id.tv_right);
        return m;
    }

    @Test
    public void modifyPasswordThenSignInAgain() {
        ModifyPasswordActivity m = modifyPassword("a1234567", "b7654321", "b7654321");
        assertBackToSignIn();
        assertEquals("密码修改成功，请重新登录", lastToast());
        assertTrue(m.isFinishing());
    }

    @Test
    public void modifyPasswordRefusals() {
        ModifyPasswordActivity m = modifyPassword("a7654321", "b7654321", "b7654321");
        assertEquals("原密码错误", text(m, R.id.tv_err_old_password));
        // The three cases are seven characters, digits only, and a confirmation that differs; each
        // maps to the error at the same index below.
        String[][] cases = {{"b765432", "b765432"}, {"12345678", "12345678"}, {"b7654321", "b7654320"}};
        String[] errors = {"新密码须为8-16位字母和数字组合", "新密码须为8-16位字母和数字组合", "两次输入的新密码不一致"};
        // The correct old password is typed first, so the old-password error must stay hidden
        // while the new-password rules are checked.
        type(m, R.id.et_password, "a1234567");
        for (int i = 0; i < cases.length; i++) {
            type(m, R.id.et_new_password, cases[i][0]);
            type(m, R.id.et_confirmation_password, cases[i][1]);
            click(m, R.id.tv_right);
            assertEquals(View.GONE, m.findViewById(R.id.tv_err_old_password).getVisibility());
            assertEquals(errors[i], text(m, R.id.tv_err_new_password));
        }
        // No screen was opened and the user stays saved, so none of the refusals signed the user
        // out.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("fw001", SharePreferencesUtil.getUser(app));
    }

    @Test
    public void modifyPhoneKeptByServerAndShownInSettings() {
        ActivityController<SettingActivity> c = settings();
        click(c.get(), R.id.tv_phone);
        ModifyPhoneActivity m = next(ModifyPhoneActivity.class);
        assertEquals("13906001234", text(m, R.id.et_phone_number));
        type(m, R.id.et_phone_number, "0592-5207788");
        click(m, R.id.tv_right);
        // The screen closes only after the server accepted the number.
        waitFor(m::isFinishing);
        synchronized (server.store()) {
            assertEquals("0592-5207788", server.store().worker.mobilePhone);
        }
        // The new number is expected only after SettingActivity has been taken through this whole
        // cycle back to resumed.
        c.pause().stop().restart().start().resume();
        assertEquals("联系电话  0592-5207788", text(c.get(), R.id.tv_phone));
    }

    @Test
    public void modifyPhoneRefusedThenSessionExpired() {
        click(settings().get(), R.id.tv_phone);
        ModifyPhoneActivity m = next(ModifyPhoneActivity.class);
        type(m, R.id.et_phone_number, "12345");
        click(m, R.id.tv_right);
        // The toast is checked right after the click without waiting, and the screen stays open.
        assertEquals("请输入正确的电话号码", lastToast());
        assertFalse(m.isFinishing());
        synchronized (server.store()) {
            // Clearing every token makes the next request run with a session the server no longer
            // knows.
            server.store().tokens.clear();
        }
        type(m, R.id.et_phone_number, "13812345678");
        click(m, R.id.tv_right);
        assertBackToSignIn();
        assertEquals("登录已失效，请重新登录", lastToast());
        synchronized (server.store()) {
            // The expired request must not have changed the stored phone number.
            assertEquals("13906001234", server.store().worker.mobilePhone);
        }
    }

    @Test
    public void signOutDropsTokenAndAccount() {
        SettingActivity s = settings().get();
        // Read before signing out, so the server can be checked afterwards for this exact token.
        String token = BaseApplication.token;
        click(s, R.id.tv_exit);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertBackToSignIn();
        assertNull(BaseApplication.userInfo);
        // The alias must be stored as an empty string; a missing key would return the null default
        // and fail.
        assertEquals("", app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        synchronized (server.store()) {
            assertFalse(server.store().tokens.contains(token));
        }
    }

    @Test
    public void expiredSessionInTabSendsToSignInOnce() {
        MainActivity main = signIn();
        // Opening these tabs first means their lists also hold requests that fail once the tokens
        // are cleared.
        click(main, R.id.rl_menu_order);
        click(main, R.id.rl_menu_take_order);
        synchronized (server.store()) {
            server.store().tokens.clear();
        }
        // 回到主界面：用户信息和各页列表的请求都已失效，登录界面只打开一次
        ShadowToast.reset();
        comeBack(main);
        waitFor(() -> ShadowToast.shownToastCount() == 4);//用户信息、接单、订单、拜访各自失效
        assertBackToSignIn();
        // Nothing else was queued after the sign-in screen, so it opened once although four
        // requests failed.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("登录已失效，请重新登录", lastToast());
        assertTrue(main.isFinishing());
    }
}
