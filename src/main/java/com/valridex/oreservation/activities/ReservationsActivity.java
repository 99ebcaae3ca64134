/*
 * Shows one day's reservations grouped by brand and branch, and lets staff change the day, filter,
 * search and act on a single reservation (arrival, approve, reject, cancel, call, edit). Every
 * list load goes through getGroupedReservations, which reads the shared fields selectedDate,
 * selectedBrand and selectedBranch plus a status string, calls the REST service and rebuilds the
 * list adapter in its Retrofit callback. The week strip is rebuilt by getNextSevenDaysBasedOndate
 * and getPreviousSevenDays from per-day counts the server returns, and its days are kept in
 * calendarDays. A search opens a second instance of this activity in search mode (issearching ==
 * 1) that carries the result list; after an action there it finishes and sends a
 * "refresh-reservations" local broadcast, and the instance underneath reloads when it receives it.
 * Tablets keep the filters in the activity layout, while phones put them in a list header view.
 */
package com.valridex.oreservation.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valridex.oreservation.R;
import com.valridex.oreservation.adapters.GroupedReservationsAdapter;
import com.valridex.oreservation.adapters.GroupedTableStyleReservationsAdapter;
import com.valridex.oreservation.adapters.ReservationsAdapter;
import com.valridex.oreservation.connectivity.RestClient;
import com.valridex.oreservation.helpers.Helper;
import com.valridex.oreservation.helpers.OmegaPreferences;
import com.valridex.oreservation.logic.OnlineActions;
import com.valridex.oreservation.modules.Branch;
import com.valridex.oreservation.modules.Brand;
import com.valridex.oreservation.modules.CalendarDay;
import com.valridex.oreservation.modules.CancelResevationResult;
import com.valridex.oreservation.modules.CustomDate;
import com.valridex.oreservation.modules.GetBrandsResult;
import com.valridex.oreservation.modules.GetCountByDatesResult;
import com.valridex.oreservation.modules.GetGroupedReservationsResult;
import com.valridex.oreservation.modules.GroupedBranch;
import com.valridex.oreservation.modules.GroupedBrand;
import com.valridex.oreservation.modules.Reason;
import com.valridex.oreservation.modules.Reservation;
import com.valridex.oreservation.modules.ReservationStatus;
import com.valridex.oreservation.modules.ReservationsResult;
import com.valridex.oreservation.modules.SetArrivalResult;
import com.valridex.oreservation.modules.SetReservationStatusResult;
import com.valridex.oreservation.toolbar.MainToolBar;
import com.valridex.oreservation.toolbar.ToolBarMode;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the one listener for spinner selections, clicks, pull-to-refresh and the status popup
 * menu, and is also passed to the row adapters; onClick handles ids such as btn_call and cancelBtn
 * that read a Reservation from the clicked view's tag.
 */
