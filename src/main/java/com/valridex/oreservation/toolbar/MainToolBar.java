/*
 * Configures an activity's toolbar according to a ToolBarMode and, in Full mode, wires a
 * navigation drawer whose entries start other activities or log the user out. The constructor only
 * stores the host. BuildToolbar must be called afterwards, once the layout holding tool_bar,
 * toolbarTitle and OpenNavigationDrawerButton is in place. The mode selects either a back button
 * on the drawer button, optionally with extra icons whose clicks go to the host, or the full
 * drawer setup. The drawer list, its adapter and the item click handler all share the dataList
 * field, and the logout dialog relies on omegaPreferences, which fillNavigationDrawer assigns.
 */
package com.valridex.oreservation.toolbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valridex.oreservation.R;
import com.valridex.oreservation.activities.AccountActivity;
import com.valridex.oreservation.activities.FeedbackActivity;
import com.valridex.oreservation.activities.HelpActivity;
import com.valridex.oreservation.activities.InboxActivity;
import com.valridex.oreservation.activities.LoginActivity;
import com.valridex.oreservation.activities.ReportsActivity;
import com.valridex.oreservation.activities.ReservationsActivity;
import com.valridex.oreservation.activities.SettingsActivity;
import com.valridex.oreservation.helpers.OmegaPreferences;
import com.valridex.oreservation.navigationdrawer.CustomDrawerAdapter;
import com.valridex.oreservation.navigationdrawer.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class MainToolBar {
    private Activity _activity;
    private Class<?> _parentActivity;
    private ToolBarMode _mode;
    private AppCompatActivity _actionBarActivity;
    /**
     * Holds the current drawer entries. Item clicks index into this list by position, so it must
     * be the same list the adapter shows.
     */
    private List<DrawerItem> dataList;
    private ListView mDrawerList;
    private DrawerLayout mainDrawerLayout;
    /**
     * Assigned only in fillNavigationDrawer and read by the logout confirmation handler.
     */
    private OmegaPreferences omegaPreferences;
    /**
     * Set only by prepareDrawer, so it stays null in every mode except Full.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Returns the drawer toggle to the host activity. The value is null unless BuildToolbar ran in
     * Full mode.
     */
    public ActionBarDrawerToggle getmDrawerToggle() {
        return mDrawerToggle;
    }

    /**
     * The same context is cast to both Activity and AppCompatActivity. It must therefore be an
     * AppCompatActivity, or construction fails with a ClassCastException.
     */
    public MainToolBar(Context context, Class<?> _parentActivity, ToolBarMode mode) {

        this._activity = (Activity) context;

        this._actionBarActivity = (AppCompatActivity) context;
        this._parentActivity = _parentActivity;
        this._mode = mode;
    }

    /**
     * Looks up views by id in the host, so the host's layout must already be set. The toolbar
     * slides down, becomes the support action bar with the up arrow turned off, and shows the
     * given title before the mode-specific setup runs.
     */
    public void BuildToolbar(String toolbarTitle) {

        Toolbar toolbar;
        toolbar = _activity.findViewById(R.id.tool_bar);
        boolean isTablet = _activity.getResources().getBoolean(R.bool.isTablet);


        Animation slideDown = AnimationUtils.loadAnimation(_activity, R.anim.slide_down);
        slideDown.reset();
        toolbar.startAnimation(slideDown);
        _actionBarActivity.setSupportActionBar(toolbar);
        _actionBarActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        _actionBarActivity.getSupportActionBar().setHomeButtonEnabled(true);
        TextView title = (TextView) _activity.findViewById(R.id.toolbarTitle);
        title.setText(toolbarTitle);

        // Minimized, Add and WithClearBtn all turn the drawer button into a back button. Only
        // Full, reached through the final else, builds the drawer.
        if (_mode == ToolBarMode.Minimized) {
            prepareBackButton();
        } else if (_mode == ToolBarMode.Add) {
            // In Add mode the host must implement View.OnClickListener, because the add, calendar,
            // status and open-tables views all send their clicks to it.
            ImageView addBtn = (ImageView) _activity.findViewById(R.id.addReservation);
            ImageView calendarBtn = (ImageView) _activity.findViewById(R.id.calendarBtn);
            ImageView statusBtn = (ImageView) _activity.findViewById(R.id.statusBtn);
            TextView openTables = (TextView) _activity.findViewById(R.id.openTablesTxt);

            addBtn.setVisibility(View.VISIBLE);
            openTables.setVisibility(View.VISIBLE);
            // On tablets the calendar and status icons stay hidden, so only the add and
            // open-tables controls are shown.
            if (isTablet) {
                calendarBtn.setVisibility(View.GONE);
                statusBtn.setVisibility(View.GONE);
            } else {
                calendarBtn.setVisibility(View.VISIBLE);
                statusBtn.setVisibility(View.VISIBLE);
            }
            addBtn.setOnClickListener((View.OnClickListener) _activity);
            calendarBtn.setOnClickListener((View.OnClickListener) _activity);
            statusBtn.setOnClickListener((View.OnClickListener) _activity);
            openTables.setOnClickListener((View.OnClickListener) _activity);
            prepareBackButton();
        } else if (_mode == ToolBarMode.WithClearBtn) {
            // The clear icon also routes its clicks to the host, which must implement
            // View.OnClickListener.
            ImageView clearImageView = (ImageView) _activity.findViewById(R.id.clearImageView);
            clearImageView.setVisibility(View.VISIBLE);
            clearImageView.setOnClickListener((View.OnClickListener) _activity);
            prepareBackButton();
        } else {
            prepareDrawer();
        }
    }

    private void prepareDrawer() {

        // Requires OpenNavigationDrawerButton, NavigationDrawer and drawer_layout to exist in the
        // host layout.
        Button drawerButton = (Button) _activity.findViewById(R.id.OpenNavigationDrawerButton);
        mDrawerList = (ListView) _activity.findViewById(R.id.NavigationDrawer);
        mainDrawerLayout = (DrawerLayout) _activity.findViewById(R.id.drawer_layout);
        // dataList starts empty because fillNavigationDrawer appends to the existing list instead
        // of creating a new one.
        dataList = new ArrayList<>();
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each open replaces dataList with a freshly filled list and builds a new adapter,
                // so the labels are read again. The click listener reads the field, so it sees the
                // same list the adapter shows. Without this reset, the eight entries would be
                // appended a second time.
                dataList = new ArrayList<>();
                dataList = fillNavigationDrawer();
                CustomDrawerAdapter adapter = new CustomDrawerAdapter(_activity, R.layout.custom_drawer_item, dataList);
                mDrawerList.setAdapter(adapter);
                mainDrawerLayout.openDrawer(mDrawerList);

            }
        });
        mainDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        dataList = fillNavigationDrawer();

        // prepare ListView
        CustomDrawerAdapter adapter = new CustomDrawerAdapter(_activity, R.layout.custom_drawer_item, dataList);

        // Set the adapter for the list view
        mDrawerList.setAdapter(adapter);
        // Clicks are resolved through dataList, which always points to the list given to the most
        // recent adapter.
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());


        // toggle for the navigation drawer
        mDrawerToggle = new ActionBarDrawerToggle(_activity, mainDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            /**
             * Called when drawer is closed
             */
            public void onDrawerClosed(View view) {
                // Both drawer callbacks keep the same menu icon and invalidate the options menu,
                // so the host rebuilds its menu after the drawer opens or closes.
                _actionBarActivity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
                _actionBarActivity.invalidateOptionsMenu();
            }

            /**
             * Called when a drawer is opened
             */
            public void onDrawerOpened(View drawerView) {
                _actionBarActivity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
                _actionBarActivity.invalidateOptionsMenu();
            }
        };

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Registers the toggle as the drawer's listener, so the callbacks above run on open and
        // close. setDrawerListener replaces any listener set earlier.
        mainDrawerLayout.setDrawerListener(mDrawerToggle);


    }

    /**
     * Entries whose item name is null are ignored, which keeps SelectItem from switching on null.
     * Otherwise the name, not the position, chooses the action.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view,
                                int position, long id) {
            if (dataList.get(position).getItemName() != null) {
                SelectItem(dataList.get(position).getItemName(), position);
            }
        }
    }

    /**
     * Matches the fixed English keys set in fillNavigationDrawer, not the translated labels. A key
     * with no matching case starts nothing, yet the row is still marked checked and the drawer
     * closed. The same happens after Logout opens its dialog.
     */
    private void SelectItem(String itemName, int position) {

        switch (itemName) {
            case "Account":
                Intent intent = new Intent(_activity, AccountActivity.class);
                _activity.startActivity(intent);
                break;
            case "Inbox":
                intent = new Intent(_activity, InboxActivity.class);
                _activity.startActivity(intent);
                break;
            case "Reports":
                intent = new Intent(_activity, ReportsActivity.class);
                _activity.startActivity(intent);
                break;
            case "Feedback":
                intent = new Intent(_activity, FeedbackActivity.class);
                _activity.startActivity(intent);
                break;
            case "Settings":
                intent = new Intent(_activity, SettingsActivity.class);
                _activity.startActivity(intent);
                break;
            case "Help":
                intent = new Intent(_activity, HelpActivity.class);
                _activity.startActivity(intent);
                break;
            case "Reservation":
                intent = new Intent(_activity, ReservationsActivity.class);
                _activity.startActivity(intent);
                break;
            case "Logout":
                prepareLogoutAlertDialog(_activity, _activity.getString(R.string.logout_confirmation), _activity.getString(R.string.logout));
                break;
        }
        mDrawerList.setItemChecked(position, true);

        mainDrawerLayout.closeDrawer(mDrawerList);


    }


    /**
     * Builds and shows a light-themed confirmation dialog. Confirming marks the user logged out,
     * finishes the given context, which must be an Activity, and starts LoginActivity. Cancel only
     * dismisses the dialog.
     */
    public void prepareLogoutAlertDialog(final Context context, String messageError, String title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(title);
        builder.setMessage(messageError);
        builder.setPositiveButton(context.getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // omegaPreferences is assigned in fillNavigationDrawer, so this handler
                        // depends on the drawer having been filled beforehand.
                        omegaPreferences.setLoggedIn(false);
                        ((Activity) context).finish();
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                });

        builder.setNegativeButton(context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Appends the eight entries in display order to the current dataList and returns that same
     * list. Callers reset dataList first so entries are not doubled. Each entry pairs a fixed key
     * used by SelectItem with an icon and a localized label.
     */
    private List<DrawerItem> fillNavigationDrawer() {

        // Also creates the preferences object that the logout confirmation uses later.
        omegaPreferences = new OmegaPreferences(_activity);

        dataList.add(new DrawerItem(
                "Account",
                R.drawable.account_toolbar,
                _activity.getString(R.string.account)));
        dataList.add(new DrawerItem(
                "Reservation",
                R.drawable.ic_reservationlist,
                _activity.getString(R.string.reservationslist)));

        dataList.add(new DrawerItem(
                "Reports",
                R.drawable.ic_report,
                _activity.getString(R.string.reports)));

        dataList.add(new DrawerItem(
                "Feedback",
                R.drawable.ic_feedback,
                _activity.getString(R.string.feedback)));
        dataList.add(new DrawerItem(
                "Settings",
                R.drawable.ic_settings,
                _activity.getString(R.string.settings)));
        dataList.add(new DrawerItem(
                "Inbox",
                R.drawable.ic_inbox,
                _activity.getString(R.string.inbox)));
        dataList.add(new DrawerItem(
                "Help",
                R.drawable.ic_help,
                _activity.getString(R.string.help)));
        dataList.add(new DrawerItem(
                "Logout",
                R.drawable.ic_logout,
                _activity.getString(R.string.logout)));

        return dataList;
    }

    /**
     * Reuses the drawer button as a back arrow that calls the host's onBackPressed. In these modes
     * the drawer itself is never set up.
     */
    private void prepareBackButton() {
        Button drawerButton = (Button) _activity.findViewById(R.id.OpenNavigationDrawerButton);
        drawerButton.setBackgroundResource(R.drawable.ic_arrow_back_white_36dp);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _activity.onBackPressed();
            }

        });
    }
}
