/*
 * Tests of app start-up and sign-in against the local server that AppTest starts for each test.
 * They launch LoadingActivity as the launcher would and follow the activities it starts. They
 * check what sign-in stores in preferences, in BaseApplication and on the server, and cover the
 * main screen's tabs, its message badge and exiting on a second back press.
 */
package com.telvafen.servicepersonalnfc;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.login.LoadingActivity;
import com.telvafen.servicepersonalnfc.login.SignInActivity;
import com.telvafen.servicepersonalnfc.main.fragments.OrderFragment;
import com.telvafen.servicepersonalnfc.main.fragments.ReceiveFragment;
import com.telvafen.servicepersonalnfc.main.fragments.SignFragment;
import com.telvafen.servicepersonalnfc.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndSignInTest extends AppTest {

    private void launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(LoadingActivity.class, launch).setup();
        // Advancing the main looper's clock by 2.1 s runs any work LoadingActivity posted with a
        // delay up to that length before the test looks for the next started activity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    @Test
    public void firstStartAsksToSignInThenOpensMain() {
        launch();
        // No saved account, so start-up must lead to the sign-in screen.
        waitNext(SignInActivity.class);
        signIn();
        assertEquals("fw001", SharePreferencesUtil.getUser(app));
        assertEquals("服务人员", SharePreferencesUtil.getRole(app));
        // The saved token must be one the server issued, not just any value.
        assertTrue(server.store().tokens.contains(SharePreferencesUtil.getToken(app)));
        // AppTest resets loginType to 2 before each test, so 3 shows that sign-in set it.
        assertEquals(3, BaseApplication.loginType);
        assertEquals("陈志明", BaseApplication.userInfo.getName());
    }

    @Test
    public void savedAccountSignsInByItself() {
        // With a saved account and role, start-up signs in without showing the sign-in screen.
        SharePreferencesUtil.setUser(app, "fw001", "a1234567");
        SharePreferencesUtil.setRole(app, "服务人员");
        launch();
        waitNext(MainActivity.class);
        assertNotNull(SharePreferencesUtil.getToken(app));
    }

    @Test
    public void signInRefusesEmptyFieldsAndFallsBackWithoutServer() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.actv_username)).setText("fw001");
        // Only the user name is filled in, so the password check refuses the click and nothing is
        // started.
        click(signIn, R.id.btn_sign_in);
        assertEquals("请输入密码", lastToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // 保存了账号但服务器不可达：回到登录页
        server.stop();
        SharePreferencesUtil.setUser(app, "fw001", "a1234567");
        SharePreferencesUtil.setRole(app, "服务人员");
        // With the server stopped the automatic sign-in fails, and start-up falls back to
        // SignInActivity.
        launch();
        waitNext(SignInActivity.class);
    }

    @Test
    public void mainScreenSwitchesTabsShowsCountAndExitsOnSecondBack() {
        MainActivity main = signIn();
        TextView badge = (TextView) main.findViewById(R.id.tv_total_number);
        // The badge becomes visible only once the unread count has arrived from the server.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("12", badge.getText().toString());
        assertTrue(visible(main, ReceiveFragment.class));
        // Null shows the sign tab's fragment is not created before its tab is first chosen.
        assertNull(fragment(main, SignFragment.class));
        click(main, R.id.rl_menu_order);
        assertTrue(visible(main, OrderFragment.class));
        assertFalse(visible(main, ReceiveFragment.class));
        click(main, R.id.menu_sign);
        assertTrue(visible(main, SignFragment.class));
        // The first back press only warns; the second, straight after it, finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static Fragment fragment(MainActivity main, Class<?> cls) {
        // Returns the first fragment in the support manager that is an instance of cls, or null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static boolean visible(MainActivity main, Class<?> cls) {
        Fragment f = fragment(main, cls);
        // Visible means added to the manager and not hidden; switching tabs hides fragments rather
        // than removing them.
        return f != null && !f.isHidden();
    }
}
