/*
 * Loads the signed-in customer's inbox messages from the server into a list and lets the user
 * delete one after confirming. getInboxes sends the session and customer id from OmegaPreferences,
 * sets a new InboxAdapter on each answer and shows or hides the empty-state text. A tap on a row
 * opens prepareDeleteDialog, whose OK button calls deleteInbox; on success deleteInbox calls
 * getInboxes again, so the list is reloaded from the server. Every callback calls dismissDialog on
 * the OnlineActions that Helper.getProvider returns.
 */
package com.valridex.oreservation.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valridex.oreservation.R;
import com.valridex.oreservation.adapters.InboxAdapter;
import com.valridex.oreservation.connectivity.RestClient;
import com.valridex.oreservation.helpers.Helper;
import com.valridex.oreservation.helpers.OmegaPreferences;
import com.valridex.oreservation.logic.OnlineActions;
import com.valridex.oreservation.modules.DeleteInboxResult;
import com.valridex.oreservation.modules.GetInboxesResult;
import com.valridex.oreservation.modules.Inbox;
import com.valridex.oreservation.toolbar.MainToolBar;
import com.valridex.oreservation.toolbar.ToolBarMode;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the customer's inbox messages, or shows a message when there are none; tapping a message
 * asks to delete it, and the list loads again after the delete.
 */
public class InboxActivity extends AppCompatActivity {

    /**
     * These are looked up once in onCreate and read later by the asynchronous callbacks.
     */
    private ListView inboxListView;
    private TextView noinboxmsgtxt;
    private OmegaPreferences omegaPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inbox);

        MainToolBar mainToolBar = new MainToolBar(this, MainActivity.class, ToolBarMode.Minimized);
        mainToolBar.BuildToolbar(getString(R.string.inbox));

        inboxListView = (ListView) findViewById(R.id.inboxListView);
        noinboxmsgtxt = (TextView) findViewById(R.id.inbox_empty);
        // The preferences must exist before getInboxes runs, because it reads the session and
        // customer id from them.
        omegaPreferences = new OmegaPreferences(this);

        inboxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's Inbox comes from the view tag stored under TAG_Inbox, not from the
                // adapter by position.
                prepareDeleteDialog((Inbox) view.getTag(R.id.TAG_Inbox));
            }
        });

        getInboxes();
    }

    public void getInboxes() {
        final OnlineActions action = (OnlineActions) Helper.getProvider(this);
        RestClient.getInstance(this).getCMSService().getInboxes(omegaPreferences.getXsession(), omegaPreferences.getOmegaCustId(),
                new retrofit.Callback<GetInboxesResult>() {
                    @Override
                    public void success(GetInboxesResult result, Response response) {
                        // Starting from an empty list means a null result, response or inbox list
                        // shows the empty text instead of failing.
                        List<Inbox> inboxes = new ArrayList<>();
                        if (result != null && result.getResponse() != null && result.getResponse().getInboxes() != null)
                            inboxes = result.getResponse().getInboxes();

                        inboxListView.setAdapter(new InboxAdapter(InboxActivity.this, R.layout.item_inbox, inboxes));
                        // The empty text shows only when there are no items: 0 messages gives
                        // VISIBLE and 3 gives GONE.
                        noinboxmsgtxt.setVisibility(inboxes.size() > 0 ? View.GONE : View.VISIBLE);

                        action.dismissDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Only a NETWORK kind of error shows a dialog; any other failure just
                        // dismisses and leaves the current list as it was.
                        if (error.getKind() != null && error.getKind().name() != null && error.getKind().name().equalsIgnoreCase("NETWORK"))
                            Helper.prepareDialog(InboxActivity.this, "No internet connection!", "");

                        action.dismissDialog();
                    }
                });
    }

    /**
     * The OK listener captures the final inbox, and its subject becomes the dialog title.
     */
    private void prepareDeleteDialog(final Inbox inbox) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(inbox.getSubject());
        builder.setMessage(getString(R.string.delete_inbox_confirmation));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteInbox(inbox);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void deleteInbox(Inbox inbox) {
        // Only the message id is sent, together with the session and customer id.
        final OnlineActions action = (OnlineActions) Helper.getProvider(this);
        RestClient.getInstance(this).getCMSService().deleteInbox(omegaPreferences.getXsession(), omegaPreferences.getOmegaCustId(),
                inbox.getId(), new retrofit.Callback<DeleteInboxResult>() {
                    @Override
                    public void success(DeleteInboxResult result, Response response) {
                        action.dismissDialog();
                        // The list is reloaded on every success callback, whatever the answer's
                        // meta says, so it matches what the server now holds.
                        getInboxes();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getKind() != null && error.getKind().name() != null && error.getKind().name().equalsIgnoreCase("NETWORK"))
                            Helper.prepareDialog(InboxActivity.this, "No internet connection!", "");

                        action.dismissDialog();
                    }
                });
    }
}
