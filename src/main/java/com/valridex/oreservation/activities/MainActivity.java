/*
 * The home screen sends the user to add a reservation, open the reservation list or open the
 * dashboard, and it runs a reservation search from its text box. onCreate builds the toolbar,
 * creates the preferences, binds the views and then wires the listeners. Pressing the keyboard's
 * search action calls getReservations. That method asks the server for today's reservations
 * grouped by brand, filtered by the typed text. With results it opens the reservation list; with
 * none it shows a toast. The session token and customer id sent with the request come from
 * OmegaPreferences.
 */
package com.valridex.oreservation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.valridex.oreservation.R;
import com.valridex.oreservation.connectivity.RestClient;
import com.valridex.oreservation.helpers.Helper;
import com.valridex.oreservation.helpers.OmegaPreferences;
import com.valridex.oreservation.logic.OnlineActions;
import com.valridex.oreservation.modules.GetGroupedReservationsResult;
import com.valridex.oreservation.modules.GroupedBrand;
import com.valridex.oreservation.toolbar.MainToolBar;
import com.valridex.oreservation.toolbar.ToolBarMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both layouts act as buttons: initVariables binds them, and taps on them reach onClick, which
     * tells them apart by view id.
     */
    private RelativeLayout addreservationLayout,reservationlistLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ImageView dasgboardImgView,closeSearchIcon;
    private EditText inputSearch;
    /**
     * Supplies the session token and customer id for each search request; onCreate creates it
     * before any listener is registered.
     */
    private OmegaPreferences omegaPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The home screen passes LoginActivity and Full mode to its toolbar, while the detail
        // screens in this package pass MainActivity and Minimized mode.
        MainToolBar mainToolBar = new MainToolBar(this, LoginActivity.class, ToolBarMode.Full);

        mainToolBar.BuildToolbar(getString(R.string.app_name));
        mDrawerToggle = mainToolBar.getmDrawerToggle();

        omegaPreferences = new OmegaPreferences(this);

        // initVariables must run before registerListeners, because registerListeners calls methods
        // on the fields that initVariables fills.
        initVariables();

        registerListeners();

        // isTablet is a boolean resource, so its value follows the device's resource qualifiers;
        // tablets resize the window around the soft keyboard, while phones pan it so the focused
        // field stays visible.
        if (getResources().getBoolean(R.bool.isTablet))
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        else
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


    }

    private void initVariables() {
        addreservationLayout = (RelativeLayout) findViewById(R.id.addreservationLayout);
        reservationlistLayout = (RelativeLayout) findViewById(R.id.reservationlistLayout);
        dasgboardImgView = (ImageView) findViewById(R.id.dasgboardImgView);
        closeSearchIcon = (ImageView) findViewById(R.id.closeSearchIcon);
        inputSearch = (EditText) findViewById(R.id.inputSearch);

    }

    private void registerListeners() {
        addreservationLayout.setOnClickListener(this);
        reservationlistLayout.setOnClickListener(this);
        dasgboardImgView.setOnClickListener(this);
        closeSearchIcon.setOnClickListener(this);
        // For the search action, a lookup starts only when the box holds text, and true is
        // returned even for an empty box so the key is consumed; any other action returns false
        // and falls through to default handling.
        inputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (inputSearch.getText().toString() != null && !inputSearch.getText().toString().isEmpty()) {
                        getReservations(inputSearch.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The clear icon is visible only while the box holds at least one character; for
            // example, typing "a" shows it and deleting back to "" hides it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    closeSearchIcon.setVisibility(View.VISIBLE);
                } else {
                    closeSearchIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Every case except the clear icon starts a separate screen; the clear icon empties the box,
     * and the text watcher then hides the icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addreservationLayout:
                Intent addreservationIntent = new Intent(this, AddReservationActivity.class);
                addreservationIntent.putExtra("isedit", false);
                startActivity(addreservationIntent);
                break;
            case R.id.reservationlistLayout:
                Intent reservationlistIntent = new Intent(this, ReservationsActivity.class);
                // 0 marks a plain opening of the list, as opposed to 1, which the search path
                // sends together with a reservationslist extra.
                reservationlistIntent.putExtra("issearching", 0);
                startActivity(reservationlistIntent);
                break;
            case R.id.dasgboardImgView:
                Intent dashboardIntent = new Intent(this, DashboardActivity.class);
                startActivity(dashboardIntent);
                break;
            case R.id.closeSearchIcon:
                inputSearch.setText("");
                break;
        }
    }

    /**
     * Sends today's date, the stored customer id and the search text, with the other filter
     * arguments as empty strings, and handles the reply in the Retrofit callback.
     */
    public void getReservations(String searchtxt) {
        // The provider is cast to OnlineActions so that both callbacks can dismiss its dialog once
        // the request ends.
        final OnlineActions action = (OnlineActions) Helper.getProvider(this);
        RestClient.getInstance(this).getCMSService().getGroupedReservations(omegaPreferences.getXsession(),
                getDate(), omegaPreferences.getOmegaCustId(), "", "", searchtxt, "", new retrofit.Callback<GetGroupedReservationsResult>() {
                    @Override
                    public void success(GetGroupedReservationsResult result, Response response) {

                        ArrayList<GroupedBrand> groupedBrands = result.getResponse().getBrands();

                        // A null or empty brand list counts as no match; otherwise the list is
                        // passed as the reservationslist extra with issearching set to 1.
                        if (groupedBrands != null && groupedBrands.size() > 0) {
                            Intent reservationlistIntent = new Intent(MainActivity.this, ReservationsActivity.class);
                            reservationlistIntent.putExtra("issearching", 1);
                            reservationlistIntent.putExtra("reservationslist", groupedBrands);
                            startActivity(reservationlistIntent);
                        } else {
                            Toast.makeText(MainActivity.this, "No reservations found", Toast.LENGTH_LONG).show();
                        }

                        // Runs on both branches, after the navigation or the toast.
                        action.dismissDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Only network-kind errors produce a dialog; HTTP, conversion and other
                        // failures just close the progress dialog.
                        if (error.getKind() != null && error.getKind().name() != null && error.getKind().name().equalsIgnoreCase("NETWORK"))
                            Helper.prepareDialog(MainActivity.this, "No internet connection!", "");

                        action.dismissDialog();
                    }
                });
    }

    /**
     * Formats the current day with the yyyy-MM-dd pattern; Locale.ENGLISH keeps the digits ASCII
     * whatever the device locale, and any exception leaves the empty string as the result.
     */
    private String getDate() {
        String formattedDate = "";
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            formattedDate = format.format(cal.getTime());

        } catch (Exception ex) {

        }
        return formattedDate;
    }
}
