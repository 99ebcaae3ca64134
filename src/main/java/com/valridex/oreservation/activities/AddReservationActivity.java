/*
 * Creates a reservation or, when started with the "isedit" extra, edits the Reservation passed in
 * the "reservation" extra. onCreate binds the views and starts two server calls. getDefinitions
 * fills the title, status, source, floor-section and shift spinners and reads the branch's
 * mandatory-field flags. getBrands fills the brand spinner; a brand choice fills the branch
 * spinner, and a branch choice calls getDefinitions again for that branch. The save button
 * validates the form in onClick, copies the spinner choices into the id fields and calls
 * addReservation or editReservation, which send those fields with the table numbers held in
 * selectedTables.
 */
package com.valridex.oreservation.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valridex.oreservation.R;
import com.valridex.oreservation.adapters.CustomListAdapterDialog;
import com.valridex.oreservation.adapters.CustomListTableAdapter;
import com.valridex.oreservation.adapters.CustomSelectedListTableAdapter;
import com.valridex.oreservation.connectivity.CMSService;
import com.valridex.oreservation.connectivity.RestClient;
import com.valridex.oreservation.helpers.CustomTimePickerDialog;
import com.valridex.oreservation.helpers.Helper;
import com.valridex.oreservation.helpers.OmegaPreferences;
import com.valridex.oreservation.logic.OnlineActions;
import com.valridex.oreservation.modules.AddReservationPost;
import com.valridex.oreservation.modules.AddReservationResult;
import com.valridex.oreservation.modules.AssignTable;
import com.valridex.oreservation.modules.Branch;
import com.valridex.oreservation.modules.Brand;
import com.valridex.oreservation.modules.CheckTableRecommendationResult;
import com.valridex.oreservation.modules.Customer;
import com.valridex.oreservation.modules.CustomerTitle;
import com.valridex.oreservation.modules.DefaultData;
import com.valridex.oreservation.modules.EditReservationPost;
import com.valridex.oreservation.modules.EditReservationResult;
import com.valridex.oreservation.modules.FloorMap;
import com.valridex.oreservation.modules.GetBrandsResult;
import com.valridex.oreservation.modules.GetDefinitionResult;
import com.valridex.oreservation.modules.Reservation;
import com.valridex.oreservation.modules.ReservationStatus;
import com.valridex.oreservation.modules.SearchCustomerResult;
import com.valridex.oreservation.modules.Shift;
import com.valridex.oreservation.modules.Source;
import com.valridex.oreservation.modules.Table;
import com.valridex.oreservation.toolbar.MainToolBar;
import com.valridex.oreservation.toolbar.ToolBarMode;
import com.valridex.oreservation.ui.FloatingHintEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the item-selected listener of all seven spinners and as the click listener of the save
 * button, the add-table and remove-table icons and the date field. It is also passed to the
 * selected-tables adapter. Each handler tells its source apart by view id.
 */
