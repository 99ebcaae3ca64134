/*
 * Drives the reservation form in edit mode. Each test signs in, turns one stored reservation JSON
 * into a Reservation, starts AddReservationActivity with the isedit and reservation extras, and
 * waits for the status spinner's adapter before asserting. The tests then compare the form's
 * fields and visibility with the stored record. After a save they read the same store to see what
 * arrived. The tests depend on the seed order of server.store().reservations, because indices 0, 2
 * and 10 select particular records.
 */
package com.valridex.oreservation;

import static com.valridex.oreservation.AddReservationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valridex.oreservation.activities.AddReservationActivity;
import com.valridex.oreservation.modules.Reservation;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A reservation of the list opened for editing, the way the list opens it. */
public class EditReservationTest extends WithStandIn {

    /** Opens the store's reservation at index i (seed order) as ReservationsActivity does. */
    private AddReservationActivity edit(int i) {
        // Gson builds the same Reservation type the list passes to the form, so the form gets its
        // input as it would in the app. Index i counts from the store's first record.
        Reservation reservation = new Gson().fromJson(server.store().reservations.get(i), Reservation.class);
        Intent intent = new Intent().putExtra("isedit", true).putExtra("reservation", reservation);
        // The method returns only after waitFor sees the status spinner's adapter set, so callers
        // never read the form before that spinner is populated.
        AddReservationActivity edit = start(AddReservationActivity.class, intent);
        Spinner status = edit.findViewById(R.id.statusSpinner);
        waitFor(() -> status.getAdapter() != null);
        return edit;
    }

    private static int visibility(AddReservationActivity a, int id) {
        // Gives View.VISIBLE, INVISIBLE or GONE for the view with that id. An id missing from the
        // layout throws NullPointerException.
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void formOpensFilledAndTheChangeReachesTheServer() {
        signIn();
        AddReservationActivity edit = edit(0);
        // The six fields are joined with single spaces: first name, last name, mobile, 2 guests,
        // table 1 and the remark Window seat.
        assertEquals("Rania Aboud 96170111222 2 1 Window seat", text(edit, R.id.etFirstname) + " " + text(edit, R.id.etLastname)
                + " " + text(edit, R.id.etMobile) + " " + text(edit, R.id.etNbGuests) + " " + text(edit, R.id.tableet) + " " + text(edit, R.id.feedbacket));
        assertEquals(View.GONE, visibility(edit, R.id.brandSpinner));
        // Shift is checked here by its label, and after saving by its stored id 2.
        assertEquals("Lunch", ((Spinner) edit.findViewById(R.id.shiftSpinner)).getSelectedItem().toString());

        fill(edit, R.id.etNbGuests, "4");
        fill(edit, R.id.feedbacket, "High chair");
        // The save is asynchronous, so the test polls the stored record until the guest count
        // reads 4 before it checks the rest.
        edit.findViewById(R.id.savereservationBtn).performClick();
        JsonObject stored = server.store().reservations.get(0);
        waitFor(() -> stored.get("NBOFCUSTOMERS").getAsInt() == 4);
        assertEquals("High chair", stored.get("REMARKS").getAsString());
        // Fields that were not edited keep their values: shift id 2 and first assigned table
        // number 1.
        assertEquals(2, stored.get("SHIFT_ID").getAsInt());
        assertEquals(1, stored.getAsJsonArray("assign_tables").get(0).getAsJsonObject().get("TABLENUMBER").getAsInt());
        // The store still holds 12 records, so the save updated record 0 in place rather than
        // adding a new one.
        assertEquals(12, server.store().reservations.size());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void arrivedOrCheckedOutReservationIsReadOnly() {
        signIn();
        // In seed order, index 2 is an arrived reservation and index 10 a checked-out one, as the
        // status text asserted below shows.
        AddReservationActivity arrived = edit(2);
        // Read-only here means no save or add-table button, a visible status label and disabled
        // inputs.
        assertEquals(View.GONE, visibility(arrived, R.id.savereservationBtn));
        assertEquals(View.GONE, visibility(arrived, R.id.addTableBtn));
        assertEquals(View.VISIBLE, visibility(arrived, R.id.resstatusTxt));
        assertFalse(arrived.findViewById(R.id.etFirstname).isEnabled());
        assertFalse(arrived.findViewById(R.id.etNbGuests).isEnabled());

        AddReservationActivity out = edit(10);
        assertEquals(View.GONE, visibility(out, R.id.savereservationBtn));
        assertEquals(out.getString(R.string.checkedout), text(out, R.id.resstatusTxt));
    }

    @Test
    public void editThatFailsTheFieldChecksIsNotSent() {
        signIn();
        AddReservationActivity edit = edit(0);
        // A mobile number with dashes fails the form's field checks, so the click shows the alert
        // instead of sending.
        fill(edit, R.id.etMobile, "71-123-456");
        edit.findViewById(R.id.savereservationBtn).performClick();
        assertEquals("Kindly fill required fields", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The stored mobile number is unchanged and the form stays open after the rejected save.
        assertEquals("96170111222", server.store().reservations.get(0).get("MOBILETEL").getAsString());
        assertFalse(edit.isFinishing());
    }
}
