package com.valridex.oreservation;

import static com.valridex.oreservation.ReservationsPhoneTest.TODAY;
import static com.valridex.oreservation.ReservationsPhoneTest.at;
import static com.valridex.oreservation.ReservationsPhoneTest.cancelWith;
import static com.valridex.oreservation.ReservationsPhoneTest.open;
import static com.valridex.oreservation.ReservationsPhoneTest.row;
import static com.valridex.oreservation.ReservationsPhoneTest.rows;
import static com.valridex.oreservation.ReservationsPhoneTest.select;
import static com.valridex.oreservation.ReservationsPhoneTest.settle;
import static com.valridex.oreservation.ReservationsPhoneTest.stored;
import static com.valridex.oreservation.ReservationsPhoneTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valridex.oreservation.activities.AddReservationActivity;
import com.valridex.oreservation.activities.ReservationsActivity;
import com.valridex.oreservation.modules.Reservation;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The reservation list on a tablet. */
@Config(qualifiers = "sw600dp")
public class ReservationsTabletTest extends WithStandIn {

    /** Taps the guest's row, whose actions dialog opens, and taps the action in it. */
    private static void act(Activity a, String name, int action) {
        Dialog before = ShadowDialog.getLatestDialog();
        tapRow(a, name);
        Dialog actions = ShadowDialog.getLatestDialog();
        assertNotSame(before, actions);
        actions.findViewById(action).performClick();
        assertFalse(actions.isShowing());
        settle();
    }

    @Test
    public void tableRowsAndTheStatusSpinnerFilter() {
        ReservationsActivity a = open(this);
        assertEquals(TODAY, rows(a));
        int maya = at(a, "Maya Nassar");
        assertEquals("Arrived", ((TextView) row(a, maya).findViewById(R.id.statusText)).getText());
        Intent edit = tapRow(a, "Maya Nassar");
        assertEquals(AddReservationActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(12001, ((Reservation) edit.getSerializableExtra("reservation")).getRESERVATIONID());

        Spinner status = a.findViewById(R.id.statusSpinner);
        assertEquals(6, status.getCount());
        select(a, R.id.statusSpinner, 3);
        assertEquals("Olive Room|Olive Room Hamra|Samir Tannous|", rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.statusBtn).getVisibility());
    }

    @Test
    public void actionsDialogOpensDetailsAndActsOnTheReservation() {
        ReservationsActivity a = open(this);
        act(a, "Rania Aboud", R.id.detailsLayout);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(11001, ((Reservation) edit.getSerializableExtra("reservation")).getRESERVATIONID());

        act(a, "Rania Aboud", R.id.arrivedLayout);
        assertEquals(-1, stored(11001).get("ARRIVAL").getAsInt());

        tapRow(a, "Omar Fares");
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.actionsLayout).getVisibility());
        act(a, "Omar Fares", R.id.approveLayout);
        assertEquals(1, stored(11002).get("STATUS").getAsInt());

        act(a, "Samir Tannous", R.id.cancelLayout);
        cancelWith(2);
        assertEquals("Restaurant fully booked", stored(21001).get("CANCEL_REASON").getAsString());
        assertEquals("Harbor Grill|Harbor Grill Downtown|Rania Aboud|Omar Fares|Harbor Grill Marina|Maya Nassar|", rows(a));

        ((LinearLayout) a.findViewById(R.id.weekcalendarLayout)).getChildAt(2).performClick();
        settle();
        act(a, "Rania Aboud", R.id.rejectLayout);
        assertEquals(0, stored(21002).get("STATUS").getAsInt());
        assertEquals("", rows(a));
    }
}
