/*
 * Shows the help screen by inflating its layout and then building a minimized MainToolBar, which
 * gets MainActivity as its class argument and the help string as its title. It holds no state and
 * makes no server calls.
 */
package com.valridex.oreservation.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valridex.oreservation.R;
import com.valridex.oreservation.toolbar.MainToolBar;
import com.valridex.oreservation.toolbar.ToolBarMode;

/**
 * Shows a short text, from the string resources, on what each screen does.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        MainToolBar mainToolBar = new MainToolBar(this, MainActivity.class, ToolBarMode.Minimized);
        mainToolBar.BuildToolbar(getString(R.string.help));
    }
}
