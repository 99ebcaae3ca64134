package com.valridex.oreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valridex.oreservation.activities.AccountActivity;
import com.valridex.oreservation.activities.LoginActivity;
import com.valridex.oreservation.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sign in, forgot password and the account screen. */
public class SignInTest extends WithStandIn {

    @Test
    public void signInStoresTheSessionAndOpensTheHomeScreen() {
        signIn();
        assertEquals(1001, preferences().getOmegaCustId());
        assertTrue(server.store().sessions.containsKey(preferences().getXsession()));
        assertEquals("manager@harbor.test", preferences().getAuthUserResponse().getEmail());

        AccountActivity account = start(AccountActivity.class, new Intent());
        assertEquals("1001", ((TextView) account.findViewById(R.id.customerId)).getText().toString());
        assertEquals("Nadia Haddad", ((TextView) account.findViewById(R.id.profileName)).getText().toString());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        LoginActivity login = submitSignIn("wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(preferences().getLoggedIn());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsRefusedAndNothingIsSent() {
        int sessions = server.store().sessions.size();
        LoginActivity login = submitSignIn("");
        assertNotNull(((EditText) login.findViewById(R.id.login_password)).getError());
        assertEquals(sessions, server.store().sessions.size());
    }

    @Test
    public void forgotPasswordAnswersForKnownAndRefusesUnknownEmail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.login_customer_id, "1001");
        fill(login, R.id.login_email, "manager@harbor.test");
        login.findViewById(R.id.forgot_password_button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        String known = ShadowToast.getTextOfLatestToast();

        fill(login, R.id.login_email, "nobody@harbor.test");
        login.findViewById(R.id.forgot_password_button).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(known.equals(ShadowToast.getTextOfLatestToast()));
    }
}
