package com.valridex.oreservation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.valridex.oreservation.activities.LoginActivity;
import com.valridex.oreservation.helpers.OmegaPreferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the stand-in backend once on a free port of 127.0.0.1, points the app at it before its
 * first call, fills its store from the seed again for each test, and signs in through the sign-in screen as the stand-in's seed user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithStandIn {
    protected static StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("oreservation.api", "http://127.0.0.1:" + server.port());
            System.setProperty("oreservation.web", "http://127.0.0.1:" + server.port());
        } else {
            server.reset();
        }
    }

    protected OmegaPreferences preferences() {
        return new OmegaPreferences(RuntimeEnvironment.getApplication());
    }

    /** Signs in through LoginActivity with the seed user of customer 1001. */
    protected void signIn() {
        submitSignIn("harbor123");
        waitFor(() -> preferences().getLoggedIn());
    }

    /** Fills the sign-in form with customer 1001, its seed user's e-mail and this password, and submits. */
    protected static LoginActivity submitSignIn(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.login_customer_id, "1001");
        fill(login, R.id.login_email, "manager@harbor.test");
        fill(login, R.id.login_password, password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    protected static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until the condition holds. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
