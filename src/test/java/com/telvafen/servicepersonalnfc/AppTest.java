package com.telvafen.servicepersonalnfc;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.nfc.tech.IsoDep;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;

import com.telvafen.servicepersonalnfc.app.AppManager;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.login.SignInActivity;
import com.telvafen.servicepersonalnfc.utils.SharePreferencesUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in server per test, the app pointed at it through the
 * api_url setting, and helpers to let the main looper run until the server's answers arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Server server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = Server.start(0);
        app = RuntimeEnvironment.getApplication();
        SharePreferencesUtil.setApiUrl(app, server.url());
        // 静态状态在同一个测试进程中会保留，每个测试从头开始
        BaseApplication.userInfo = null;
        BaseApplication.msgNumber = null;
        BaseApplication.regionBean = null;
        BaseApplication.token = null;
        BaseApplication.loginType = 2;
        AppManager.getAppManager().finishAllActivity();
        // FileProvider keeps the roots of the first test's files folder; each test has its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until cond holds, for at most 10 s. */
    protected void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    /** The activity the app started last, launched as Android would (null when none). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the app to start an activity of cls and launches it. */
    protected <T extends Activity> T waitNext(Class<T> cls) {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next(cls);
    }

    /** Signs in through SignInActivity as a user would and returns the MainActivity it opens. */
    protected MainActivity signIn() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.actv_username)).setText("fw001");
        ((EditText) signIn.findViewById(R.id.et_password)).setText("a1234567");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        MainActivity main = waitNext(MainActivity.class);
        waitFor(() -> BaseApplication.msgNumber != null && BaseApplication.userInfo != null);
        return main;
    }

    /** The user leaves the activity and comes back to it. */
    protected void comeBack(Activity activity) {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(activity);
        in.callActivityOnStop(activity);
        in.callActivityOnRestart(activity);
        in.callActivityOnStart(activity);
        in.callActivityOnResume(activity);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The customer's IC card, for payment and station check-in: answers SELECT and READ BINARY. */
    @Implements(IsoDep.class)
    public static class Card extends ShadowIsoDep {
        public static String data;
        static final byte[] SELECT = {0, (byte) 0xA4, 4, 0, 6, (byte) 0xF0, 1, 2, 3, 4, 5, 0}, READ = {0, (byte) 0xB0, 0, 0, 0};

        @Implementation
        protected byte[] transceive(byte[] cmd) {
            if (Arrays.equals(cmd, SELECT)) return new byte[]{(byte) 0x90, 0};
            if (!Arrays.equals(cmd, READ) || data == null) return new byte[]{0x6A, (byte) 0x82};
            byte[] b = new byte[data.length() / 2 + 2];
            for (int i = 0; i < data.length() / 2; i++) b[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
            b[b.length - 2] = (byte) 0x90;
            return b;
        }
    }
}
