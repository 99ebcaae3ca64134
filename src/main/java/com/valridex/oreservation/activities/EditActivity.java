/*
 * Opens the edit-reservation screen: it sets up a minimized toolbar that leads back to
 * MainActivity and reads the reservation passed in by the caller.
 */
package com.valridex.oreservation.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valridex.oreservation.R;
import com.valridex.oreservation.modules.Reservation;
import com.valridex.oreservation.toolbar.MainToolBar;
import com.valridex.oreservation.toolbar.ToolBarMode;

public class EditActivity extends AppCompatActivity {


    private Reservation reservation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);


        // toolbar
        MainToolBar toolBar = new MainToolBar(this, MainActivity.class,
                ToolBarMode.Minimized);
        toolBar.BuildToolbar(getString(R.string.editreservation));


        // The caller must put a Serializable Reservation under the key "reservation"; if it is
        // absent the field is null, and an extra of another type fails the cast.
        reservation = (Reservation) getIntent().getSerializableExtra("reservation");


    }
}
