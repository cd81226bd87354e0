package com.telvafen.servicepersonalnfc;

import android.content.Intent;

import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.login.LoadingActivity;
import com.telvafen.servicepersonalnfc.login.SignInActivity;
import com.telvafen.servicepersonalnfc.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class StartAndSignInTest extends AppTest {

    @Test
    public void firstStartAsksToSignInThenOpensMain() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(LoadingActivity.class, launch).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        waitNext(SignInActivity.class);
        MainActivity main = signIn();
        assertNotNull(main);
        assertEquals("fw001", SharePreferencesUtil.getUser(app));
        assertNotNull(SharePreferencesUtil.getToken(app));
        assertEquals(3, BaseApplication.loginType);
    }
}
