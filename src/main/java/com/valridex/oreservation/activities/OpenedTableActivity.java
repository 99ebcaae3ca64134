/*
 * Lists the open tables of a single branch. initVariables binds the views, reads the branch id
 * from the "custid" intent extra, creates the preferences and then requests the tables with the
 * stored session token. On a non-empty reply it builds a new adapter over the returned list and
 * hides the empty message. An empty or incomplete reply shows that message instead. Success and
 * failure both dismiss the provider's dialog.
 */
package com.valridex.oreservation.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valridex.oreservation.R;
import com.valridex.oreservation.adapters.TableAdapter;
import com.valridex.oreservation.connectivity.RestClient;
import com.valridex.oreservation.helpers.Helper;
import com.valridex.oreservation.helpers.OmegaPreferences;
import com.valridex.oreservation.logic.OnlineActions;
import com.valridex.oreservation.modules.GetOpenedTableResult;
import com.valridex.oreservation.modules.OpenedTable;
import com.valridex.oreservation.toolbar.MainToolBar;
import com.valridex.oreservation.toolbar.ToolBarMode;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OpenedTableActivity extends AppCompatActivity {

    private ListView tablesListview;
    /**
     * Starts empty, and each successful, non-empty reply replaces it with the returned list rather
     * than appending to it.
     */
    private List<OpenedTable> openedTables = new ArrayList<>();
    private TableAdapter adapter;
    private int branchcustid;
    private OmegaPreferences omegaPreferences;
    private TextView notablesmsgtxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_opened_table);

        MainToolBar mainToolBar = new MainToolBar(this, MainActivity.class, ToolBarMode.Minimized);
        mainToolBar.BuildToolbar(getString(R.string.openedtables));

        initVariables();

    }

    private void initVariables() {

        tablesListview = (ListView) findViewById(R.id.tablesListview);
        notablesmsgtxt = (TextView) findViewById(R.id.notablesmsgtxt);

        // When the extra is missing this falls back to 0, and 0 is then sent to the server as the
        // branch id.
        branchcustid = getIntent().getIntExtra("custid", 0);

        omegaPreferences = new OmegaPreferences(this);

        // Must come after branchcustid and omegaPreferences are set, since the request reads both.
        getOpenedTables();

    }

    /**
     * The provider's dialog is cast to OnlineActions so each callback can close it once the reply
     * arrives.
     */
    public void getOpenedTables() {
        final OnlineActions action = (OnlineActions) Helper.getProvider(this);
        RestClient.getInstance(this).getCMSService().getOpenedTables(omegaPreferences.getXsession(), branchcustid,
                new retrofit.Callback<GetOpenedTableResult>() {
                    @Override
                    public void success(GetOpenedTableResult result, Response response) {

                        // Each level of the reply is checked for null, so a missing response body
                        // or table list shows the empty message instead of throwing.
                        if (result != null && result.getResponse() != null && result.getResponse().getOpen_tables()
                                != null && result.getResponse().getOpen_tables().size() > 0) {
                            openedTables = result.getResponse().getOpen_tables();
                            // A new adapter is built over each reply's list, so the ListView shows
                            // exactly the tables from the latest reply.
                            adapter = new TableAdapter(OpenedTableActivity.this, R.layout.item_table, openedTables);
                            tablesListview.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            notablesmsgtxt.setVisibility(View.GONE);
                        } else {
                            notablesmsgtxt.setVisibility(View.VISIBLE);
                        }

                        action.dismissDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Only a network-kind error shows the no-connection dialog; the other
                        // kinds just dismiss the progress dialog.
                        if (error.getKind() != null && error.getKind().name() != null && error.getKind().name().equalsIgnoreCase("NETWORK"))
                            Helper.prepareDialog(OpenedTableActivity.this, "No internet connection!", "");

                        action.dismissDialog();
                    }
                });
    }

}
