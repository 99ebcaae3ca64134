/*
 * Checks the inbox screen against the store's inbox records: two rows are listed, a tap opens a
 * dialog titled with the subject, and only the positive button deletes. After each confirmed
 * delete the test waits for the list's adapter object to be replaced, which marks the reload's
 * end. The store starts with three records while the list shows two, so store size and row count
 * are asserted separately.
 */
package com.valridex.oreservation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valridex.oreservation.activities.InboxActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The inbox lists the session's messages; a tapped one is deleted once confirmed. */
public class InboxTest extends WithStandIn {

    private static String subject(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.subjectTxt)).getText().toString();
    }

    /**
     * Clicks the row and returns the newest dialog, which assumes the click opens one without
     * waiting.
     */
    private static AlertDialog tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void messagesAreListedAndDeletedOnlyWhenConfirmed() {
        signIn();
        InboxActivity inbox = start(InboxActivity.class, new Intent());
        ListView list = inbox.findViewById(R.id.inboxListView);
        View empty = inbox.findViewById(R.id.inbox_empty);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Large party tonight", subject(list, 0));
        assertEquals("Terrace closed", subject(list, 1));
        assertEquals(View.GONE, empty.getVisibility());

        AlertDialog ask = tap(list, 0);
        assertEquals("Large party tonight", shadowOf(ask).getTitle().toString());
        // Pressing the negative button leaves the store at three records.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(3, server.store().inboxes.size());

        // The current adapter is kept so the reload can be detected by identity rather than by row
        // count.
        ListAdapter before = list.getAdapter();
        tap(list, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter() != before);
        assertEquals(2, server.store().inboxes.size());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Terrace closed", subject(list, 0));

        ListAdapter one = list.getAdapter();
        tap(list, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter() != one);
        assertEquals(0, list.getAdapter().getCount());
        // With no messages left, the empty view replaces the list.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(1, server.store().inboxes.size());
    }
}
