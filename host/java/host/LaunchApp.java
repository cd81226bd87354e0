// Host launcher: runs the app under Robolectric (its host here) as Android launches it, against the
// stand-in server already listening at the app's default address, and prints each screen it reaches.
// Run: mvn -q test -Dtest=host.LaunchApp -Dsurefire.failIfNoSpecifiedTests=false [-Duser=fw001 -Dpassword=a1234567]
package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.login.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs this test inside a simulated Android environment, so activities are built and
 * driven here rather than by a real launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // A MAIN action with the LAUNCHER category is the intent a home-screen tap sends, so
        // LoadingActivity starts exactly as it does on a device.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume, so the first screen is
        // fully initialized before the loop looks for what it starts next.
        Activity screen = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        show(screen);
        // The loop stops as soon as MainActivity is showing, or after 600 rounds; at 100 ms of
        // simulated time per round, that is about 60 simulated seconds.
        for (int i = 0; i < 600 && !screen.getClass().getSimpleName().equals("MainActivity"); i++) {
            // idleFor advances the main looper's clock by 100 ms and runs every task that falls
            // due within it; the 50 ms real sleep then gives work on other threads wall time to
            // post its results back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // getNextStartedActivity removes and returns the oldest startActivity intent recorded
            // by the application; null means nothing new was started this round.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            // Started intents are not launched automatically, so the class named in the intent's
            // component is built by hand with that same intent, which keeps its extras; each
            // started intent must therefore name an explicit component.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            show(screen);
            // When the sign-in screen appears, its form is filled from the user and password
            // system properties and the button is clicked; the next started activity then shows
            // whether sign-in succeeded.
            if (screen.getClass().getSimpleName().equals("SignInActivity")) {
                String user = System.getProperty("user", "fw001");
                System.out.println("  signing in as " + user);
                ((EditText) screen.findViewById(R.id.actv_username)).setText(user);
                ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("password", "a1234567"));
                screen.findViewById(R.id.btn_sign_in).performClick();
            }
        }
        // Forty more rounds, about 4 simulated seconds, let the last screen finish its startup
        // requests before the badge is read.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // If the loop ended without reaching MainActivity, the current screen may not contain this
        // view, and findViewById returns null.
        TextView badge = (TextView) screen.findViewById(R.id.tv_total_number);
        if (badge != null) {
            System.out.println("  接单 badge: " + badge.getText());
        }
    }

    private static void show(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
    }
}