public class AddReservationActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Date field that shows the text the pickers set in sdfDay form, or the stored date in edit
     * mode. It is read as-is into dateANDtime when saving or when asking for tables.
     */
    private TextView etdatetime;
    private List<Brand> brands;
    private List<Branch> branches;
    private List<CustomerTitle> customerTitles;
    private List<ReservationStatus> statuslist;
    private List<Source> sources;
    private List<FloorMap> floorMaps;
    private List<Shift> shifts;
    private EditText etFirstname, etLastname, etEmail, etMobile, etNbGuests;
    private EditText searchuserEdittext;
    private Spinner brandSpinner, branchSpinner, titleSpinner, shiftSpinner,
            floorsectionSpinner, statusSpinner, sourceSpinner;
    private Brand selectedBrand;
    private Button savereservationBtn;
    private ImageView addTableBtn, removeTableBtn;
    private RelativeLayout branchLayout, brandLayout, srcproviderLayout;
    private FloatingHintEditText feedbacket;
    /**
     * Branch whose OMEGA_CUSTID is sent as the account id for new reservations. It stays null
     * until the branch spinner fires or getBrands finds exactly one brand with one branch. Save is
     * refused in add mode while it is null.
     */
    private Branch selectedBranch;
    private TextView tableet;
    /**
     * Id of the customer picked from a search, 0 when none. clearView resets it, and
     * editReservation sends the reservation's own CUSTOMERID while it is 0.
     */
    private int customerid = 0;
    /**
     * Form values copied from the views in onClick just before a request. They are fields so the
     * request methods and the date-confirmation callback read the values of the last save click.
     */
    private String name, familyname, email, mobiletel, remarks, customersnbr, dateANDtime, sourceprovider;
    /**
     * Numeric request values. notseated is 1 or 0 from the checkbox, and the ids come from the
     * spinner choices. tableReservationManually is the server flag where -1 lets a table number be
     * typed in add mode.
     */
    private int omegacustomerid, notseated, sourceid, status, shiftid, floormapid, reservationtable ,tableReservationManually;
    private CustomerTitle selectedCustomertitle;
    private ReservationStatus selectedStatus;
    private Source selectedSource;
    private FloorMap selectedFloormap;
    private Shift selectedShift;
    private CheckBox notseatedCheckbox;
    private TextView remarktxt, branchLabelTxt, brandLabelTxt, guestsLabelTxt, calendarLabelTxt, resstatusTxt;
    private String title;
    private Reservation reservationToEdit;

    /**
     * Set only by showSelectedTablesDialog. The delete-table click handler dismisses it, so that
     * dialog must have been shown first.
     */
    Dialog selectedTablesDialog;

    private OmegaPreferences omegaPreferences;
    /**
     * Tables chosen for this reservation, shared by the add-table dialog, the remove-table dialog
     * and both request methods, which send only the table numbers. clearView empties it.
     */
    private List<Table> selectedTables = new ArrayList<>();
    boolean isEdit = false;
    /**
     * Flags copied from the definitions' default data. A value of -1 marks the guest count, or the
     * reservation date, as required.
     */
    private int mandatoryGuest;
    private int mandatoryReservationDate;
    /**
     * Last hour and minute picked in the time dialog; they are written only there.
     */
    private int hour = 0;
    private int min = 0;
    private int hourD = 0;
    private int minD = 0;
    /**
     * Picked date and time in epoch seconds, -1 until a time not in the past is picked.
     */
    private long time = -1L;
    /**
     * Formats the picked time for the date field. When a time was picked, the requests receive
     * text in this same pattern as dateANDtime.
     */
    private SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

    /**
     * Reads isedit before building the toolbar and the views, since the title and the layout state
     * depend on it. In edit mode the form is filled from the passed reservation and the
     * definitions load for its OMEGA_CUSTID. In add mode they load for the account id stored in
     * preferences until a branch is chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reservation);
        isEdit = getIntent().getBooleanExtra("isedit", false);
        MainToolBar mainToolBar = new MainToolBar(this, MainActivity.class, ToolBarMode.WithClearBtn);
        if (isEdit) {
            mainToolBar.BuildToolbar(getString(R.string.editreservation));
        } else {
            mainToolBar.BuildToolbar(getString(R.string.addreservation));
        }
        omegaPreferences = new OmegaPreferences(this);
        searchuserEdittext = findViewById(R.id.searchuserEdittext);
        brandSpinner = findViewById(R.id.brandSpinner);
        branchSpinner = findViewById(R.id.branchSpinner);
        titleSpinner = findViewById(R.id.titleSpinner);
        shiftSpinner = findViewById(R.id.shiftSpinner);
        floorsectionSpinner = findViewById(R.id.floorsectionSpinner);
        statusSpinner = findViewById(R.id.statusSpinner);
        sourceSpinner = findViewById(R.id.sourceSpinner);
        branchLayout = (RelativeLayout) findViewById(R.id.branchLayout);
        brandLayout = (RelativeLayout) findViewById(R.id.brandLayout);
        srcproviderLayout = (RelativeLayout) findViewById(R.id.srcproviderLayout);
        etFirstname = findViewById(R.id.etFirstname);
        TextView etsrcprovider = (TextView) findViewById(R.id.etsrcprovider);
        // Focus and the soft keyboard go to the search field so a customer lookup can start at
        // once. SHOW_IMPLICIT only requests the keyboard, and the system may not show it.
        searchuserEdittext.setFocusableInTouchMode(true);
        searchuserEdittext.setFocusable(true);
        searchuserEdittext.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(searchuserEdittext, InputMethodManager.SHOW_IMPLICIT);
        etLastname = findViewById(R.id.etLastname);
        etEmail = findViewById(R.id.etEmail);
        etMobile = findViewById(R.id.etMobile);
        etNbGuests = findViewById(R.id.etNbGuests);
        etdatetime = findViewById(R.id.etdatetime);
        resstatusTxt = findViewById(R.id.resstatusTxt);
        etdatetime.setOnClickListener(this);
        feedbacket = findViewById(R.id.feedbacket);
        tableet = findViewById(R.id.tableet);
        // Typing a table number stays off until getDefinitions sees the manual-table flag at -1 in
        // add mode.
        tableet.setEnabled(false);
        notseatedCheckbox = findViewById(R.id.notseatedCheckbox);
        remarktxt = findViewById(R.id.remarktxt);
        brandLabelTxt = findViewById(R.id.brandLabelTxt);
        branchLabelTxt = findViewById(R.id.branchLabelTxt);
        guestsLabelTxt = findViewById(R.id.guestsLabelTxt);
        calendarLabelTxt = findViewById(R.id.calendarLabelTxt);
        savereservationBtn = (Button) findViewById(R.id.savereservationBtn);
        savereservationBtn.setOnClickListener(this);

        addTableBtn = (ImageView) findViewById(R.id.addTableBtn);
        addTableBtn.setOnClickListener(this);

        removeTableBtn = (ImageView) findViewById(R.id.removeTableBtn);
        removeTableBtn.setOnClickListener(this);
        if (isEdit) {
            // The reservation arrives as a Serializable extra, and the fields are filled only when
            // it is present.
            reservationToEdit = (Reservation) getIntent().getSerializableExtra("reservation");
            if (reservationToEdit != null) {
                etFirstname.setText(reservationToEdit.getNAME());
                etLastname.setText(reservationToEdit.getFAMILYNAME());
                etEmail.setText(reservationToEdit.getEMAIL());
                etMobile.setText(reservationToEdit.getMOBILETEL());
                etNbGuests.setText(reservationToEdit.getNBOFCUSTOMERS() + "");
                etdatetime.setText(reservationToEdit.getRESDATETIME());
                feedbacket.setText(reservationToEdit.getREMARKS());
                searchuserEdittext.setVisibility(View.VISIBLE);
                // NOT_SEATED of 0 leaves the box unchecked; any other value checks it.
                if (reservationToEdit.getNOT_SEATED() == 0)
                    notseatedCheckbox.setChecked(false);
                else notseatedCheckbox.setChecked(true);
                // The source provider row is shown only for non-empty provider text.
                if ((reservationToEdit.getSOURCEPROVIDER() != null) && (!reservationToEdit.getSOURCEPROVIDER().isEmpty())) {
                    srcproviderLayout.setVisibility(View.VISIBLE);
                    etsrcprovider.setText(reservationToEdit.getSOURCEPROVIDER());
                } else srcproviderLayout.setVisibility(View.GONE);
                // Brand and branch are fixed in edit mode, so their pickers and labels are hidden
                // and the title spinner is disabled.
                brandSpinner.setVisibility(View.GONE);
                branchSpinner.setVisibility(View.GONE);
                brandLabelTxt.setVisibility(View.GONE);
                branchLabelTxt.setVisibility(View.GONE);
                titleSpinner.setEnabled(false);
                // Assigned tables are shown joined by "-" with no trailing dash. For tables 3, 7
                // and 12 the loop builds "3-7-12".
                if ((reservationToEdit.getAssign_tables() != null) && (reservationToEdit.getAssign_tables().size() > 0)) {
                    String tableDisplay = "";
                    for (int i = 1; i <= reservationToEdit.getAssign_tables().size(); i++) {
                        if (i == reservationToEdit.getAssign_tables().size()) {
                            tableDisplay += reservationToEdit.getAssign_tables().get(i - 1).getTABLENUMBER();
                        } else {
                            tableDisplay += reservationToEdit.getAssign_tables().get(i - 1).getTABLENUMBER() + "-";
                        }
                    }
                    tableet.setText(tableDisplay);
                    // Each assigned table becomes a Table holding only its number, the one field
                    // the requests and the delete match use.
                    for (int j = 0; j < reservationToEdit.getAssign_tables().size(); j++) {
                        AssignTable assigntable = reservationToEdit.getAssign_tables().get(j);
                        Table table = new Table(assigntable.getTABLENUMBER(), 0, 0, "");
                        selectedTables.add(table);
                    }
                    removeTableBtn.setVisibility(View.VISIBLE);
                }
            }
            // The clear icon is hidden so the loaded reservation's fields can't be blanked with
            // one tap.
            ImageView clearImageView = findViewById(R.id.clearImageView);
            clearImageView.setVisibility(View.GONE);
            getDefinitions(reservationToEdit.getOMEGA_CUSTID());
            // The form stays editable only when neither ARRIVAL nor CHECKOUT is -1. Otherwise it
            // is locked read-only and the save button is hidden. The status label keeps its layout
            // text unless CHECKOUT is -1, in which case it is set to the checked-out text in
            // black.
            if ((reservationToEdit.getARRIVAL() != -1) && (reservationToEdit.getCHECKOUT() != -1))
                resstatusTxt.setVisibility(View.GONE);
            else {
                if (reservationToEdit.getCHECKOUT() == -1) {
                    resstatusTxt.setText(R.string.checkedout);
                    resstatusTxt.setTextColor(getResources().getColor(R.color.omegablack));
                }
                resstatusTxt.setVisibility(View.VISIBLE);
                savereservationBtn.setVisibility(View.GONE);
                searchuserEdittext.setVisibility(View.GONE);
                etNbGuests.setEnabled(false);
                etdatetime.setEnabled(false);
                shiftSpinner.setEnabled(false);
                statusSpinner.setEnabled(false);
                floorsectionSpinner.setEnabled(false);
                sourceSpinner.setEnabled(false);
                resstatusTxt.setEnabled(false);
                notseatedCheckbox.setEnabled(false);
                addTableBtn.setVisibility(View.GONE);
                tableet.setEnabled(false);
                etFirstname.setEnabled(false);
                etLastname.setEnabled(false);
                etEmail.setEnabled(false);
                etMobile.setEnabled(false);

            }
        } else {
            srcproviderLayout.setVisibility(View.GONE);
            // New reservations start with definitions for the account id in preferences; choosing
            // a branch loads them again for that branch.
            getDefinitions(omegaPreferences.getOmegaCustId());
        }
        // Brands load in both modes. In add mode the brand and branch spinners that follow from
        // this call supply selectedBranch.
        getBrands();
        // The keyboard's search action runs a customer search with the typed text. Other actions
        // return false, so default handling applies.
        searchuserEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Loads the lookup lists and defaults for the given account id and rebuilds the title, status,
     * source, floor-section and shift spinners from them. Each successful call replaces the
     * adapters, so a branch change resets these spinners to the edited reservation's values or to
     * the branch defaults.
     */
    public void getDefinitions(int omegaid) {
        final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(this);
        CMSService service = RestClient.getInstance(this).getCMSService();
        service.getDefinition(omegaPreferences.getXsession(), omegaid, new retrofit.Callback<GetDefinitionResult>() {
            @Override
            public void success(GetDefinitionResult getDefinitionResult, Response response) {
                statuslist = getDefinitionResult.getResponse().getStatus();
                customerTitles = getDefinitionResult.getResponse().getCustomerTitles();
                sources = getDefinitionResult.getResponse().getSources();
                floorMaps = getDefinitionResult.getResponse().getFloorMaps();
                shifts = getDefinitionResult.getResponse().getShifts();
                DefaultData defaultData = getDefinitionResult.getResponse().getDefaultData();
                // A value of -1 in these flags marks the field as required. The labels switch to
                // their mandatory text, and onClick and the save dialog check the same flags.
                mandatoryGuest = defaultData.getMandatoryNbGuest();
                mandatoryReservationDate = defaultData.getMandatoryReservationDate();
                tableReservationManually = defaultData.getTableReservationManualy();
                if (mandatoryGuest == -1)
                    guestsLabelTxt.setText(R.string.nbguestsmandatory);
                else
                    guestsLabelTxt.setText(R.string.nbguests);
                if (mandatoryReservationDate == -1)
                    calendarLabelTxt.setText(R.string.datetimemandatory);
                else
                    calendarLabelTxt.setText(R.string.datetime);
                // Manual table entry is only offered for new reservations.
                if ((isEdit == false) && (tableReservationManually == -1))
                    tableet.setEnabled(true);
                // Each spinner gets a fresh adapter and this activity as listener. Its selection
                // callbacks keep the selected objects that onClick reads when saving.
                ArrayAdapter<CustomerTitle> titleAdapter = new ArrayAdapter<CustomerTitle>(AddReservationActivity.this, android.R.layout.simple_spinner_item, customerTitles);
                titleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                titleSpinner.setAdapter(titleAdapter);
                titleSpinner.setOnItemSelectedListener(AddReservationActivity.this);

                ArrayAdapter<ReservationStatus> statusAdapter = new ArrayAdapter<>(AddReservationActivity.this, android.R.layout.simple_spinner_item, statuslist);
                statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                statusSpinner.setAdapter(statusAdapter);
                statusSpinner.setOnItemSelectedListener(AddReservationActivity.this);

                ArrayAdapter<Source> sourceAdapter = new ArrayAdapter<>(AddReservationActivity.this, android.R.layout.simple_spinner_item, sources);
                sourceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sourceSpinner.setAdapter(sourceAdapter);
                sourceSpinner.setOnItemSelectedListener(AddReservationActivity.this);

                ArrayAdapter<FloorMap> floorMapAdapter = new ArrayAdapter<>(AddReservationActivity.this, android.R.layout.simple_spinner_item, floorMaps);
                floorMapAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                floorsectionSpinner.setAdapter(floorMapAdapter);
                floorsectionSpinner.setOnItemSelectedListener(AddReservationActivity.this);


                ArrayAdapter<Shift> shiftAdapter = new ArrayAdapter<>(AddReservationActivity.this, android.R.layout.simple_spinner_item, shifts);
                shiftAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                shiftSpinner.setAdapter(shiftAdapter);
                shiftSpinner.setOnItemSelectedListener(AddReservationActivity.this);

                // Each list is searched for the first item whose id equals the stored id, and that
                // position is selected. With no match, the spinner keeps the position the new
                // adapter started at. Edit mode matches the reservation's status, source, section
                // and shift.
                if (isEdit) {
                    status = reservationToEdit.getSTATUS();
                    for (int i = 0; i < statuslist.size(); i++) {
                        if (status == statuslist.get(i).getId()) {
                            statusSpinner.setSelection(i);
                            break;
                        }
                    }
                    sourceid = reservationToEdit.getSOURCE_ID();
                    for (int i = 0; i < sources.size(); i++) {
                        if (sourceid == sources.get(i).getID()) {
                            sourceSpinner.setSelection(i);
                            break;
                        }
                    }
                    floormapid = reservationToEdit.getFLOOR_ID();
                    for (int i = 0; i < floorMaps.size(); i++) {
                        if (floormapid == floorMaps.get(i).getID()) {
                            floorsectionSpinner.setSelection(i);
                            break;
                        }
                    }
                    shiftid = reservationToEdit.getSHIFT_ID();
                    for (int i = 0; i < shifts.size(); i++) {
                        if (shiftid == shifts.get(i).getID()) {
                            shiftSpinner.setSelection(i);
                            break;
                        }
                    }
                } else {
                    // New reservations get the default source, section and shift. The status is
                    // not preset, so it stays where the fresh adapter put it.
                    sourceid = defaultData.getDefaultSource();
                    for (int i = 0; i < sources.size(); i++) {
                        if (sourceid == sources.get(i).getID()) {
                            sourceSpinner.setSelection(i);
                            break;
                        }
                    }
                    floormapid = defaultData.getDefaultSection();
                    for (int i = 0; i < floorMaps.size(); i++) {
                        if (floormapid == floorMaps.get(i).getID()) {
                            floorsectionSpinner.setSelection(i);
                            break;
                        }
                    }
                    shiftid = defaultData.getDefaultShift();
                    for (int i = 0; i < shifts.size(); i++) {
                        if (shiftid == shifts.get(i).getID()) {
                            shiftSpinner.setSelection(i);
                            break;
                        }
                    }
                }
                // dismissDialog runs on success and on failure alike.
                onlineActions.dismissDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                // Only a NETWORK failure is reported. Other failures just end the call, leaving
                // the lists and spinners as they were.
                if (error.getKind() != null && error.getKind().name() != null) {
                    if (error.getKind().name().equalsIgnoreCase("NETWORK")) {
                        Helper.prepareDialog(AddReservationActivity.this, "No internet connection!", "");
                    }
                }
                onlineActions.dismissDialog();
            }
        });
    }


    /**
     * Loads the brands for the account id in preferences into the brand spinner; selecting a brand
     * then fills the branch spinner.
     */
    public void getBrands() {
        final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(this);
        CMSService service = RestClient.getInstance(this).getCMSService();
        service.getBrands(omegaPreferences.getXsession(), omegaPreferences.getOmegaCustId(), new retrofit.Callback<GetBrandsResult>() {
            @Override
            public void success(GetBrandsResult getBrandsResult, Response response) {
                brands = getBrandsResult.getResponse().getBrands();
                ArrayAdapter<Brand> adapter = new ArrayAdapter<Brand>(AddReservationActivity.this, android.R.layout.simple_spinner_item, brands);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                brandSpinner.setAdapter(adapter);
                brandSpinner.setOnItemSelectedListener(AddReservationActivity.this);
                // With exactly one brand that has exactly one branch there is nothing to choose.
                // Both rows are hidden and the brand and branch are set directly, so the save
                // check passes without a spinner pick.
                if ((brands != null) && (brands.size() == 1)) {
                    if (brands.get(0).getBranches().size() == 1) {
                        brandLayout.setVisibility(View.GONE);
                        branchLayout.setVisibility(View.GONE);
                        selectedBrand = brands.get(0);
                        selectedBranch = brands.get(0).getBranches().get(0);
                    }
                }
                onlineActions.dismissDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getKind() != null && error.getKind().name() != null) {
                    if (error.getKind().name().equalsIgnoreCase("NETWORK")) {
                        Helper.prepareDialog(AddReservationActivity.this, "No internet connection!", "");
                    }
                }
                onlineActions.dismissDialog();
            }
        });
    }

    /**
     * Sends the add request from the fields onClick filled. It reads no views except the table
     * text, so onClick must have copied the form first.
     */
    public void addReservation() {
        final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(this);
        // Table numbers come from selectedTables. Only when that list is empty and manual entry is
        // on (-1) is the typed text read as a single number, so "12" sends [12].
        List<Integer> assigntable = new ArrayList<>();
        for (int i = 0; i < selectedTables.size(); i++)
            assigntable.add(selectedTables.get(i).getTABLENUMBER());
        if (((selectedTables == null) || (selectedTables.size() == 0)) && (tableReservationManually == -1) && !tableet.getText().toString().isEmpty())
            assigntable.add(Integer.parseInt(tableet.getText().toString()));
        // An empty date, which is allowed when the date is not required, is sent as today's date
        // in "yyyy-MM-dd" form with no time part.
        if ((dateANDtime == null) || (dateANDtime.isEmpty())) {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            dateANDtime = dateFormat.format(date);
        }
        AddReservationPost addReservationPost = new AddReservationPost(assigntable);
        CMSService service = RestClient.getInstance(this).getCMSService();
        // selectedCustomertitle is non-null here because onClick refuses to save while it is null.
        service.addReservation(addReservationPost, omegaPreferences.getXsession(), dateANDtime, customersnbr, omegacustomerid, notseated, sourceid,
                status, shiftid, floormapid,
                selectedCustomertitle.getID(), email, mobiletel, name,
                remarks, familyname, customerid, new retrofit.Callback<AddReservationResult>() {
                    @Override
                    public void success(AddReservationResult addReservationResult, Response response) {
                        // A meta status of "OK", compared ignoring case, counts as success. Any
                        // other status shows the server's response message.
                        if (addReservationResult.getMeta().getStatus().equalsIgnoreCase("OK")) {
                            showAlertDialog("Your reservation has been added successfully");

                            //auto refresh
                            Intent intent = new Intent("refresh-reservations");
                            // The "refresh-reservations" action goes through
                            // LocalBroadcastManager, so only receivers registered for it in this
                            // process get it. Then the form is cleared for the next reservation.
                            LocalBroadcastManager.getInstance(AddReservationActivity.this).sendBroadcast(intent);

                            clearView();
                        } else {
                            Helper.prepareDialog(AddReservationActivity.this, addReservationResult.getResponse().getMessage(), "Failed");
                        }
                        onlineActions.dismissDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A NETWORK failure gets a fixed message; any other kind shows the
                        // Retrofit error's message.
                        if (error.getKind() != null && error.getKind().name() != null) {
                            if (error.getKind().name().equalsIgnoreCase("NETWORK")) {
                                Helper.prepareDialog(AddReservationActivity.this, "No internet connection!", "");
                            } else {
                                Helper.prepareDialog(AddReservationActivity.this, error.getMessage(), "Failed");
                            }
                        }
                        onlineActions.dismissDialog();
                    }
                });
    }

    /**
     * Applies the same table and date rules as addReservation. The request also carries the
     * reservation's ID, and the screen closes on success.
     */
    public void editReservation() {
        final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(this);
        List<Integer> assigntable = new ArrayList<>();
        for (int i = 0; i < selectedTables.size(); i++)
            assigntable.add(selectedTables.get(i).getTABLENUMBER());
        if (((selectedTables == null) || (selectedTables.size() == 0)) && (tableReservationManually == -1) && !tableet.getText().toString().isEmpty())
            assigntable.add(Integer.parseInt(tableet.getText().toString()));
        if ((dateANDtime == null) || (dateANDtime.isEmpty())) {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            dateANDtime = dateFormat.format(date);
        }
        EditReservationPost editReservationPost = new EditReservationPost(assigntable);
        CMSService service = RestClient.getInstance(this).getCMSService();
        // With no customer picked from a search, customerid is 0 and the reservation's own
        // CUSTOMERID is sent instead.
        service.editReservation(editReservationPost, omegaPreferences.getXsession(), reservationToEdit.getID(), dateANDtime, customersnbr, omegacustomerid, notseated,
                sourceid, status, shiftid, floormapid,
                remarks, (customerid == 0) ? reservationToEdit.getCUSTOMERID() : customerid, name,
                familyname, email, mobiletel, new retrofit.Callback<EditReservationResult>() {
                    @Override
                    public void success(EditReservationResult editReservationResult, Response response) {
                        // A result that has neither an OK meta status nor a response message shows
                        // no dialog; it only dismisses the provider's dialog.
                        if (editReservationResult != null && editReservationResult.getMeta() != null && editReservationResult.getMeta().getStatus().equalsIgnoreCase("OK")) {
                            showAlertDialog("Your reservation has been edited successfully");
                            Intent intent = new Intent("refresh-reservations");
                            LocalBroadcastManager.getInstance(AddReservationActivity.this).sendBroadcast(intent);
                            // finish() closes this screen once the refresh broadcast has been
                            // sent.
                            finish();
                        } else if (editReservationResult != null && editReservationResult.getResponse() != null && editReservationResult.getResponse().getMessage() != null) {
                            Helper.prepareDialog(AddReservationActivity.this, editReservationResult.getResponse().getMessage(), "");
                        }
                        onlineActions.dismissDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getKind() != null && error.getKind().name() != null) {
                            if (error.getKind().name().equalsIgnoreCase("NETWORK")) {
                                Helper.prepareDialog(AddReservationActivity.this, "No internet connection!", "");
                            } else {
                                Helper.prepareDialog(AddReservationActivity.this, error.getMessage(), "Failed");
                            }
                        }
                        onlineActions.dismissDialog();
                    }
                });
    }

    /**
     * Stores the chosen object for each spinner by view id. A brand choice installs a new branch
     * adapter, and a branch choice reloads the definitions for that branch's OMEGA_CUSTID, which
     * resets the dependent spinners.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        switch (adapterView.getId()) {
            case R.id.brandSpinner:
                selectedBrand = (Brand) adapterView.getAdapter().getItem(i);
                ArrayAdapter<Branch> adapter = new ArrayAdapter<Branch>(AddReservationActivity.this, android.R.layout.simple_spinner_item, selectedBrand.getBranches());
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                branchSpinner.setAdapter(adapter);
                branchSpinner.setOnItemSelectedListener(AddReservationActivity.this);

                break;
            case R.id.branchSpinner:
                selectedBranch = (Branch) adapterView.getAdapter().getItem(i);
                getDefinitions(selectedBranch.getOMEGA_CUSTID());
                break;
            case R.id.titleSpinner:
                selectedCustomertitle = (CustomerTitle) adapterView.getAdapter().getItem(i);
                break;
            case R.id.statusSpinner:
                selectedStatus = (ReservationStatus) adapterView.getAdapter().getItem(i);
                break;
            case R.id.sourceSpinner:
                selectedSource = (Source) adapterView.getAdapter().getItem(i);
                break;
            case R.id.floorsectionSpinner:
                selectedFloormap = (FloorMap) adapterView.getAdapter().getItem(i);
                break;
            case R.id.shiftSpinner:
                selectedShift = (Shift) adapterView.getAdapter().getItem(i);
                break;
        }
    }

    /**
     * Losing a selection clears nothing, so the selected fields keep their last objects.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View v) {
        boolean cancel;
        switch (v.getId()) {
            case R.id.savereservationBtn:
                // Every check runs even after one fails, so all invalid fields get their error
                // marks in one pass. cancel records whether any check failed.
                cancel = false;
                name = etFirstname.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    etFirstname.setError(getString(R.string.error_field_required));
                    cancel = true;
                }
                familyname = etLastname.getText().toString();
                if (TextUtils.isEmpty(familyname)) {
                    etLastname.setError(getString(R.string.error_field_required));
                    cancel = true;
                }
                email = etEmail.getText().toString();
                // Email is optional; only a non-empty value must pass isEmailValid.
                if ((!TextUtils.isEmpty(email) && (!isEmailValid(email)))) {
                    etEmail.setError(getString(R.string.error_invalid_email));
                    cancel = true;
                }
                mobiletel = etMobile.getText().toString();
                if (TextUtils.isEmpty(mobiletel)) {
                    etMobile.setError(getString(R.string.error_field_required));
                    cancel = true;
                }
                // A non-empty mobile number must also pass validPhoneNumber, so an empty one gets
                // only the required-field error.
                if ((mobiletel != null) && (!mobiletel.isEmpty()) && !validPhoneNumber(mobiletel)) {
                    etMobile.setError(getString(R.string.invalidmobile));
                    cancel = true;
                }
                dateANDtime = etdatetime.getText().toString();
                // Date and guest count are required only when the definitions set their flags to
                // -1.
                if ((mandatoryReservationDate == -1) && TextUtils.isEmpty(dateANDtime)) {
                        etdatetime.setError(getString(R.string.error_field_required));
                        cancel = true;
                 }
                remarks = feedbacket.getText().toString();
                customersnbr = etNbGuests.getText().toString();
                if ((mandatoryGuest == -1)&&(TextUtils.isEmpty(customersnbr))) {
                    etNbGuests.setError(getString(R.string.error_field_required));
                    cancel = true;
                }
                notseated = notseatedCheckbox.isChecked() ? 1 : 0;
                // The branch and each spinner hold a selection only once the brands and the
                // definitions have loaded; until then nothing is saved.
                if ((!isEdit && selectedBranch == null) || selectedSource == null || selectedStatus == null
                        || selectedShift == null || selectedFloormap == null || selectedCustomertitle == null) {
                    // This runs before the ids are read below, since each of those calls needs a
                    // non-null selection. The branch is not needed in edit mode, which takes the
                    // account id from the reservation.
                    showAlertDialog("Kindly fill required fields");
                    break;
                }
                if (isEdit)
                    omegacustomerid = reservationToEdit.getOMEGA_CUSTID();
                else
                    omegacustomerid = selectedBranch.getOMEGA_CUSTID();
                // These values are taken from the current spinner selections.
                sourceid = selectedSource.getID();
                status = selectedStatus.getId();
                shiftid = selectedShift.getID();
                floormapid = selectedFloormap.getID();
                title = selectedCustomertitle.getTITLEDESCRIPTION();
                // A failed check shows the alert in both modes, because an edit with cancel set
                // falls through to the else branch.
                if (isEdit && !cancel) editReservation();
                else {
                    if (cancel) {
                        showAlertDialog("Kindly fill required fields");
                    } else {
                        // When the date is required, the user first confirms the chosen date in a
                        // dialog. The add request runs only from its OK button; Cancel just closes
                        // the dialog.
                        if (mandatoryReservationDate == -1) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                            builder.setTitle(R.string.dateconfitmation);
                            builder.setMessage(this.getString(R.string.dateconfirmationmsg) + dateANDtime);
                            builder.setNegativeButton(this.getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }

                                    });
                            builder.setPositiveButton(this.getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            addReservation();
                                            dialog.dismiss();
                                        }

                                    });

                            builder.show();

                        } else addReservation();
                    }
                }
                break;
            case R.id.etdatetime:
                // datetime holds the present moment as year, month, day, hour and minute and seeds
                // both pickers. currentTime is taken before c is created, so picking the present
                // minute passes the check below.
                final int[] datetime = getTimeParam(true);
                final long currentTime = getCurrentTime(datetime[3], datetime[4]);
                final Calendar c = Calendar.getInstance();
                // c starts at the present moment and keeps its seconds. The date listener and then
                // the time listener overwrite its day, hour and minute.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    boolean mFirst = true;

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Only the first date callback opens the time dialog. Later calls on this
                        // listener are ignored, so at most one time dialog opens per date dialog.
                        if (mFirst) {
                            mFirst = false;
                            c.set(year, month, dayOfMonth);
                            CustomTimePickerDialog timePickerDialog = new CustomTimePickerDialog(AddReservationActivity.this,
                                    new TimePickerDialog.OnTimeSetListener() {
                                        boolean mFirst = true;

                                        @Override public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                            c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                            c.set(Calendar.MINUTE, minute);
                                            // A date and time not earlier than currentTime is
                                            // accepted. The field shows it in sdfDay form, and the
                                            // shift spinner moves to the shift that covers it. An
                                            // earlier time leaves the field unchanged and shows
                                            // the past-time alert.
                                            if (c.getTimeInMillis() >= currentTime) {
                                                hour = hourOfDay;
                                                hourD = hourOfDay;
                                                min = minute;
                                                minD = minute;
                                                // Dividing by 1000 keeps whole seconds, and the
                                                // displayed text is formatted back from them.
                                                time = c.getTimeInMillis() / 1000;
                                                etdatetime.setText(sdfDay.format(new Date(time * 1000)));
                                                if (shifts!=null&&(shifts.size()>0))
                                                for (int i=0;i<shifts.size();i++) {
                                                    // only the time of day is compared: all three times are put on the same date
                                                    try {
                                                        if (shifts.get(i).getStart_time()!=null&&shifts.get(i).getEnd_time() !=null ){
                                                            String from = shifts.get(i).getStart_time();
                                                            // "kk" reads hours 1 to 24, so a shift time written
                                                            // as "24:00:00" can be parsed; it reads as 00:00, so
                                                            // an end not after the start is put a day later.
                                                            SimpleDateFormat srcDf = new SimpleDateFormat("kk:mm:ss");
                                                            // parse the string into Date object
                                                            Date shiftfromDate = srcDf.parse(from);
                                                            Calendar shiftfrom = Calendar.getInstance();
                                                            shiftfrom.setTime(shiftfromDate);
                                                            shiftfrom.add(Calendar.DATE, 1);
                                                            String to = shifts.get(i).getEnd_time();
                                                            srcDf = new SimpleDateFormat("kk:mm:ss");
                                                            // parse the string into Date object
                                                            Date shifttoDate = srcDf.parse(to);
                                                            Calendar shiftto = Calendar.getInstance();
                                                            shiftto.setTime(shifttoDate);
                                                            // The end is moved one day when it is after the
                                                            // start and two days otherwise. For a shift from
                                                            // 18:00:00 to 02:00:00 the start becomes day 1 at
                                                            // 18:00 and the end day 2 at 02:00. A pick of 23:30,
                                                            // put on day 1, falls inside; 01:00, also put on day
                                                            // 1, does not.
                                                            shiftto.add(Calendar.DATE, shifttoDate.after(shiftfromDate) ? 1 : 2);
                                                            // to check whether selected time is between shift's start and end time
                                                            srcDf = new SimpleDateFormat("kk:mm:ss");
                                                            // parse the string into Date object
                                                            Date reservationTimeDate = srcDf.parse(srcDf.format(new Date(c.getTimeInMillis())));
                                                            Calendar calSelected = Calendar.getInstance();
                                                            calSelected.setTime(reservationTimeDate);
                                                            calSelected.add(Calendar.DATE, 1);
                                                            Date selectedTime = calSelected.getTime();
                                                            // Both bounds are strict, so a pick exactly at a
                                                            // shift's start or end doesn't match that shift. The
                                                            // spinner item whose text equals the shift
                                                            // description, ignoring case, is selected, and the
                                                            // outer loop stops at the first containing shift.
                                                            if ((selectedTime.after(shiftfrom.getTime()))&&(selectedTime.before(shiftto.getTime()))) {
                                                                for (int j = 0; j < shiftSpinner.getCount(); j++) {
                                                                    if (shiftSpinner.getItemAtPosition(j).toString().equalsIgnoreCase(shifts.get(i).getSHIF_DESCRIPTION())) {
                                                                        shiftSpinner.setSelection(j);
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }catch (ParseException e) {
                                                        // A shift whose times don't parse is skipped, and
                                                        // the loop goes on to the next shift.
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            else {
                                                if (c.getTimeInMillis() < currentTime) {
                                                    String message = getResources().getString(R.string.alertpasttime);
                                                    showAlertDialog(message);
                                                }
                                            }
                                        }

                                    }, datetime[3], datetime[4], true);
                            timePickerDialog.show();
                        }
                    }
                }, datetime[0],datetime[1],datetime[2]);
                // Days before today can't be picked; an earlier time today is caught by the time
                // check.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                datePickerDialog.show();
                break;
            case R.id.addTableBtn:
                // Table recommendations need both the guest count and the date, whatever the
                // mandatory flags say. Both are checked so that each empty field gets its mark.
                customersnbr = etNbGuests.getText().toString();
                cancel = false;
                if ((customersnbr == null)||(customersnbr.isEmpty())) {
                    etNbGuests.setError(getString(R.string.error_field_required));
                    cancel = true;
                }
                dateANDtime = etdatetime.getText().toString();
                if ((dateANDtime == null)||(dateANDtime.isEmpty())) {
                    etdatetime.setError(getString(R.string.error_field_required));
                    Helper.prepareDialog(this, this.getString(R.string.fillmissingfield), this.getString(R.string.missingfield));
                    cancel = true;
                }
                if (cancel == false)
                    checkTableRecommendation();
                break;
            case R.id.clearImageView:
                clearView();
                break;
            case R.id.deletetableImgView:
                // The delete view carries its Table under TAG_Table. The first selected table with
                // the same number is removed and the "-"-joined text is rebuilt; when none are
                // left, the remove button is hidden.
                Table t = (Table) v.getTag(R.id.TAG_Table);
                if ((selectedTables!=null) &&(selectedTables.size()>0)) {
                    for (int i = 0; i <=selectedTables.size(); i++)
                        if (t.getTABLENUMBER() == selectedTables.get(i).getTABLENUMBER()) {
                            selectedTables.remove(i);
                            break;
                        }
                }
                tableet.setText("");
                if ((selectedTables!=null) &&(selectedTables.size()>0)) {
                    String s="";
                    for (int i = 1; i <=selectedTables.size(); i++) {
                        if (i==selectedTables.size()) {
                            s += selectedTables.get(i-1).getTABLENUMBER();
                        }
                        else
                            s += selectedTables.get(i-1).getTABLENUMBER()  +"-";
                    }
                    tableet.setText(s);
                }
                else removeTableBtn.setVisibility(View.INVISIBLE);
                // selectedTablesDialog was set by showSelectedTablesDialog, whose list holds these
                // delete views.
                selectedTablesDialog.dismiss();
                break;
            case R.id.removeTableBtn:
                // Opens the removal dialog over the live selectedTables list, so deletions change
                // the same list the requests send.
                showSelectedTablesDialog(selectedTables);
                break;
        }
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Needs at least 8 characters that Double.parseDouble accepts, so "70123456" passes and "7012
     * 3456" fails.
     */
    private boolean validPhoneNumber(String phone) {
        if ((phone.length() >= 8) && isNumeric(phone))
            return true;
        return false;
    }

    /**
     * A string counts as numeric when Double.parseDouble accepts it; null returns false before any
     * parse.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * This clears text fields, picked tables and the picked customer. Spinner selections keep their
     * current values.
     */
    private void clearView() {
        // Called after a successful add and from the clear icon, so the next reservation starts
        // from empty fields.
        etFirstname.setText("");
        etLastname.setText("");
        etMobile.setText("");
        etNbGuests.setText("");
        feedbacket.setText("");
        etdatetime.setText("");
        notseatedCheckbox.setChecked(false);
        tableet.setText("");
        etEmail.setText("");
        searchuserEdittext.setText("");
        selectedTables.clear();
        customerid = 0;

    }
    /**
     * Returns the present moment as {year, month, day, hour, minute}, with the month counted from
     * 0 as Calendar does. This is the order the date and time pickers take.
     */
    private int[] getTimeParam(boolean fromTime){
        int timeparam[] = new int[5];// {year, month, dayOfMonth, hour, minute}
        timeparam[0] = Calendar.getInstance().get(Calendar.YEAR);
        timeparam[1] = Calendar.getInstance().get(Calendar.MONTH);
        timeparam[2] = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        timeparam[3] = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        timeparam[4] = Calendar.getInstance().get(Calendar.MINUTE);
        return timeparam;
    }
    /**
     * Returns today at the given hour and minute, keeping the present seconds and milliseconds.
     * Called with the present hour and minute, it gives about now.
     */
    private long getCurrentTime(int hourOfDay, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }
    /**
     * Shows a message with one OK button that only closes the dialog.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Searches customers for the account id in preferences, not the chosen branch. A non-empty
     * result opens the pick list; an empty one shows a not-found alert.
     */
    private void performSearch(String query) {
        final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(this);
        CMSService service = RestClient.getInstance(this).getCMSService();
        service.searchCustomer(omegaPreferences.getXsession(), omegaPreferences.getOmegaCustId(), query, new retrofit.Callback<SearchCustomerResult>() {
            @Override
            public void success(SearchCustomerResult searchCustomerResult, Response response) {
                if (searchCustomerResult.getResponse().getCustomers().size() > 0) {
                    showDialog(searchCustomerResult.getResponse().getCustomers());
                } else {
                    showAlertDialog("Customers not found");
                }
                onlineActions.dismissDialog();

            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getKind() != null && error.getKind().name() != null) {
                    if (error.getKind().name().equalsIgnoreCase("NETWORK")) {
                        Helper.prepareDialog(AddReservationActivity.this, "No internet connection!", "");
                    }
                }
                onlineActions.dismissDialog();
            }
        });
    }

    /**
     * Asks the server for tables that fit the guest count and date. Edit mode uses the
     * reservation's shift and account id; add mode needs selectedShift and selectedBranch set. The
     * date text is copied into dateANDtime inside the argument list, and a failure only dismisses
     * the provider's dialog.
     */
    private void checkTableRecommendation() {
        final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(this);
        CMSService service = RestClient.getInstance(this).getCMSService();
        service.checkTableRecomendation(omegaPreferences.getXsession(),
                (isEdit) ? reservationToEdit.getSHIFT_ID() : selectedShift.getID(),
                etNbGuests.getText().toString(),
                (isEdit) ? reservationToEdit.getOMEGA_CUSTID() : selectedBranch.getOMEGA_CUSTID(),
                dateANDtime = etdatetime.getText().toString(), new retrofit.Callback<CheckTableRecommendationResult>() {
            @Override
            public void success(CheckTableRecommendationResult checkTableRecommendationResult, Response response) {
                // A non-empty table list opens the pick dialog; otherwise the server's message is
                // shown.
                if (checkTableRecommendationResult.getResponse().getTableList().size() > 0) {
                    showTablesDialog(checkTableRecommendationResult.getResponse().getTableList());
                } else {
                    showAlertDialog(checkTableRecommendationResult.getResponse().getMessage());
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
     * Lists the found customers. A tap takes the Customer stored on the tapped row's view under
     * TAG_CUSTOMER.
     */
    private void showDialog(List<Customer> customers) {

        final Dialog dialog = new Dialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_customers, null);

        ListView listView = (ListView) dialogView.findViewById(R.id.custom_list);
        listView.setAdapter(new CustomListAdapterDialog(this, customers));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Customer customer = (Customer) view.getTag(R.id.TAG_CUSTOMER);
                customerid = customer.getID();
                // fillCustomerInfo runs after this assignment and sets customerid again from
                // getCUSTOMERID, so that value is the one the requests send.
                fillCustomerInfo(customer);
                // A fresh dialog is built for every search, so this one is dismissed.
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Lists recommended tables. Each tap appends one table to selectedTables, rebuilds the
     * "-"-joined text and shows the remove button. Nothing here stops the same number being added
     * twice; it then appears twice in the text and in the request.
     */
    private void showTablesDialog(List<Table> tables) {

        final Dialog dialog = new Dialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_main, null);

        ListView listView = (ListView) dialogView.findViewById(R.id.custom_list);

        listView.setAdapter(new CustomListTableAdapter(this, tables));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Table selectedtable = (Table) view.getTag(R.id.TAG_Table);
                selectedTables.add(selectedtable);
                tableet.setText("");
                if ((selectedTables!=null) &&(selectedTables.size()>0)) {
                    String s="";
                    for (int i = 1; i <=selectedTables.size(); i++) {
                        if (i==selectedTables.size())
                            s += selectedTables.get(i-1).getTABLENUMBER();
                        else
                            s += selectedTables.get(i-1).getTABLENUMBER()  +"-";
                    }
                    tableet.setText(s);
                    removeTableBtn.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }
    /**
     * Shows the selected tables with delete icons, passing this activity to the adapter. Deletions
     * arrive in onClick under deletetableImgView, which dismisses this dialog.
     */
    private void showSelectedTablesDialog(List<Table> tables) {

        selectedTablesDialog = new Dialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_main, null);
        TextView titleLabel = (TextView) dialogView.findViewById(R.id.title);
        titleLabel.setText(R.string.removetable);
        ListView listView = (ListView) dialogView.findViewById(R.id.custom_list);
        listView.setAdapter(new CustomSelectedListTableAdapter(this, tables, this));
        selectedTablesDialog.setContentView(dialogView);
        selectedTablesDialog.show();
    }
    /**
     * Copies the picked customer's names, email and mobile into the form. The title spinner and
     * the remarks are left as they are.
     */
    private void fillCustomerInfo(Customer customer) {
        etFirstname.setText(customer.getNAME());
        etLastname.setText(customer.getFAMILYNAME());
        etEmail.setText(customer.getEMAIL());
        etMobile.setText(customer.getMOBILETEL());
        customerid = customer.getCUSTOMERID();
    }
}