public class ReservationsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Shows the adapter built by the last successful load; each load sets a new adapter instead of
     * changing the old one.
     */
    private ListView reservationListview;
    /**
     * Adapters for the three list styles: the flat list from the no-argument getReservations,
     * grouped rows on phones and grouped table-style rows on tablets.
     */
    ReservationsAdapter adapter;
    GroupedReservationsAdapter groupedAdapter;
    GroupedTableStyleReservationsAdapter groupedTableAdapter;

    /**
     * Supplies the session value (getXsession) and the customer id (getOmegaCustId) sent with
     * every request in this class.
     */
    private OmegaPreferences omegaPreferences;
    /**
     * Days drawn in the week strip, in display order; entry i matches the TAG_DAY_INDEX stored on
     * the i-th day view. It is cleared before each strip request, so it is empty while a request
     * is in flight, and it stays empty in search mode, which never loads the strip.
     */
    private ArrayList<CalendarDay> calendarDays = new ArrayList<>();

    private ImageView nextBtn;
    private ImageView previousBtn;
    private Spinner brandSpinner;
    private Spinner branchSpinner;
    private Spinner statusSpinner;
    private RelativeLayout searchLayout;
    private EditText searchEditTxt;
    private ImageView closeSearchIcon;
    /**
     * Brand list from getBrands with an "All brands" entry inserted at index 0; the brand
     * spinner's adapter wraps this same list.
     */
    private List<Brand> brands;
    private LinearLayout weekcalendarLayout;
    private TextView etdate;
    /**
     * Kept in a field so the click handlers inside the dialog can dismiss it before they start
     * their action.
     */
    Dialog actionsDialog;
    /**
     * Cancel reasons from the getBrands response; both cancel pickers list them and send the
     * chosen reason's id, so they depend on that reply having arrived.
     */
    List<Reason> reasons;
    /**
     * The brand and branch chosen in the spinners; requests send their ids as text, or "" while
     * nothing has been selected yet.
     */
    private Brand selectedBrand;
    private Branch selectedBranch;
    /**
     * Index of the last day tapped in the strip; after a cancel or a refresh broadcast the strip
     * is requested again from its current first day with this index, so the same position stays
     * highlighted.
     */
    private int lastSelectedDayIndex;
    /**
     * Day sent with every reservation request, as yyyy-MM-dd; getDate sets it to today in
     * onCreate, and the date picker and strip taps change it later.
     */
    private String selectedDate;
    /**
     * 1 when this instance was started from a search with a result list; in that mode the filters,
     * calendar and titles are hidden, and actions finish the activity instead of reloading.
     */
    private int issearching;
    /**
     * Status chosen in the tablet status spinner. On phones statusSpinner is never filled, so this
     * stays null and requests send an empty status unless the popup menu passes one directly.
     */
    private ReservationStatus selectedStatus;
    private RelativeLayout calendarLayout;
    private LinearLayout detailsLayout;
    private LinearLayout titlesLayout;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Inflated without a parent; on phones it holds the search box, calendar and filters and is
     * attached to the list once, after the first successful grouped load.
     */
    private View headerView;
    /**
     * True when the isTablet resource is true; it decides where the filter views are looked up and
     * which adapter and row click behaviour are used.
     */
    boolean tabletSize;

    /**
     * Wires the views, reads the search-mode extras, then starts the loads. The order matters:
     * getDate sets selectedDate before any request reads it, and getBrands fills the brand spinner
     * whose selection callbacks drive the first tablet list load, since only phones call
     * getGroupedReservations directly here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservations);

        new MainToolBar(this, MainActivity.class, ToolBarMode.Add).BuildToolbar(this.getString(R.string.reservations));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.header_reservations_list, null);

        Intent intent = getIntent();
        omegaPreferences = new OmegaPreferences(ReservationsActivity.this);
        tabletSize = getResources().getBoolean(R.bool.isTablet);
        // On tablets the controls live in the activity layout and a status spinner exists.
        // fillReservationStatus is called only in this branch because statusSpinner is never
        // looked up on phones.
        if (tabletSize){
            weekcalendarLayout = (LinearLayout) findViewById(R.id.weekcalendarLayout);
            searchEditTxt = (EditText) findViewById(R.id.inputSearch);
            closeSearchIcon = (ImageView) findViewById(R.id.closeSearchIcon);
            nextBtn = (ImageView) findViewById(R.id.nextBtn);
            previousBtn = (ImageView) findViewById(R.id.previousBtn);
            searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
            calendarLayout = (RelativeLayout) findViewById(R.id.calendarLayout);
            detailsLayout = (LinearLayout) findViewById(R.id.detailsLayout);
            brandSpinner = (Spinner) findViewById(R.id.brandSpinner);
            branchSpinner = (Spinner) findViewById(R.id.branchSpinner);
            statusSpinner = (Spinner) findViewById(R.id.statusSpinner);
            etdate = (TextView) findViewById(R.id.etdate);
            fillReservationStatus();

        }else {
            // On phones the same controls come from headerView and scroll with the list; there is
            // no status spinner, and status filtering uses the popup menu opened from statusBtn.
            weekcalendarLayout = (LinearLayout) headerView.findViewById(R.id.weekcalendarLayout);
            searchEditTxt = (EditText) headerView.findViewById(R.id.inputSearch);
            closeSearchIcon = (ImageView) headerView.findViewById(R.id.closeSearchIcon);
            nextBtn = (ImageView) headerView.findViewById(R.id.nextBtn);
            previousBtn = (ImageView) headerView.findViewById(R.id.previousBtn);
            searchLayout = (RelativeLayout) headerView.findViewById(R.id.searchLayout);
            calendarLayout = (RelativeLayout) headerView.findViewById(R.id.calendarLayout);
            detailsLayout = (LinearLayout) headerView.findViewById(R.id.detailsLayout);
            brandSpinner = (Spinner) headerView.findViewById(R.id.brandSpinner);
            branchSpinner = (Spinner) headerView.findViewById(R.id.branchSpinner);
            etdate = (TextView) headerView.findViewById(R.id.etdate);

        }
       // These three views are looked up in the activity layout on both device types.
       reservationListview = (ListView) findViewById(R.id.reservationListview);
        titlesLayout = (LinearLayout) findViewById(R.id.titlesLayout);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

       // The activity receives clicks from the strip arrows, the close-search icon and the date
       // field, and onClick dispatches them by view id.
       closeSearchIcon.setOnClickListener(this);
       nextBtn.setOnClickListener(this);
       previousBtn.setOnClickListener(this);
       etdate.setOnClickListener(this);

        swipeLayout.setOnRefreshListener(this);
        // The search result arrives as a Serializable extra and is cast to a list of GroupedBrand.
        // Any exception while reading or drawing it, including a failed cast, drops back to normal
        // mode with issearching set to 0.
        try {
            issearching = intent.getIntExtra("issearching", 0);

            if (issearching == 1) {
                setGroupedReservationListview((ArrayList<GroupedBrand>) getIntent().getSerializableExtra("reservationslist"));
            }
        }catch (Exception e){
            issearching = 0;
        }
        // Only the keyboard's search action runs a search, using the typed text and no status.
        // Empty text is ignored, but the search action still returns true, so the event counts as
        // handled; every other action returns false.
        searchEditTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEditTxt.getText().toString() != null && ! searchEditTxt.getText().toString().isEmpty()){

                        getReservations(searchEditTxt.getText().toString(), "");
                    }
                    handled = true;
                }
                return handled;
            }
        });
       searchEditTxt.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
           }

           @Override
           public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
           }

           @Override
           public void afterTextChanged(Editable editable) {
           }
       });

        // Search mode shows only the result list, so every control that would change the date or
        // the filters is hidden.
        if (issearching == 1){
            searchLayout.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.GONE);
            calendarLayout.setVisibility(View.GONE);
            titlesLayout.setVisibility(View.GONE);
        }


       // Must run before the first request so that selectedDate is never null when it is sent.
       getDate();
        // Phones load the list at once; tablets wait for the spinner selection callbacks that
        // follow getBrands and fillReservationStatus.
        if (!tabletSize && issearching != 1)
        getGroupedReservations("", "");
       getBrands();
        // The strip starts at today with its first day highlighted; in search mode it is not
        // requested, so calendarDays stays empty.
        if (issearching != 1)
        getNextSevenDaysBasedOndate(Calendar.getInstance(), true, -1);

    }

    /**
     * One click handler for the activity's controls and the row buttons. The row cases read the
     * Reservation stored under TAG_RESERVATION on the clicked view, so any view that reaches those
     * cases must carry that tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addReservation:
                Intent intent = new Intent(ReservationsActivity.this , AddReservationActivity.class);
                intent.putExtra("isedit" , false);
                startActivity(intent);
                break;
            case R.id.calendarBtn:
            case R.id.etdate:
                // The picker opens on today's date. Year, month and day come from getTimeParam,
                // and the month is zero-based, as both Calendar and DatePickerDialog expect.
                int[] datetime = getTimeParam(true);
                long alarmTime = getCurrentTime(datetime[3], datetime[4]);
                final Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        ReservationsActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            // Only the first onDateSet call on this listener is acted on; later
                            // calls return without doing anything, so one pick gives one strip
                            // request and one list request.
                            boolean mFirst = true;

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                if (mFirst) {
                                    mFirst = false;
                                    // The picked day goes into selectedDate and the date field as
                                    // yyyy-MM-dd. The strip is then anchored on that day with the
                                    // day highlighted, and the list reloads with the current
                                    // status filter.
                                    calendar.set(year, monthOfYear, dayOfMonth);
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                    selectedDate = format.format(calendar.getTime());
                                    etdate.setText(format.format(calendar.getTime()));
                                    getNextSevenDaysBasedOndate(calendar, true, -1);
                                    getGroupedReservations("", selectedStatus != null && selectedStatus.getId() != 0? selectedStatus.getId()+"" : "");


                                }
                            }
                        },
                        datetime[0],
                        datetime[1],
                        datetime[2]);

                // Days before the current moment cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                datePickerDialog.show();
                break;
            case R.id.nextBtn:
                // With no strip loaded (a failed or still pending request) there is no anchor.
                if (calendarDays.isEmpty()) break;
                try {
                    // The day after the last day now in the strip becomes the anchor for a "next"
                    // request, and no day is highlighted on the new page.
                    String datestring = calendarDays.get(calendarDays.size() - 1).getDate();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(sdf.parse(datestring));
                    calendar1.add(Calendar.DATE, 1);
                    getNextSevenDaysBasedOndate(calendar1, false ,-1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.previousBtn:
                // Loads the page before the current strip; getPreviousSevenDays anchors it on the
                // day before the strip's first day, so it needs a loaded strip.
                if (!calendarDays.isEmpty()) getPreviousSevenDays();
                break;
            case R.id.openTablesTxt:
                // Opening tables needs one concrete branch. The "All branches" placeholder added
                // in onItemSelected is recognised by its label, compared without regard to case.
                if (selectedBranch != null && !selectedBranch.getBARANCHNAME().equalsIgnoreCase("all branches")){
                    Intent intent1 = new Intent(ReservationsActivity.this, OpenedTableActivity.class);
                    intent1.putExtra("custid", selectedBranch.getOMEGA_CUSTID());
                    startActivity(intent1);
                }else {
                    Helper.prepareDialog(ReservationsActivity.this, "kindly select a branch", "");
                }
                break;
            case R.id.btn_call:
                Reservation res = (Reservation) v.getTag(R.id.TAG_RESERVATION);
                // ACTION_DIAL opens the dialer with the reservation's mobile number filled in, and
                // the user still places the call. The callLayout case below does the same from
                // another view.
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" + res.getMOBILETEL()));
                startActivity(call);
                break;
            case R.id.callLayout:
                Reservation res1 = (Reservation) v.getTag(R.id.TAG_RESERVATION);
                Intent call1 = new Intent(Intent.ACTION_DIAL);
                call1.setData(Uri.parse("tel:" + res1.getMOBILETEL()));
                startActivity(call1);
                break;
            case R.id.cancelBtn:
                final Reservation reservation = (Reservation) v.getTag(R.id.TAG_RESERVATION);
                // The cancel reason picker lists every reason from getBrands, with the first one
                // preselected.
                final ArrayAdapter<Reason> arrayAdapter = new ArrayAdapter<Reason>(ReservationsActivity.this, android.R.layout.select_dialog_singlechoice);
                for (int i = 0; i < reasons.size(); i++) {
                    arrayAdapter.add(reasons.get(i));
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(ReservationsActivity.this);
                builder.setSingleChoiceItems(arrayAdapter, 0, null)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // OK reads the checked position from the dialog's list and sends
                                // that reason's id together with the tagged reservation.
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                Reason reason = arrayAdapter.getItem(selectedPosition);
                                cancelReservation(reservation, reason.getID());
                                dialog.dismiss();
                            }
                        })
                        .show();

                break;
            case R.id.arrivedBtn:

                setArrival((Reservation) v.getTag(R.id.TAG_RESERVATION));
                break;
            case R.id.approveBtn:
                // Approve sends status 1 and reject sends 0 for the tagged reservation, and
                // setReservationStatus handles the reply.
                setReservationStatus((Reservation) v.getTag(R.id.TAG_RESERVATION), 1);
                break;
            case R.id.rejectBtn:
                setReservationStatus((Reservation) v.getTag(R.id.TAG_RESERVATION), 0);
                break;
            case R.id.statusBtn:
                // On phones this popup takes the place of the status spinner; onMenuItemClick
                // handles the chosen item.
                PopupMenu popup = new PopupMenu(ReservationsActivity.this, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(ReservationsActivity.this);
                popup.show();
                break;
        }

    }

    /**
     * Returns the current moment as {year, month, day, hour, minute}, each read from its own
     * Calendar.getInstance(), with the month zero-based as Calendar gives it; at 14:05, time[3] is
     * 14 and time[4] is 5.
     */
    private int[] getTimeParam(boolean minDate)
    {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DATE);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int min = Calendar.getInstance().get(Calendar.MINUTE);

        int[] time = new int[5];
        time[0] = year;
        time[1] = month;
        time[2] = day;
        time[3] = hour;
        time[4] = min;

        return time;
    }
    /**
     * Today's date at the given hour and minute, in epoch milliseconds; seconds and milliseconds
     * keep their current values.
     */
    private long getCurrentTime(int hour, int min) {
        Calendar cal_Current = Calendar.getInstance();
        cal_Current.set(Calendar.HOUR_OF_DAY, hour);
        cal_Current.set(Calendar.MINUTE, min);
        return cal_Current.getTimeInMillis();
    }

    /**
     * Pull-to-refresh reloads the list with the current status filter. In search mode there is no
     * query to repeat, so the indicator is only stopped.
     */
    @Override
    public void onRefresh() {
        if (issearching == 1){
            swipeLayout.setRefreshing(false);
        }else {
            getGroupedReservations("", selectedStatus != null && selectedStatus.getId() != 0? selectedStatus.getId()+"" : "");
        }
    }


    /**
     * Maps each popup item to the status id sent to the server: all sends "", confirmed 1,
     * tentative 2, waiting list 3 and arrived 4, the same ids fillReservationStatus uses. The
     * choice applies to this request only and selectedStatus is left unchanged, so a later refresh
     * sends the status held in selectedStatus.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.all:
                getGroupedReservations("", "");
                return true;
            case R.id.waitinglist:
                getGroupedReservations("", 3 + "");
                return true;
            case R.id.arrived:
                getGroupedReservations("",  4 + "");
                return true;
            case R.id.tentative:
                getGroupedReservations("",  2 + "");
                return true;
            case R.id.confirmed:
                getGroupedReservations("", 1 + "");
                return true;
        }

        return false;
    }

    /**
     * Handles all three spinners, told apart by the spinner's id. Each selection stores the chosen
     * item and reloads the list. The status is sent as its id in text, so 3 becomes "3", while id
     * 0 ("All") or no selection sends "".
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.brandSpinner:
                selectedBrand = (Brand) parent.getAdapter().getItem(position);
                // A brand with several branches gets a copy of its branch list with an "All
                // branches" entry put first, so the brand's own list is not changed. In this case
                // and the next, the reload comes from the branch spinner's selection callback once
                // the new adapter is shown, not from here.
                if (selectedBrand.getBranches() != null && selectedBrand.getBranches().size() > 1){
                    Branch branch = new Branch(0,0,0,"All branches");
                    List<Branch> brachlist = new ArrayList<>(selectedBrand.getBranches());
                    brachlist.add(0, branch);
                    ArrayAdapter<Branch> adapter = new ArrayAdapter<Branch>(ReservationsActivity.this, android.R.layout.simple_spinner_item, brachlist);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    branchSpinner.setAdapter(adapter);
                    branchSpinner.setOnItemSelectedListener(this);
                }else if (selectedBrand.getBranches() != null && selectedBrand.getBranches().size() == 1){
                    // A single branch is shown alone, with no "All branches" entry, so that branch
                    // is the selection.
                    ArrayAdapter<Branch> adapter = new ArrayAdapter<Branch>(ReservationsActivity.this, android.R.layout.simple_spinner_item, selectedBrand.getBranches());
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    branchSpinner.setAdapter(adapter);
                    branchSpinner.setOnItemSelectedListener(this);
                }

                else {
                    // With a null or empty branch list, the branch spinner gets only the
                    // placeholder, and the list is reloaded here directly.
                    Branch branch = new Branch(0,0,0,"All branches");
                    List<Branch> brachlist = new ArrayList<>();
                    brachlist.add(branch);
                    ArrayAdapter<Branch> adapter = new ArrayAdapter<Branch>(ReservationsActivity.this, android.R.layout.simple_spinner_item, brachlist);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    branchSpinner.setAdapter(adapter);
                    branchSpinner.setOnItemSelectedListener(this);
                    getGroupedReservations("", selectedStatus != null && selectedStatus.getId() != 0? "" + selectedStatus.getId() : "");
                }
                break;
            case R.id.branchSpinner:
                // The request sends the stored branch's getBRANCHID() as text.
                selectedBranch = (Branch) parent.getAdapter().getItem(position);
                getGroupedReservations("", selectedStatus != null && selectedStatus.getId() != 0? selectedStatus.getId()+"" : "");
                break;
            case R.id.statusSpinner:
                // Only reached on tablets, the one place statusSpinner is filled.
                selectedStatus = (ReservationStatus) parent.getAdapter().getItem(position);
                getGroupedReservations("", selectedStatus != null && selectedStatus.getId() != 0? selectedStatus.getId()+"" : "");
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Sets selectedDate and the date field to today as yyyy-MM-dd and returns the same string, or
     * "" if formatting throws.
     */
    private String getDate() {

        String todayAsString = "";
        try {
            Calendar calBegin = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            selectedDate = df.format(calBegin.getTime());
            etdate.setText(df.format(calBegin.getTime()));
            todayAsString = df.format(calBegin.getTime());
        } catch (Exception e) {
            return "";
        }
        return todayAsString;
    }
    /**
     * Rebuilds the week strip from a "next" getCountByDates request anchored on current, sent as
     * yyyy-MM-dd. The server decides which days come back and how many; each one becomes a
     * CalendarDay in calendarDays and a day view with the weekday, the month and day, and the
     * reservation count. With isOnDateClick false nothing is highlighted; with true, index
     * position is highlighted, or the first day when position is -1.
     */
    private void getNextSevenDaysBasedOndate(Calendar current, boolean isOnDateClick, int position){
        SimpleDateFormat originalFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat daynameFmt = new SimpleDateFormat("EE", Locale.ENGLISH);
        SimpleDateFormat daynumberFmt = new SimpleDateFormat("MMMd", Locale.ENGLISH);

        int width = getScreenWidth(this);
        // Old days and views are removed before the request is sent, so a failed request leaves
        // the strip empty.
        calendarDays.clear();
        weekcalendarLayout.removeAllViews();
        // Each request ends with dismissDialog on this object in both its success and failure
        // paths, so every callback path must keep that call.
        final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(ReservationsActivity.this);
        RestClient.getInstance(ReservationsActivity.this).getCMSService().getCountByDates(omegaPreferences.getXsession(),
                omegaPreferences.getOmegaCustId(), "next", originalFmt.format(current.getTime()), new Callback<GetCountByDatesResult>() {
                    @Override
                    public void success(GetCountByDatesResult getCountByDatesResult, Response response) {

                        // Index i follows the server's order and is stored as TAG_DAY_INDEX;
                        // dayOnClickListener saves it as lastSelectedDayIndex so it can be
                        // restored later.
                        for (int i = 0 ; i < getCountByDatesResult.getResponse().getDays().size(); i++)
                        {
                            CustomDate date = getCountByDatesResult.getResponse().getDays().get(i);
                            CalendarDay item;
                            Calendar dateCalendar = null;
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                dateCalendar = Calendar.getInstance();
                                dateCalendar.setTime(sdf.parse(getCountByDatesResult.getResponse().getDays().get(i).getDate()));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // With position -1, only day 0 is selected. With position 3, only the
                            // fourth day is selected. A position beyond the returned days
                            // highlights none.
                            if (isOnDateClick){
                                if (position == -1){
                                    if (i == 0){
                                        item = new CalendarDay(date.getDate(), true, dateCalendar.getTime());
                                    }else {
                                        item = new CalendarDay(date.getDate(), false, dateCalendar.getTime());
                                    }
                                }else {
                                        if (i == position){
                                            item = new CalendarDay(date.getDate(), true, dateCalendar.getTime());
                                        }else {
                                            item = new CalendarDay(date.getDate(), false, dateCalendar.getTime());
                                        }
                                }
                            }
                            else {
                                item = new CalendarDay(date.getDate(), false, dateCalendar.getTime());
                            }
                            calendarDays.add(item);

                            View dayItemView = LayoutInflater.from(ReservationsActivity.this).inflate(R.layout.item_days, null);
                            TextView dayname = (TextView) dayItemView.findViewById(R.id.dayname);
                            TextView daynumber = (TextView) dayItemView.findViewById(R.id.daynumber);
                            TextView rescount = (TextView) dayItemView.findViewById(R.id.rescount);
                            dayname.setText(daynameFmt.format(dateCalendar.getTime()));
                            daynumber.setText(daynumberFmt.format(dateCalendar.getTime()));
                            // A count of zero or less shows "No Res." in red; otherwise the count
                            // is shown in green, so 4 gives "4 Res.".
                            if (date.getCount() <= 0){
                                rescount.setTextColor(getResources().getColor(R.color.red));
                                rescount.setText("No Res.");
                            }else {
                                rescount.setTextColor(getResources().getColor(R.color.green));
                                rescount.setText(date.getCount() + " Res.");
                            }
                            dayItemView.setTag(R.id.TAG_DAY, item);
                            dayItemView.setTag(R.id.TAG_DAY_INDEX, i);
                            LinearLayout.LayoutParams param;
                            // Each day gets an equal share of the screen width. On a 1080-pixel
                            // phone that is 1080/6 = 180 pixels per day, and on a 1600-pixel
                            // tablet 1600/8 = 200; integer division drops any remainder.
                            if (getResources().getBoolean(R.bool.isTablet)){
                                param = new LinearLayout.LayoutParams(width/8, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }else {
                                param = new LinearLayout.LayoutParams(width/6, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            dayItemView.setLayoutParams(param);
                            if (item.isSelected()){
                                dayItemView.setBackgroundResource(R.drawable.bg_day_selected_item);
                            }
                            weekcalendarLayout.addView(dayItemView, param);
                            // All day views share dayOnClickListener, which reads the two tags set
                            // above.
                            dayItemView.setOnClickListener(dayOnClickListener);
                        }

                        onlineActions.dismissDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        onlineActions.dismissDialog();
                    }
                });


    }
    /**
     * Builds the page before the current strip as a "previous" request anchored on the day before
     * the strip's first day, with no day highlighted. calendarDays must be non-empty when this is
     * called, because its day 0 supplies the anchor.
     */
    private void getPreviousSevenDays(){
        SimpleDateFormat originalFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat daynameFmt = new SimpleDateFormat("EE", Locale.ENGLISH);
        SimpleDateFormat daynumberFmt = new SimpleDateFormat("MMMd", Locale.ENGLISH);
        Calendar calendar = null;
        try {
            String datestring= calendarDays.get(0).getDate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(datestring));
            // If the strip starts on day D, the request is anchored on D - 1.
            calendar.add(Calendar.DATE, -1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int width = getScreenWidth(this);
        // Clearing happens only after the anchor has been read, because the anchor comes from the
        // list being cleared.
        calendarDays.clear();
        weekcalendarLayout.removeAllViews();
        final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(ReservationsActivity.this);
        RestClient.getInstance(ReservationsActivity.this).getCMSService().getCountByDates(omegaPreferences.getXsession(),
                omegaPreferences.getOmegaCustId(), "previous", originalFmt.format(calendar.getTime()), new Callback<GetCountByDatesResult>() {
                    @Override
                    public void success(GetCountByDatesResult getCountByDatesResult, Response response) {

                        List<CustomDate> list  = getCountByDatesResult.getResponse().getDays();
                        // The returned list is reversed in place, so the day the server returns
                        // last is drawn first and gets index 0.
                        Collections.reverse(list);
                        for (int i = 0 ; i < list.size(); i++)
                        {
                            CustomDate date = list.get(i);
                            CalendarDay item;
                            Calendar dateCalendar = null;
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                dateCalendar = Calendar.getInstance();
                                dateCalendar.setTime(sdf.parse(list.get(i).getDate()));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Days on this page are never marked selected, so no highlight appears
                            // until the user taps a day.
                            item = new CalendarDay(date.getDate(), false, dateCalendar.getTime());
                            calendarDays.add(item);
                            View dayItemView = LayoutInflater.from(ReservationsActivity.this).inflate(R.layout.item_days, null);
                            TextView dayname = (TextView) dayItemView.findViewById(R.id.dayname);
                            TextView daynumber = (TextView) dayItemView.findViewById(R.id.daynumber);
                            TextView rescount = (TextView) dayItemView.findViewById(R.id.rescount);
                            dayname.setText(daynameFmt.format(dateCalendar.getTime()));
                            daynumber.setText(daynumberFmt.format(dateCalendar.getTime()));
                            if (date.getCount() <= 0){
                                rescount.setTextColor(getResources().getColor(R.color.red));
                                rescount.setText("No Res.");
                            }else {
                                rescount.setTextColor(getResources().getColor(R.color.green));
                                rescount.setText(date.getCount() + " Res.");
                            }
                            dayItemView.setTag(R.id.TAG_DAY, item);
                            dayItemView.setTag(R.id.TAG_DAY_INDEX, i);
                            LinearLayout.LayoutParams param;
                            if (getResources().getBoolean(R.bool.isTablet)){
                                param = new LinearLayout.LayoutParams(width/8, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }else {
                                // Phones divide by 6, as in getNextSevenDaysBasedOndate.
                                param = new LinearLayout.LayoutParams(width/6, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            dayItemView.setLayoutParams(param);
                            if (item.isSelected()){
                                dayItemView.setBackgroundResource(R.drawable.bg_day_selected_item);
                            }
                            weekcalendarLayout.addView(dayItemView, param);
                            dayItemView.setOnClickListener(dayOnClickListener);
                        }
                        onlineActions.dismissDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        onlineActions.dismissDialog();
                    }
                });


    }

    /**
     * Tapping a day clears every highlight in the strip, highlights the tapped view, makes its
     * date the selected date shown in the date field, remembers its index, and reloads the list
     * with the current status. Any exception, including a view that lacks either tag, is caught
     * and ignored.
     */
    private View.OnClickListener dayOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            try {

                for (int i = 0; i < weekcalendarLayout.getChildCount(); i++){
                    weekcalendarLayout.getChildAt(i).setBackgroundResource(R.drawable.bg_day_item);
                }

                CalendarDay item = (CalendarDay) v.getTag(R.id.TAG_DAY);
                lastSelectedDayIndex = (Integer) v.getTag(R.id.TAG_DAY_INDEX);
                
                selectedDate = item.getDate();
                etdate.setText(selectedDate);
                v.setBackgroundResource(R.drawable.bg_day_selected_item);
                getGroupedReservations("", selectedStatus != null && selectedStatus.getId() != 0? selectedStatus.getId()+"" : "");
                
            }catch (Exception e){}
        }
    };

    /**
     * Loads the day's reservations as a flat list through the getReservations endpoint, sending
     * the current date, brand and branch (empty text when none is chosen) and a final argument of
     * 0, and shows them through setReservationListview.
     */
    public void getReservations(){
    final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(ReservationsActivity.this);
    RestClient.getInstance(ReservationsActivity.this).getCMSService().getReservations(omegaPreferences.getXsession(), selectedDate ,
            omegaPreferences.getOmegaCustId(), selectedBrand == null? "" : selectedBrand.getID()+"",
            selectedBranch !=null ? selectedBranch.getBRANCHID()+"" : "", 0, new Callback<ReservationsResult>() {
        @Override
        public void success(ReservationsResult reservationsResult, Response response) {
            ArrayList<Reservation> reservations = reservationsResult.getResponse().getReservations();
            setReservationListview(reservations);
            if (swipeLayout != null)
                swipeLayout.setRefreshing(false);
            onlineActions.dismissDialog();
        }

        @Override
        public void failure(RetrofitError error) {
            if (swipeLayout != null)
                swipeLayout.setRefreshing(false);
            onlineActions.dismissDialog();
        }
    });
}
    /**
     * Search: sends the typed key to the grouped endpoint together with the current date, brand
     * and branch filters. The current instance keeps its own list and state.
     */
    public void getReservations(String searchKey, String status){
        final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(ReservationsActivity.this);
        RestClient.getInstance(ReservationsActivity.this).getCMSService().getGroupedReservations(omegaPreferences.getXsession(), selectedDate ,
                omegaPreferences.getOmegaCustId(), selectedBrand == null? "" : selectedBrand.getID()+"",
                selectedBranch !=null ? selectedBranch.getBRANCHID()+"" : "", searchKey, status , new Callback<GetGroupedReservationsResult>() {
                    @Override
                    public void success(GetGroupedReservationsResult getGroupedReservationsResult, Response response) {
                        ArrayList<GroupedBrand> reservations = getGroupedReservationsResult.getResponse().getBrands();
                        // A non-empty result starts a new instance of this activity in search
                        // mode, with the brand list as an extra; an empty or null result only
                        // shows a toast.
                        if (reservations != null && reservations.size() > 0){
                            Intent intent = new Intent(ReservationsActivity.this, ReservationsActivity.class);
                            intent.putExtra("issearching", 1);
                            intent.putExtra("reservationslist", reservations);
                            startActivity(intent);
                        }else {
                            Toast.makeText(ReservationsActivity.this, "No reservations found", Toast.LENGTH_LONG).show();
                        }

                        onlineActions.dismissDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        onlineActions.dismissDialog();
                    }
                });
    }

    /**
     * Main list load. It sends selectedDate, the brand id and the branch id (empty text when
     * null), the search key and the status text, then rebuilds the whole adapter from the
     * response. setGroupedReservationListview repeats the same nested walk, so any change to the
     * grouping belongs in both places.
     */
    public void getGroupedReservations(String searchKey, String status){
        final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(ReservationsActivity.this);
        RestClient.getInstance(ReservationsActivity.this).getCMSService().getGroupedReservations(omegaPreferences.getXsession(), selectedDate ,
                omegaPreferences.getOmegaCustId(), selectedBrand == null? "" : selectedBrand.getID()+"",
                selectedBranch !=null ? selectedBranch.getBRANCHID()+"" : "", searchKey, status, new Callback<GetGroupedReservationsResult>() {
                    @Override
                    public void success(GetGroupedReservationsResult getGroupedReservationsResult, Response response) {
                        // tabletSize is read again from resources inside the callback, and the
                        // field is overwritten before the adapter is chosen.
                        tabletSize = getResources().getBoolean(R.bool.isTablet);
                        if (tabletSize){
                            groupedTableAdapter =  new GroupedTableStyleReservationsAdapter(ReservationsActivity.this, ReservationsActivity.this);
                            // Rows are added depth-first: a brand header, then for each branch a
                            // branch header followed by its reservations. A brand or branch whose
                            // has_reservations flag is not 1 is skipped with everything under it.
                            // Example: brand A (flag 1) with branch X (flag 1, two reservations)
                            // and branch Y (flag 0), then brand B (flag 0), gives four rows: the A
                            // header, the X header, reservation 1 and reservation 2.
                            for (int brandIndex = 0; brandIndex < getGroupedReservationsResult.getResponse().getBrands().size(); brandIndex++){
                                if (getGroupedReservationsResult.getResponse().getBrands().get(brandIndex).getHas_reservations() == 1){
                                    groupedTableAdapter.addBrandSectionHeaderItem(getGroupedReservationsResult.getResponse().getBrands().get(brandIndex).getBRAND_NAME());
                                    for (int branchIndex = 0; branchIndex < getGroupedReservationsResult.getResponse().getBrands().get(brandIndex).getBranches().size(); branchIndex++){
                                        if (getGroupedReservationsResult.getResponse().getBrands().get(brandIndex).getBranches().get(branchIndex).getHas_reservations() == 1){
                                            groupedTableAdapter.addBranchSectionHeaderItem(getGroupedReservationsResult.getResponse().getBrands().get(brandIndex).getBranches().get(branchIndex));
                                            for (int index = 0; index < getGroupedReservationsResult.getResponse().getBrands().get(brandIndex).getBranches().get(branchIndex).getReservations().size() ; index++){
                                                groupedTableAdapter.addItem(getGroupedReservationsResult.getResponse().getBrands().get(brandIndex).getBranches().get(branchIndex).getReservations().get(index));
                                            }
                                        }
                                    }
                                }
                            }
                            reservationListview.setAdapter(groupedTableAdapter);
                            reservationListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Reservation reservation = (Reservation) view.getTag(R.id.TAG_RESERVATION);
                                    // On tablets, a reservation whose getARRIVAL() is -1 opens the
                                    // editor in edit mode, and any other value opens the actions
                                    // dialog. The Reservation comes from the row view's tag, not
                                    // from the position.
                                    if (reservation.getARRIVAL() == -1){
                                        Intent intent = new Intent(ReservationsActivity.this , AddReservationActivity.class);
                                        intent.putExtra("isedit" , true);
                                        intent.putExtra("reservation", reservation);
                                        startActivity(intent);

                                    }else {
                                        showActionsDialog(reservation);
                                    }
                                }
                            });
                        }else {
                            groupedAdapter =  new GroupedReservationsAdapter(ReservationsActivity.this, ReservationsActivity.this);
                            for (int brandIndex = 0; brandIndex < getGroupedReservationsResult.getResponse().getBrands().size(); brandIndex++){
                                if (getGroupedReservationsResult.getResponse().getBrands().get(brandIndex).getHas_reservations() == 1){
                                    groupedAdapter.addBrandSectionHeaderItem(getGroupedReservationsResult.getResponse().getBrands().get(brandIndex).getBRAND_NAME());
                                    for (int branchIndex = 0; branchIndex < getGroupedReservationsResult.getResponse().getBrands().get(brandIndex).getBranches().size(); branchIndex++){
                                        if (getGroupedReservationsResult.getResponse().getBrands().get(brandIndex).getBranches().get(branchIndex).getHas_reservations() == 1){
                                            groupedAdapter.addBranchSectionHeaderItem(getGroupedReservationsResult.getResponse().getBrands().get(brandIndex).getBranches().get(branchIndex));
                                            for (int index = 0; index < getGroupedReservationsResult.getResponse().getBrands().get(brandIndex).getBranches().get(branchIndex).getReservations().size() ; index++){
                                                groupedAdapter.addItem(getGroupedReservationsResult.getResponse().getBrands().get(brandIndex).getBranches().get(branchIndex).getReservations().get(index));
                                            }
                                        }
                                    }
                                }
                            }
                            reservationListview.setAdapter(groupedAdapter);
                            // On phones every reservation row opens the editor in edit mode.
                            reservationListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Reservation reservation = (Reservation) view.getTag(R.id.TAG_RESERVATION);
                                    Intent intent = new Intent(ReservationsActivity.this , AddReservationActivity.class);
                                    intent.putExtra("isedit" , true);
                                    intent.putExtra("reservation", reservation);
                                    startActivity(intent);
                                }
                            });
                        }
                        // The phone header is attached once and is not selectable; later loads
                        // find a header already present and skip this step. ListView counts
                        // headers in item positions, and the click handlers avoid the offset by
                        // reading the Reservation from the view tag.
                        if (!tabletSize)
                        if (reservationListview.getHeaderViewsCount() <= 0)
                            reservationListview.addHeaderView(headerView, null, false);
                        if (swipeLayout != null)
                            swipeLayout.setRefreshing(false);
                        onlineActions.dismissDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (swipeLayout != null)
                            swipeLayout.setRefreshing(false);
                        // An error of kind NETWORK also shows a no-connection dialog; any other
                        // failure only stops the refresh indicator and dismisses.
                        if (error.getKind() != null && error.getKind().name() != null &&  error.getKind().name().equalsIgnoreCase("NETWORK")) {
                            Helper.prepareDialog(ReservationsActivity.this, "No internet connection!", "");
                        }
                        onlineActions.dismissDialog();
                    }
                });
    }
    /**
     * Builds the action dialog for one reservation. Arrived and cancel are shown only when
     * getARRIVAL() and getCHECKOUT() both differ from -1; otherwise they are made INVISIBLE and
     * keep their space. A reservation with status 2, which fillReservationStatus labels Tentative,
     * and CANCELLED 0 gets the approve and reject row in place of the usual actions row. Every
     * action dismisses the dialog first and then starts its request.
     */
    private void showActionsDialog(Reservation reservation){

        actionsDialog = new Dialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.reservations_actions_dialog, null);
        RelativeLayout arrivedLayout = (RelativeLayout) dialogView.findViewById(R.id.arrivedLayout);
        RelativeLayout cancelLayout = (RelativeLayout) dialogView.findViewById(R.id.cancelLayout);
        RelativeLayout actionsLayout = (RelativeLayout) dialogView.findViewById(R.id.actionsLayout);
        RelativeLayout actionsLayout1 = (RelativeLayout) dialogView.findViewById(R.id.actionsLayout1);
        RelativeLayout approveLayout = (RelativeLayout) dialogView.findViewById(R.id.approveLayout);
        RelativeLayout rejectLayout = (RelativeLayout) dialogView.findViewById(R.id.rejectLayout);
        if (reservation.getARRIVAL() != -1 && reservation.getCHECKOUT() != -1){
             arrivedLayout.setVisibility(View.VISIBLE);
             cancelLayout.setVisibility(View.VISIBLE);
        }else {
            arrivedLayout.setVisibility(View.INVISIBLE);
            cancelLayout.setVisibility(View.INVISIBLE);
        }
        if (reservation.getSTATUS() == 2 && reservation.getCANCELLED() == 0){
            actionsLayout.setVisibility(View.GONE);
            actionsLayout1.setVisibility(View.VISIBLE);
        }else {
            actionsLayout.setVisibility(View.VISIBLE);
            actionsLayout1.setVisibility(View.GONE);
        }
        RelativeLayout detailsLayout = (RelativeLayout) dialogView.findViewById(R.id.detailsLayout);
        detailsLayout.setTag(R.id.TAG_RESERVATION, reservation);
        // Details opens the editor in edit mode for this reservation.
        detailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionsDialog.dismiss();
                Intent intent = new Intent(ReservationsActivity.this , AddReservationActivity.class);
                intent.putExtra("isedit" , true);
                intent.putExtra("reservation", reservation);
                startActivity(intent);
            }
        });
        arrivedLayout.setTag(R.id.TAG_RESERVATION, reservation);
        arrivedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionsDialog.dismiss();
                setArrival(reservation);
            }
        });
        arrivedLayout.setTag(R.id.TAG_RESERVATION, reservation);
        arrivedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionsDialog.dismiss();
                setArrival(reservation);
            }
        });
        approveLayout.setTag(R.id.TAG_RESERVATION, reservation);
        approveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionsDialog.dismiss();
                setReservationStatus(reservation, 1);
            }
        });
        // Reject sends 0 and approve sends 1, the same values the row buttons in onClick use.
        rejectLayout.setTag(R.id.TAG_RESERVATION, reservation);
        rejectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionsDialog.dismiss();
                setReservationStatus(reservation, 0);
            }
        });
        cancelLayout.setTag(R.id.TAG_RESERVATION, reservation);
        // Cancel reads the reservation back from the view's tag and shows the reason picker with
        // the first reason preselected. On OK it cancels with the checked reason's id.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionsDialog.dismiss();
                final Reservation reservation = (Reservation) v.getTag(R.id.TAG_RESERVATION);
                final ArrayAdapter<Reason> arrayAdapter = new ArrayAdapter<Reason>(ReservationsActivity.this, android.R.layout.select_dialog_singlechoice);
                for (int i = 0; i < reasons.size(); i++) {
                    arrayAdapter.add(reasons.get(i));
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(ReservationsActivity.this);
                builder.setSingleChoiceItems(arrayAdapter, 0, null)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                Reason reason = arrayAdapter.getItem(selectedPosition);
                                cancelReservation(reservation, reason.getID());
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        actionsDialog.setContentView(dialogView);
        actionsDialog.show();
    }


    /**
     * Marks a reservation as arrived, using the reservation's own customer id and reservation id
     * rather than the selected filters. On success, a search-mode instance finishes and broadcasts
     * "refresh-reservations" so the instance underneath reloads; otherwise this list reloads with
     * the current status. The week strip is not requested again here.
     */
    public void setArrival(final Reservation reservation){
        final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(ReservationsActivity.this);
        RestClient.getInstance(ReservationsActivity.this).getCMSService().setArrival(omegaPreferences.getXsession(), reservation.getOMEGA_CUSTID(),
                reservation.getRESERVATIONID(), new Callback<SetArrivalResult>() {
                    @Override
                    public void success(SetArrivalResult setArrivalResult, Response response) {
                    if (issearching == 1){
                        ReservationsActivity.this.finish();
                        Intent intent = new Intent("refresh-reservations");
                        LocalBroadcastManager.getInstance(ReservationsActivity.this).sendBroadcast(intent);
                    }else {
                        getGroupedReservations("",  selectedStatus != null && selectedStatus.getId() != 0? selectedStatus.getId()+"" : "");
                    }
                        Toast.makeText(ReservationsActivity.this, "Success!", Toast.LENGTH_LONG).show();
                        onlineActions.dismissDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getKind() != null && error.getKind().name() != null &&  error.getKind().name().equalsIgnoreCase("NETWORK")) {
                            Helper.prepareDialog(ReservationsActivity.this, "No internet connection!", "");
                        }
                        onlineActions.dismissDialog();
                    }
                });

    }

    /**
     * Sends a status change for one reservation. A reply whose status text is "FAILED", in any
     * letter case, shows the server's message and skips the refresh. Any other reply counts as
     * success and refreshes the same way setArrival does.
     */
    public void setReservationStatus(final Reservation reservation, int status){
        final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(ReservationsActivity.this);
        RestClient.getInstance(ReservationsActivity.this).getCMSService().setReservationStatus(omegaPreferences.getXsession(), reservation.getOMEGA_CUSTID(),
                reservation.getRESERVATIONID(), status, new Callback<SetReservationStatusResult>() {
                    @Override
                    public void success(SetReservationStatusResult statusResult, Response response) {
                        if (statusResult != null && statusResult.getResponse() != null && statusResult.getResponse().getStatus().equalsIgnoreCase("FAILED")){
                            Helper.prepareDialog(ReservationsActivity.this, statusResult.getResponse().getMessage(), "");
                        }else {
                            if (issearching == 1){
                                ReservationsActivity.this.finish();
                                Intent intent = new Intent("refresh-reservations");
                                LocalBroadcastManager.getInstance(ReservationsActivity.this).sendBroadcast(intent);
                            }else {
                                getGroupedReservations("",  selectedStatus != null && selectedStatus.getId() != 0? selectedStatus.getId()+"" : "");
                            }
                            Toast.makeText(ReservationsActivity.this, "Success!", Toast.LENGTH_LONG).show();
                        }

                        onlineActions.dismissDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getKind() != null && error.getKind().name() != null &&  error.getKind().name().equalsIgnoreCase("NETWORK")) {
                            Helper.prepareDialog(ReservationsActivity.this, "No internet connection!", "");
                        }
                        onlineActions.dismissDialog();
                    }
                });

    }

    /**
     * Cancels a reservation with the chosen reason id. Unlike setArrival and setReservationStatus,
     * it also requests the week strip again so the day counts update.
     */
    public void cancelReservation(final Reservation reservation, int reason){
        final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(ReservationsActivity.this);
        RestClient.getInstance(ReservationsActivity.this).getCMSService().cancelReservation(omegaPreferences.getXsession(), reservation.getOMEGA_CUSTID(),
                reservation.getRESERVATIONID(), reason, new Callback<CancelResevationResult>() {
                    @Override
                    public void success(CancelResevationResult cancelResult, Response response) {
                        Toast.makeText(ReservationsActivity.this, "Successfully canceled!", Toast.LENGTH_LONG).show();
                        if (issearching == 1){
                            ReservationsActivity.this.finish();
                            Intent intent = new Intent("refresh-reservations");
                            LocalBroadcastManager.getInstance(ReservationsActivity.this).sendBroadcast(intent);
                        }else {
                            getGroupedReservations("",  selectedStatus != null && selectedStatus.getId() != 0? selectedStatus.getId()+"" : "");
                        }
                        // The week strip is not loaded in search mode
                        if (calendarDays.size() > 0) {
                            String datestring = calendarDays.get(0).getDate();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Calendar calendar1 = Calendar.getInstance();
                            try {
                                calendar1.setTime(sdf.parse(datestring));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // The strip is anchored on its current first day and keeps
                            // lastSelectedDayIndex highlighted, so with index 2 the third day
                            // stays selected.
                            getNextSevenDaysBasedOndate(calendar1, true, lastSelectedDayIndex);
                        }
                        onlineActions.dismissDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getKind() != null && error.getKind().name() != null &&  error.getKind().name().equalsIgnoreCase("NETWORK")) {
                            Helper.prepareDialog(ReservationsActivity.this, "No internet connection!", "");
                        }
                        onlineActions.dismissDialog();
                    }
                });

    }

    /**
     * Shows a flat reservation list with ReservationsAdapter; tapping any row opens the editor
     * with that reservation in edit mode.
     */
    public void setReservationListview(List<Reservation> reservationList){

        adapter =  new ReservationsAdapter(ReservationsActivity.this, R.layout.item_reservation, reservationList, ReservationsActivity.this);
        reservationListview.setAdapter(adapter);
        reservationListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Reservation reservation = (Reservation) view.getTag(R.id.TAG_RESERVATION);
                Intent intent = new Intent(ReservationsActivity.this , AddReservationActivity.class);
                intent.putExtra("isedit" , true);
                intent.putExtra("reservation", reservation);
                startActivity(intent);
            }
        });
    }
    /**
     * Draws a grouped result that is already in memory, such as the search result passed in the
     * intent. It walks brands and branches the same way getGroupedReservations does and skips
     * those whose has_reservations is not 1. It does not add the phone header.
     */
    public void setGroupedReservationListview(List<GroupedBrand> reservationList){
        if (tabletSize){
            groupedTableAdapter =  new GroupedTableStyleReservationsAdapter(ReservationsActivity.this, ReservationsActivity.this);
            for (int brandIndex = 0; brandIndex < reservationList.size(); brandIndex++){
                if (reservationList.get(brandIndex).getHas_reservations() == 1){
                    groupedTableAdapter.addBrandSectionHeaderItem(reservationList.get(brandIndex).getBRAND_NAME());
                    for (int branchIndex = 0; branchIndex < reservationList.get(brandIndex).getBranches().size(); branchIndex++){
                        if (reservationList.get(brandIndex).getBranches().get(branchIndex).getHas_reservations() == 1){
                            groupedTableAdapter.addBranchSectionHeaderItem(reservationList.get(brandIndex).getBranches().get(branchIndex));
                            for (int index = 0; index < reservationList.get(brandIndex).getBranches().get(branchIndex).getReservations().size() ; index++){
                                groupedTableAdapter.addItem(reservationList.get(brandIndex).getBranches().get(branchIndex).getReservations().get(index));
                            }
                        }
                    }
                }
            }
            reservationListview.setAdapter(groupedTableAdapter);
            // In search mode on tablets, every row opens the actions dialog, whatever its arrival
            // value.
            reservationListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Reservation reservation = (Reservation) view.getTag(R.id.TAG_RESERVATION);
                    showActionsDialog(reservation);
                }
            });
        }else {
            groupedAdapter =  new GroupedReservationsAdapter(ReservationsActivity.this, ReservationsActivity.this);
            for (int brandIndex = 0; brandIndex < reservationList.size(); brandIndex++){
                if (reservationList.get(brandIndex).getHas_reservations() == 1){
                    groupedAdapter.addBrandSectionHeaderItem(reservationList.get(brandIndex).getBRAND_NAME());
                    for (int branchIndex = 0; branchIndex < reservationList.get(brandIndex).getBranches().size(); branchIndex++){
                        if (reservationList.get(brandIndex).getBranches().get(branchIndex).getHas_reservations() == 1){
                            groupedAdapter.addBranchSectionHeaderItem(reservationList.get(brandIndex).getBranches().get(branchIndex));
                            for (int index = 0; index < reservationList.get(brandIndex).getBranches().get(branchIndex).getReservations().size() ; index++){
                                groupedAdapter.addItem(reservationList.get(brandIndex).getBranches().get(branchIndex).getReservations().get(index));
                            }
                        }
                    }
                }
            }
            // On phones only the adapter is set in this branch.
            reservationListview.setAdapter(groupedAdapter);
        }
    }

    /**
     * Loads the brands and cancel reasons for the current customer. The server's brand list gets
     * an "All brands" entry at index 0, so that list object itself is changed. The listener is
     * attached after the adapter, and from then on brand selections reach onItemSelected, which
     * fills the branch spinner.
     */
    public void getBrands(){
        final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(ReservationsActivity.this);
        RestClient.getInstance(ReservationsActivity.this).getCMSService().getBrands(omegaPreferences.getXsession(), omegaPreferences.getOmegaCustId() , new Callback<GetBrandsResult>() {
            @Override
            public void success(GetBrandsResult getBrandsResult, Response response) {
                // Both cancel pickers read this field.
                reasons = getBrandsResult.getResponse().getReasons();
                brands = getBrandsResult.getResponse().getBrands();
                Brand brand = new Brand(0,"All brands", null);
                brands.add(0 ,brand);
                ArrayAdapter<Brand> adapter = new ArrayAdapter<Brand>(ReservationsActivity.this, android.R.layout.simple_spinner_item, brands);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                brandSpinner.setAdapter(adapter);
                brandSpinner.setOnItemSelectedListener(ReservationsActivity.this);
                onlineActions.dismissDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getKind() != null && error.getKind().name() != null &&  error.getKind().name().equalsIgnoreCase("NETWORK")) {
                    Helper.prepareDialog(ReservationsActivity.this, "No internet connection!", "");
                }
                onlineActions.dismissDialog();
            }
        });
    }

    /**
     * Unregistering here, rather than in onPause, keeps this instance receiving refresh broadcasts
     * while a search-mode instance covers it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }
    /**
     * Runs when a search-mode instance broadcasts after an action. It reloads the list with no
     * status filter and, when a strip is loaded, requests it again from its current first day with
     * lastSelectedDayIndex highlighted.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            getGroupedReservations("",  "");
            try{
            if (calendarDays != null && calendarDays.size() > 0){
            String datestring= calendarDays.get(0).getDate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(datestring));
                getNextSevenDaysBasedOndate(calendar, true, lastSelectedDayIndex);
            }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Registration happens on every resume and is undone only in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Register to receive refresh requests.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("refresh-reservations"));
    }
    /**
     * Fills the tablet status spinner with ids 0 to 5 (All, Confirmed, Tentative, Waiting list,
     * Arrived, Checkout), the same ids onMenuItemClick sends on phones. Id 0 is sent as an empty
     * status.
     */
    private void fillReservationStatus(){

        List<ReservationStatus> list = new ArrayList<>();
        ReservationStatus allStatus = new ReservationStatus(0,"All");
        ReservationStatus confirmed = new ReservationStatus(1,"Confirmed");
        ReservationStatus tentative = new ReservationStatus(2,"Tentative");
        ReservationStatus waitinglist = new ReservationStatus(3,"Waiting list");
        ReservationStatus arrived = new ReservationStatus(4,"Arrived");
        ReservationStatus checkout = new ReservationStatus(5,"Checkout");
        list.add(0, allStatus);
        list.add(1, confirmed);
        list.add(2, tentative);
        list.add(3, waitinglist);
        list.add(4, arrived);
        list.add(5, checkout);
        ArrayAdapter<ReservationStatus> adapter = new ArrayAdapter<ReservationStatus>(ReservationsActivity.this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statusSpinner.setAdapter(adapter);
        statusSpinner.setOnItemSelectedListener(this);
    }
    /**
     * Returns the default display's width in pixels, which sizes the strip's day views.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
