/*
 * Collects a star rating and optional text and sends them as feedback through the REST client's
 * CMS service. A click on the submit button reads the rating into a field, refuses to send when no
 * star is chosen, and otherwise calls setFeedback, which passes the session token, customer id,
 * text and that rating. The callback shows a thank-you toast and clears the form on success, or
 * shows a no-connection dialog on a network failure.
 */
package com.valridex.oreservation.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valridex.oreservation.R;
import com.valridex.oreservation.connectivity.RestClient;
import com.valridex.oreservation.helpers.Helper;
import com.valridex.oreservation.helpers.OmegaPreferences;
import com.valridex.oreservation.logic.OnlineActions;
import com.valridex.oreservation.modules.SetFeedbackResult;
import com.valridex.oreservation.toolbar.MainToolBar;
import com.valridex.oreservation.toolbar.ToolBarMode;
import com.valridex.oreservation.ui.FloatingHintEditText;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView titlemesgTxt;
    private RatingBar rateFragRatingBar;
    private FloatingHintEditText feedbacket;
    private Button submitBtn;
    /**
     * onClick sets this just before setFeedback runs, and setFeedback sends this value; 0 stands
     * for no star chosen.
     */
    private float rating = 0;
    private OmegaPreferences omegaPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // let the window draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.omegablack));
        }
        omegaPreferences = new OmegaPreferences(this);

        //toolbar
        MainToolBar toolBar = new MainToolBar(this, MainActivity.class,
                ToolBarMode.Minimized);
        toolBar.BuildToolbar(getResources().getString(R.string.feedback));

        feedbacket = (FloatingHintEditText) findViewById(R.id.feedbacket);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        titlemesgTxt = (TextView) findViewById(R.id.titlemesgTxt);
        rateFragRatingBar = (RatingBar) findViewById(R.id.rateFragRatingBar);
        submitBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener, so any other view id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.submitBtn:
                rating = rateFragRatingBar.getRating();

                // A zero rating means the user chose no stars; a rating of 3.5 passes this check
                // and is sent as 3.5.
                if (rating == 0) {
                    Toast.makeText(FeedbackActivity.this, getString(R.string.rateus), Toast.LENGTH_LONG).show();
                } else {
                    setFeedback();
                }
                break;
        }
    }

    private void setFeedback() {
        // The provider from Helper is cast to OnlineActions, and the cast throws if the provider
        // returned for this activity does not implement it.
        final OnlineActions action = (OnlineActions)Helper.getProvider(this);
        // The text is sent as typed, including an empty string when the user leaves the field
        // blank.
        RestClient.getInstance(this).getCMSService().setFeedback(omegaPreferences.getXsession(), omegaPreferences.getOmegaCustId(), feedbacket.getText().toString(), rating, new Callback<SetFeedbackResult>() {
            @Override
            public void success(SetFeedbackResult setFeedbackResult, Response response) {

                Toast.makeText(FeedbackActivity.this, getString(R.string.thankyouforfeedback), Toast.LENGTH_LONG).show();
                // Resetting the bar to 0 and the text to empty readies the form for another entry,
                // which again needs at least one star.
                rateFragRatingBar.setRating(0);
                feedbacket.setText("");
                action.dismissDialog();
            }

            @Override
            public void failure(RetrofitError error) {

                // Only network-kind failures get a message; the null checks guard against a
                // missing kind, and any other failure just dismisses the dialog.
                if (error.getKind() != null && error.getKind().name() != null && error.getKind().name().equalsIgnoreCase("NETWORK")) {
                    // inform the user that internet connection is not available
                    Helper.prepareDialog(FeedbackActivity.this, "No internet connection!", "");
                }
                action.dismissDialog();
            }
        });
    }
}
