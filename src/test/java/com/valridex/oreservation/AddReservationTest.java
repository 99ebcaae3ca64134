/*
 * Drives the add-reservation screen in a signed-in session, clicking views and dialogs as a user
 * would and checking both the form's fields and the reservations the server stores. open() is the
 * common entry: it signs in, starts the home screen, follows the intent fired by the tile and
 * waits until the floor spinner is filled. pickTomorrowAt, pickRow and recommendAndPick walk the
 * date, time and list dialogs in the order the form opens them, waiting after each click so that
 * the next dialog is the latest one.
 */
package com.valridex.oreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valridex.oreservation.activities.AddReservationActivity;
import com.valridex.oreservation.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** A new reservation from the home screen's tile, and the rules of its form. */
public class AddReservationTest extends WithStandIn {

    /** Signs in and opens the form from the home tile; waits for branch 11's definitions. */
    private AddReservationActivity open() {
        signIn();
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.addreservationLayout).performClick();
        AddReservationActivity add = start(AddReservationActivity.class, shadowOf(main).getNextStartedActivity());
        Spinner floors = add.findViewById(R.id.floorsectionSpinner);
        // A count of 2 is the ready signal: the form is used only after the definitions answer has
        // filled this spinner.
        waitFor(() -> floors.getAdapter() != null && floors.getCount() == 2);
        return add;
    }

    /** Picks tomorrow at the given time in the date dialog and then the time dialog. */
    static String pickTomorrowAt(Activity a, int hour, int minute) {
        a.findViewById(R.id.etdatetime).performClick();
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over the month and year, so a run on the last day of a month still
        // picks a valid next day.
        c.add(Calendar.DATE, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The always-true wait only lets the work queued by the click run, so that the time dialog
        // exists before it is fetched.
        waitFor(() -> true);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // The result is the text the field should show; %02d pads each part, so hour 8 and minute
        // 5 give " 08:05" after the yyyy-MM-dd part.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + String.format(" %02d:%02d", hour, minute);
    }

    /** Waits for a new dialog with a list (not the progress dialog) and clicks its row i. */
    static void pickRow(Dialog before, int i) {
        // Comparing with the earlier dialog skips a stale list, and requiring custom_list skips
        // dialogs without one. Passing null as before accepts the first list dialog that appears.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.custom_list) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.custom_list);
        // performItemClick needs a row view, so getView builds a fresh one for index i; i is
        // passed as both the position and the id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String shift(Activity a) {
        return ((Spinner) a.findViewById(R.id.shiftSpinner)).getSelectedItem().toString();
    }

    private void recommendAndPick(Activity a, int row) {
        // The current dialog is captured before the click, so pickRow waits for the recommendation
        // list this click opens rather than one already showing.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.addTableBtn).performClick();
        pickRow(before, row);
    }

    @Test
    public void customerFoundFillsTheFormAndTheReservationWithItsTableReachesTheServer() {
        AddReservationActivity add = open();
        assertEquals(2, ((Spinner) add.findViewById(R.id.brandSpinner)).getCount());
        EditText search = add.findViewById(R.id.searchuserEdittext);
        search.setText("Omar");
        // The search IME action on the field starts the customer search, and its results come up
        // as a list dialog from which row 0 is picked.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pickRow(null, 0);
        assertEquals("Omar", text(add, R.id.etFirstname));
        assertEquals("Fares", text(add, R.id.etLastname));
        assertEquals("96171333444", text(add, R.id.etMobile));
        assertEquals("omar.fares@mail.test", text(add, R.id.etEmail));

        fill(add, R.id.etNbGuests, "3");
        String when = pickTomorrowAt(add, 12, 30);
        assertEquals(when, text(add, R.id.etdatetime));
        assertEquals("Lunch", shift(add));
        recommendAndPick(add, 0);
        assertEquals("3", text(add, R.id.tableet));

        // Recording the size before saving shows exactly which stored entries are new.
        int before = server.store().reservations.size();
        add.findViewById(R.id.savereservationBtn).performClick();
        // Saving asks for confirmation first, and its positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.store().reservations.size() == before + 1);
        JsonObject saved = server.store().reservations.get(before);
        assertEquals(7002, saved.get("CUSTOMERID").getAsInt());
        assertEquals(1101, saved.get("OMEGA_CUSTID").getAsInt());
        // The time is stored with seconds, so the picked "12:30" is saved as "12:30:00".
        assertEquals(when + ":00", saved.get("RESDATETIME").getAsString());
        assertEquals(2, saved.get("SHIFT_ID").getAsInt());
        assertEquals(3, saved.get("NBOFCUSTOMERS").getAsInt());
        assertEquals(3, saved.getAsJsonArray("assign_tables").get(0).getAsJsonObject().get("TABLENUMBER").getAsInt());
        // After a successful save the form is cleared, as the empty first name shows.
        assertEquals("", text(add, R.id.etFirstname));

        // A guest typed by hand into the cleared form is not the customer picked before.
        fill(add, R.id.etFirstname, "Lea");
        fill(add, R.id.etLastname, "Haddad");
        fill(add, R.id.etMobile, "96171555666");
        fill(add, R.id.etNbGuests, "2");
        pickTomorrowAt(add, 13, 0);
        add.findViewById(R.id.savereservationBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.store().reservations.size() == before + 2);
        assertNotEquals(7002, server.store().reservations.get(before + 1).get("CUSTOMERID").getAsInt());
    }

    @Test
    public void emailAndPhoneChecks() {
        AddReservationActivity add = open();
        // Each e-mail pairs with the flag at the same index. The refused ones have no @, no dot
        // after the @, a space, or a one-letter last part.
        String[] emails = {"a.b-c@mail.test", "x@y.co.uk", "plain", "a@b", "a b@mail.test", "a@mail.t"};
        boolean[] emailOk = {true, true, false, false, false, false};
        for (int i = 0; i < emails.length; i++)
            assertEquals(emails[i], emailOk[i], accepted(add, R.id.etEmail, emails[i]));
        // The accepted numbers here are digits only, 11 or 8 long. Seven digits, dashes, spaces
        // and letters are refused.
        String[] phones = {"96171123456", "71123456", "1234567", "71-123-456", "71 123 456", "phone123"};
        boolean[] phoneOk = {true, true, false, false, false, false};
        for (int i = 0; i < phones.length; i++)
            assertEquals(phones[i], phoneOk[i], accepted(add, R.id.etMobile, phones[i]));
    }

    /**
     * Clears any earlier error, sets the value and presses save. The value counts as accepted when
     * save leaves no error on this field, whatever happens to the other fields.
     */
    private static boolean accepted(Activity a, int id, String value) {
        EditText field = a.findViewById(id);
        field.setError(null);
        field.setText(value);
        a.findViewById(R.id.savereservationBtn).performClick();
        return field.getError() == null;
    }

    @Test
    public void pickedTablesAreJoinedWithDashAndOneCanBeRemoved() {
        AddReservationActivity add = open();
        fill(add, R.id.etNbGuests, "2");
        pickTomorrowAt(add, 20, 0);
        recommendAndPick(add, 0);
        recommendAndPick(add, 1);
        recommendAndPick(add, 2);
        // Picks from rows 0, 1 and 2 are joined in order, and removing the entry at index 1 leaves
        // "1-3".
        assertEquals("1-2-3", text(add, R.id.tableet));
        add.findViewById(R.id.removeTableBtn).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.custom_list);
        // The delete icon inside row 1 is clicked directly; the row itself is not clicked.
        list.getAdapter().getView(1, null, list).findViewById(R.id.deletetableImgView).performClick();
        assertEquals("1-3", text(add, R.id.tableet));
    }

    @Test
    public void shiftFollowsThePickedTimeOfDay() {
        AddReservationActivity add = open();
        // The times are picked out of order, so the shift has to change on every pick rather than
        // keep its first value.
        pickTomorrowAt(add, 8, 30);
        assertEquals("Breakfast", shift(add));
        pickTomorrowAt(add, 20, 0);
        assertEquals("Dinner", shift(add));
        pickTomorrowAt(add, 12, 30);
        assertEquals("Lunch", shift(add));
    }

    @Test
    public void clearedOrUnloadedFormIsRefusedWithNoRequest() {
        AddReservationActivity add = open();
        fill(add, R.id.etFirstname, "Lea");
        fill(add, R.id.etNbGuests, "2");
        pickTomorrowAt(add, 20, 0);
        // One click empties the typed fields and the picked date and time together.
        add.findViewById(R.id.clearImageView).performClick();
        assertEquals("", text(add, R.id.etFirstname) + text(add, R.id.etNbGuests) + text(add, R.id.etdatetime));

        int before = server.store().reservations.size();
        add.findViewById(R.id.savereservationBtn).performClick();
        waitFor(() -> true);
        assertEquals("Kindly fill required fields", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The five required fields get errors, while e-mail is optional and stays without one.
        for (int id : new int[]{R.id.etFirstname, R.id.etLastname, R.id.etMobile, R.id.etNbGuests, R.id.etdatetime})
            assertNotNull(((TextView) add.findViewById(id)).getError());
        assertNull(add.<EditText>findViewById(R.id.etEmail).getError());
        assertEquals(before, server.store().reservations.size());

        synchronized (server.store()) { // the server answers nothing yet: no brands, no definitions
            AddReservationActivity early = start(AddReservationActivity.class, new Intent());
            early.findViewById(R.id.savereservationBtn).performClick();
            assertEquals("Kindly fill required fields", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
        // settle runs only after the block has ended, when the server can answer again the
        // requests the early activity left waiting.
        ReservationsPhoneTest.settle();
    }
}
