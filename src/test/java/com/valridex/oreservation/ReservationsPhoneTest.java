/*
 * Exercises ReservationsActivity on a phone layout against the seeded reservations in the store
 * behind server. It covers today's grouped list, filters, search, swipe refresh, row buttons, the
 * week strip, open tables and the flat day list. Static helpers read the screen as a user sees it:
 * rows() flattens the list into a brand|branch|guest string, control() finds views that may sit in
 * the list's header, and strip() reads the week strip. Every action that sends a request is
 * followed by settle(), which idles the main looper until no progress dialog shows, so assertions
 * read the screen only after answers are handled.
 */
package com.valridex.oreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valridex.oreservation.activities.AddReservationActivity;
import com.valridex.oreservation.activities.OpenedTableActivity;
import com.valridex.oreservation.activities.ReservationsActivity;
import com.valridex.oreservation.modules.CalendarDay;
import com.valridex.oreservation.modules.GroupedBrand;
import com.valridex.oreservation.modules.Reservation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/** The reservation list on a phone, the open tables of a branch, the day's flat list. */
public class ReservationsPhoneTest extends WithStandIn {
    /**
     * Today's expected rows in rows() order: two brands and three branches, holding four guests in
     * all (Rania and Omar, Maya, Samir).
     */
    static final String TODAY = "Harbor Grill|Harbor Grill Downtown|Rania Aboud|Omar Fares|"
            + "Harbor Grill Marina|Maya Nassar|Olive Room|Olive Room Hamra|Samir Tannous|";

    /** Signs in and opens the list as the home screen's tile does, then lets its loads finish. */
    static ReservationsActivity open(WithStandIn test) {
        test.signIn();
        // issearching 0 is the browse mode the home tile uses.
        ReservationsActivity a = start(ReservationsActivity.class, new Intent().putExtra("issearching", 0));
        settle();
        return a;
    }

