/*
 * Checks that the home screen routes each tap to the right activity: the tiles, the search box,
 * each drawer entry and the logout confirmation. Each test gets a signed-in MainActivity from
 * home(), triggers a click or an editor action, then takes the next started intent from
 * Robolectric's shadow queue and compares its component class and extras. That queue is consumed
 * in order. home() drains whatever sign-in and launch left behind, so each started() call sees
 * only the intent from the latest tap.
 */
package com.valridex.oreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.valridex.oreservation.activities.AccountActivity;
import com.valridex.oreservation.activities.AddReservationActivity;
import com.valridex.oreservation.activities.DashboardActivity;
import com.valridex.oreservation.activities.FeedbackActivity;
import com.valridex.oreservation.activities.HelpActivity;
import com.valridex.oreservation.activities.InboxActivity;
import com.valridex.oreservation.activities.LoginActivity;
import com.valridex.oreservation.activities.MainActivity;
import com.valridex.oreservation.activities.ReportsActivity;
import com.valridex.oreservation.activities.ReservationsActivity;
import com.valridex.oreservation.activities.SettingsActivity;
import com.valridex.oreservation.modules.GroupedBrand;
import com.valridex.oreservation.modules.GroupedBranch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

/** The home screen (tiles and search) and its navigation drawer. */
public class HomeAndDrawerTest extends WithStandIn {

    private MainActivity home() {
        signIn();
        MainActivity home = start(MainActivity.class, new Intent());
        while (shadowOf(home).getNextStartedActivity() != null) ; // the sign-in's own start
        return home;
    }

    /**
     * Pops the next queued start, so two calls without a new tap check two successive intents. An
     * empty queue yields null and a NullPointerException rather than an assertion message.
     */
    private static Intent started(MainActivity home, Class<?> expected) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity home = home();
        home.findViewById(R.id.addreservationLayout).performClick();
        // The add tile must open a blank form: isedit must be false, and the default of true makes
        // a missing extra fail.
        assertFalse(started(home, AddReservationActivity.class).getBooleanExtra("isedit", true));
        home.findViewById(R.id.reservationlistLayout).performClick();
        // The list tile must open browse mode, issearching 0; the default of -1 makes a missing
        // extra fail.
        assertEquals(0, started(home, ReservationsActivity.class).getIntExtra("issearching", -1));
        home.findViewById(R.id.dasgboardImgView).performClick();
        started(home, DashboardActivity.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchOpensTodaysMatchesInTheListOrSaysNoneWereFound() {
        MainActivity home = home();
        Locale device = Locale.getDefault();
        Locale.setDefault(new Locale("ar")); // a device language whose digits are not ASCII
        try {
            EditText search = home.findViewById(R.id.inputSearch);
            search.setText("rania");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The search answer arrives asynchronously, so the test waits until a start is queued
            // before taking it.
            waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
            Intent list = started(home, ReservationsActivity.class);
            assertEquals(1, list.getIntExtra("issearching", 0));
            // The results travel as a serialized list of brands, each brand holding branches and
            // each branch holding reservations.
            ArrayList<GroupedBrand> brands = (ArrayList<GroupedBrand>) list.getSerializableExtra("reservationslist");
            assertEquals(1, brands.size());
            assertEquals("Harbor Grill", brands.get(0).getBRAND_NAME());
            // Counts every reservation across all branches of the single brand, so the check
            // passes only with exactly one match, named Rania.
            int found = 0;
            for (GroupedBranch branch : brands.get(0).getBranches())
                for (com.valridex.oreservation.modules.Reservation r : branch.getReservations()) {
                    assertEquals("Rania", r.getNAME());
                    found++;
                }
            assertEquals(1, found);

            search.setText("nobody here");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // A search with no match starts no activity; it only shows a toast.
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("No reservations found", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            // Locale.setDefault is JVM-wide, so restoring it here keeps the Arabic locale from
            // reaching later tests.
            Locale.setDefault(device);
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainActivity home = home();
        home.findViewById(R.id.OpenNavigationDrawerButton).performClick();
        ListView drawer = home.findViewById(R.id.NavigationDrawer);
        // The array order must match the drawer: position k must open screens[k].
        Class<?>[] screens = {AccountActivity.class, ReservationsActivity.class, ReportsActivity.class,
                FeedbackActivity.class, SettingsActivity.class, InboxActivity.class, HelpActivity.class};
        for (int k = 0; k < screens.length; k++) {
            // performItemClick takes a row view, so one is built from the adapter for the click
            // listener to receive.
            drawer.performItemClick(drawer.getAdapter().getView(k, null, drawer), k, k);
            started(home, screens[k]);
        }
    }

    @Test
    public void logoutAsksThenSignsOutBackToTheSignInScreen() {
        MainActivity home = home();
        home.findViewById(R.id.OpenNavigationDrawerButton).performClick();
        ListView drawer = home.findViewById(R.id.NavigationDrawer);
        // Logout is the drawer's last entry, found from the adapter count rather than a fixed
        // position.
        int last = drawer.getAdapter().getCount() - 1;
        drawer.performItemClick(drawer.getAdapter().getView(last, null, drawer), last, last);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.logout_confirmation), shadowOf(ask).getMessage().toString());
        // Nothing has started before the positive button is pressed, so the dialog alone leads
        // nowhere.
        assertNull(shadowOf(home).peekNextStartedActivity());

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before its effects are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(preferences().getLoggedIn());
        assertEquals(true, home.isFinishing());
        started(home, LoginActivity.class);
        // A LoginActivity set up after logout is not finishing, so with loggedIn false the sign-in
        // screen stays open.
        assertFalse(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
    }
}
