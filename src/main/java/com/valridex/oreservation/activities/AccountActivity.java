/*
 * Shows the signed-in account: it builds a minimized toolbar that leads back to MainActivity, then
 * fills three text views from values stored in OmegaPreferences.
 */
package com.valridex.oreservation.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valridex.oreservation.R;
import com.valridex.oreservation.helpers.OmegaPreferences;
import com.valridex.oreservation.modules.User;
import com.valridex.oreservation.toolbar.MainToolBar;
import com.valridex.oreservation.toolbar.ToolBarMode;

public class AccountActivity extends AppCompatActivity {


    private OmegaPreferences omegaPreferences;
    private User user;

    private TextView customerId, profileName, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // toolbar
        MainToolBar toolBar = new MainToolBar(this, MainActivity.class,
                ToolBarMode.Minimized);
        toolBar.BuildToolbar(getString(R.string.account));

        omegaPreferences = new OmegaPreferences(this);

        customerId = (TextView) findViewById(R.id.customerId);
        profileName = (TextView) findViewById(R.id.profileName);
        email = (TextView) findViewById(R.id.email);


        // The stored user may be null, for example before sign-in; the three views then keep
        // whatever text the layout gives them.
        user = omegaPreferences.getAuthUserResponse();


        if (user != null) {
            // The customer id comes from preferences rather than from the user object, and
            // appending an empty string turns it into text for setText.
            customerId.setText(omegaPreferences.getOmegaCustId() + "");
            profileName.setText(user.getFirstname() + " " + user.getLastname());
            email.setText(user.getEmail());
        }

    }
}