    /** Every request shows a progress dialog until its answer is handled: waits until none shows. */
    static void settle() {
        waitFor(() -> {
            // Idling inside the condition runs queued main-thread work on every poll, so a dialog
            // dismissed by a posted callback is seen as closed.
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
        });
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.reservationListview);
    }

    /** Phones keep the search box, filters and week strip in the list's header, tablets in the layout. */
    static <T extends View> T control(Activity a, int id) {
        ListView l = list(a);
        // On phones the first header view holds the controls. With no header, the search falls
        // back to the whole window.
        return (l.getHeaderViewsCount() > 0 ? shadowOf(l).getHeaderViews().get(0) : l.getRootView()).findViewById(id);
    }

    static void select(Activity a, int spinner, int position) {
        ((Spinner) control(a, spinner)).setSelection(position);
        settle();
    }

    static View row(Activity a, int position) {
        // Builds a fresh row with no recycled view, so it reflects the adapter's current data.
        return list(a).getAdapter().getView(position, null, list(a));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The rows as drawn: brand and branch titles and the guests' names, each followed by "|". */
    static String rows(Activity a) {
        StringBuilder b = new StringBuilder();
        // Starts after the header views, because the adapter's first positions are the headers.
        for (int i = list(a).getHeaderViewsCount(); i < list(a).getAdapter().getCount(); i++)
            for (int id : new int[]{R.id.brandSeperatorTitle, R.id.branchSeperatorTitle, R.id.nameValue, R.id.fullnameText})
                if (row(a, i).findViewById(id) != null) b.append(text(row(a, i), id)).append('|');
        return b.toString();
    }

    /** The list position of the guest's reservation. */
    static int at(Activity a, String name) {
        // Header and separator items are not Reservation objects, so the instanceof test skips
        // them.
        for (int i = 0; i < list(a).getAdapter().getCount(); i++)
            if (list(a).getAdapter().getItem(i) instanceof Reservation r && name.equals(r.getNAME() + " " + r.getFAMILYNAME()))
                return i;
        throw new AssertionError(name + " is not listed");
    }

    static void click(Activity a, String name, int button) {
        row(a, at(a, name)).findViewById(button).performClick();
        settle();
    }

    static Intent tapRow(Activity a, String name) {
        int p = at(a, name);
        list(a).performItemClick(row(a, p), p, p);
        // Returns the intent the tap queued, or null if nothing was started.
        return shadowOf(a).getNextStartedActivity();
    }

    static JsonObject stored(int reservationId) {
        // get() throws NoSuchElementException when no stored reservation has that id.
        return server.store().reservations.stream().filter(r -> r.get("RESERVATIONID").getAsInt() == reservationId).findFirst().get();
    }

    /** Picks the reason at the position in the cancel dialog and confirms. */
    static void cancelWith(int reason) {
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // The reason list is clicked by position without a view. In the test below, position 1
        // stores the reason No show.
        reasons.getListView().performItemClick(null, reason, reason);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The week strip's days: their dates (textId 0) or one of their texts, joined with "|". */
    static String strip(Activity a, int textId) {
        LinearLayout days = control(a, R.id.weekcalendarLayout);
        StringBuilder b = new StringBuilder();
        // textId 0 reads each day's CalendarDay tag date. Any other id reads that TextView, e.g.
        // R.id.rescount gives counts such as 4 Res. or No Res.
        for (int i = 0; i < days.getChildCount(); i++)
            b.append(i > 0 ? "|" : "").append(textId == 0 ? ((CalendarDay) days.getChildAt(i).getTag(R.id.TAG_DAY)).getDate()
                    : text(days.getChildAt(i), textId));
        return b.toString();
    }

    /** Today plus the days, as yyyy-MM-dd. */
    static String day(int days) {
        // Counts from now on the default calendar. Locale.US keeps the digits ASCII, e.g. day(-7)
        // is the date one week ago.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** The seven dates from today plus the days. */
    static String week(int from) {
        StringBuilder b = new StringBuilder(day(from));
        // week(7) gives seven consecutive dates starting a week from today, which is one forward
        // page of the strip.
        for (int k = 1; k < 7; k++) b.append('|').append(day(from + k));
        return b.toString();
    }

    /** Opens the toolbar's status menu and picks the item at the position (all, confirmed, tentative...). */
    static void pickStatus(Activity a, int position) {
        a.findViewById(R.id.statusBtn).performClick();
        // The status menu opens as a popup whose content is a ListView, taken here from the latest
        // popup window.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, position, position);
        settle();
    }

    @Test
    public void todaysListIsGroupedFilteredRefreshedAndSearched() throws Exception {
        ReservationsActivity a = open(this);
        assertEquals(TODAY, rows(a));
        assertEquals(day(0), ((TextView) control(a, R.id.etdate)).getText().toString());

        EditText search = control(a, R.id.inputSearch);
        search.setText("samir");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // Searching from the list does not filter in place; it queues a new ReservationsActivity
        // in search mode, which is then started with that intent.
        Intent found = shadowOf(a).getNextStartedActivity();
        assertEquals(1, found.getIntExtra("issearching", 0));
        ReservationsActivity results = start(ReservationsActivity.class, found);
        settle();
        assertEquals("Olive Room|Olive Room Hamra|Samir Tannous|", rows(results));
        search.setText("nobody");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("No reservations found", ShadowToast.getTextOfLatestToast());

        // Brand position 1 is Harbor Grill. The branch spinner then has three entries, and Olive
        // Room's rows disappear.
        select(a, R.id.brandSpinner, 1);
        assertEquals(3, ((Spinner) control(a, R.id.branchSpinner)).getCount());
        assertEquals("Harbor Grill|Harbor Grill Downtown|Rania Aboud|Omar Fares|Harbor Grill Marina|Maya Nassar|", rows(a));
        // Status menu item 4 leaves only Maya Nassar of this brand.
        pickStatus(a, 4);
        assertEquals("Harbor Grill|Harbor Grill Marina|Maya Nassar|", rows(a));
        // Branch position 1 narrows the list to Downtown, and both of its guests show.
        select(a, R.id.branchSpinner, 1);
        assertEquals("Harbor Grill|Harbor Grill Downtown|Rania Aboud|Omar Fares|", rows(a));

        // Marking Omar's record 11002 as cancelled directly in the store lets the refresh below
        // show that it has been dropped.
        stored(11002).addProperty("CANCELLED", -1);
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_container);
        // The refresh listener is private, so reflection fetches it and onRefresh is called as a
        // swipe would call it. setRefreshing(true) shows the spinner first, so the last assertion
        // checks that the reload turns it off.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();
        assertEquals("Harbor Grill|Harbor Grill Downtown|Rania Aboud|", rows(a));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void rowButtonsChangeTheReservationAndARowOpensTheEditor() {
        ReservationsActivity a = open(this);
        // Arrived stores ARRIVAL -1, shows Success!, relabels the row as Arrived and hides its
        // arrived button.
        click(a, "Rania Aboud", R.id.arrivedBtn);
        assertEquals(-1, stored(11001).get("ARRIVAL").getAsInt());
        assertEquals("Success!", ShadowToast.getTextOfLatestToast());
        assertEquals("Arrived", text(row(a, at(a, "Rania Aboud")), R.id.statusValue));
        assertEquals(View.GONE, row(a, at(a, "Rania Aboud")).findViewById(R.id.arrivedBtn).getVisibility());

        click(a, "Omar Fares", R.id.approveBtn);
        // Approve stores STATUS 1 on record 11002.
        assertEquals(1, stored(11002).get("STATUS").getAsInt());

        click(a, "Samir Tannous", R.id.cancelBtn);
        // Reason 1 stores CANCELLED -1 with the text No show. Samir leaves today's list, and
        // today's count falls from 4 to 3.
        cancelWith(1);
        assertEquals(-1, stored(21001).get("CANCELLED").getAsInt());
        assertEquals("No show", stored(21001).get("CANCEL_REASON").getAsString());
        assertEquals("Harbor Grill|Harbor Grill Downtown|Rania Aboud|Omar Fares|Harbor Grill Marina|Maya Nassar|", rows(a));
        assertTrue(strip(a, R.id.rescount).startsWith("3 Res.|"));

        click(a, "Maya Nassar", R.id.btn_call);
        // The call button opens the dialer on the stored mobile number; it does not place the
        // call.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + stored(12001).get("MOBILETEL").getAsString(), dial.getDataString());

        Intent edit = tapRow(a, "Maya Nassar");
        assertEquals(AddReservationActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isedit", false));
        assertEquals(12001, ((Reservation) edit.getSerializableExtra("reservation")).getRESERVATIONID());
    }

    @Test
    public void weekStripCountsEachDayAndATappedOrPickedDayIsListed() {
        ReservationsActivity a = open(this);
        assertEquals(week(0), strip(a, 0));
        // Counts run from today through six days ahead; today's 4 matches the four guests in
        // TODAY.
        assertEquals("4 Res.|1 Res.|1 Res.|1 Res.|No Res.|1 Res.|No Res.", strip(a, R.id.rescount));

        ((LinearLayout) control(a, R.id.weekcalendarLayout)).getChildAt(2).performClick();
        settle();
        assertEquals(day(2), ((TextView) control(a, R.id.etdate)).getText().toString());
        assertEquals("Olive Room|Olive Room Hamra|Rania Aboud|", rows(a));
        // This Rania Aboud is record 21002 at Olive Room. Rejecting it stores STATUS 0 and removes
        // it from that day's list, which then draws no rows.
        click(a, "Rania Aboud", R.id.rejectBtn);
        assertEquals(0, stored(21002).get("STATUS").getAsInt());
        assertEquals("", rows(a));

        a.findViewById(R.id.calendarBtn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, hence the minus one. The picked date, tomorrow,
        // becomes the first day of the strip, week(1).
        String[] next = day(1).split("-");
        picker.updateDate(Integer.parseInt(next[0]), Integer.parseInt(next[1]) - 1, Integer.parseInt(next[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(week(1), strip(a, 0));
        assertEquals("Harbor Grill|Harbor Grill Downtown|Maya Nassar|", rows(a));
    }

    @Test
    public void weekStripPagesSevenDaysForwardAndBackWithoutOverlap() {
        ReservationsActivity a = open(this);
        synchronized (server.store()) { // while the next page loads, the strip has no day to page from
            // The three clicks happen while this block holds the store's monitor. Whatever the app
            // does with clicks during a pending load, the strip must end one page on, at week(7).
            control(a, R.id.nextBtn).performClick();
            control(a, R.id.nextBtn).performClick();
            control(a, R.id.previousBtn).performClick();
        }
        settle();
        assertEquals(week(7), strip(a, 0));
        // Each page moves exactly seven days: forward to week(14), back to week(7), then two pages
        // back to week(-7), so adjacent pages share no day.
        control(a, R.id.nextBtn).performClick();
        settle();
        assertEquals(week(14), strip(a, 0));
        control(a, R.id.previousBtn).performClick();
        settle();
        assertEquals(week(7), strip(a, 0));
        control(a, R.id.previousBtn).performClick();
        settle();
        control(a, R.id.previousBtn).performClick();
        settle();
        assertEquals(week(-7), strip(a, 0));
        // Counts cover day(-7) through day(-1), with one reservation each on day(-3) and day(-1).
        assertEquals("No Res.|No Res.|No Res.|No Res.|1 Res.|No Res.|1 Res.", strip(a, R.id.rescount));
    }

    /** Search results come in the intent as the server grouped them; flagged-empty groups stay out. */
    @Test
    public void brandsAndBranchesWithoutReservationsAreLeftOut() {
        signIn();
        // Brand A is flagged has_reservations 0 and branch B1 is flagged 0. Only B, B2 and Cy Z
        // are drawn, even though A1 and B1 list reservations.
        ArrayList<GroupedBrand> found = new Gson().fromJson("[{BRAND_NAME:A,has_reservations:0,branches:[{BARANCHNAME:A1,"
                + "has_reservations:1,reservations:[{NAME:Al,FAMILYNAME:X}]}]},{BRAND_NAME:B,has_reservations:1,branches:["
                + "{BARANCHNAME:B1,has_reservations:0,reservations:[{NAME:Bo,FAMILYNAME:Y}]},{BARANCHNAME:B2,has_reservations:1,"
                + "reservations:[{NAME:Cy,FAMILYNAME:Z}]}]}]", new TypeToken<ArrayList<GroupedBrand>>() { }.getType());
        ReservationsActivity a = start(ReservationsActivity.class,
                new Intent().putExtra("issearching", 1).putExtra("reservationslist", found));
        settle();
        assertEquals("B|B2|Cy Z|", rows(a));
    }

    @Test
    public void openTablesOfTheChosenBranchOrAMessageWhenItHasNone() {
        ReservationsActivity a = open(this);
        // With no branch chosen, the open-tables action shows an alert instead of starting a
        // screen.
        a.findViewById(R.id.openTablesTxt).performClick();
        assertEquals("kindly select a branch", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        select(a, R.id.brandSpinner, 1);
        select(a, R.id.branchSpinner, 1);
        // Downtown's open tables are requested with custid 1101, and two tables are listed.
        OpenedTableActivity tables = openTables(a, 1101);
        assertEquals(2, ((ListView) tables.findViewById(R.id.tablesListview)).getAdapter().getCount());
        assertEquals(View.GONE, tables.findViewById(R.id.notablesmsgtxt).getVisibility());

        // Brand position 2 switches brands, and with no further branch pick the request carries
        // custid 1201. That branch has no open tables, so the list gets no adapter and the message
        // shows.
        select(a, R.id.brandSpinner, 2);
        tables = openTables(a, 1201);
        assertEquals(null, ((ListView) tables.findViewById(R.id.tablesListview)).getAdapter());
        assertEquals(View.VISIBLE, tables.findViewById(R.id.notablesmsgtxt).getVisibility());
    }

    private static OpenedTableActivity openTables(Activity a, int custid) {
        a.findViewById(R.id.openTablesTxt).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(custid, intent.getIntExtra("custid", 0));
        OpenedTableActivity tables = start(OpenedTableActivity.class, intent);
        settle();
        return tables;
    }

    @Test
    public void getReservationsShowsTheDaysFlatList() {
        ReservationsActivity a = open(this);
        select(a, R.id.brandSpinner, 1);
        // getReservations is called directly. It replaces the grouped view with a flat list of the
        // chosen brand's reservations for the day, with no separator rows.
        a.getReservations();
        settle();
        assertEquals("Rania Aboud|Maya Nassar|Omar Fares|", rows(a));
        // Tapping a row of the flat list still passes the full Reservation, here id 11002.
        assertEquals(11002, ((Reservation) tapRow(a, "Omar Fares").getSerializableExtra("reservation")).getRESERVATIONID());
    }
}
