/*
 * Opens the stored customer's configuration page in a WebView with JavaScript enabled. The toolbar
 * is built in Minimized mode with MainActivity passed in, and on API 21 and later the status bar
 * is painted with the omegablack colour. The address joins the oreservation.web system property,
 * or a built-in default, with the ConfigView path and the customer id, and the stored session
 * token travels as a request header. A single progress dialog is shown before loading, reopened at
 * each page start and closed at each page finish.
 */
package com.valridex.oreservation.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valridex.oreservation.R;
import com.valridex.oreservation.helpers.OmegaPreferences;
import com.valridex.oreservation.toolbar.MainToolBar;
import com.valridex.oreservation.toolbar.ToolBarMode;

import java.util.Collections;

/**
 * Shows the server-rendered configuration page in a WebView, authenticated through the x-session
 * header.
 */
public class SettingsActivity extends AppCompatActivity {

    private WebView settingsWebView;
    private OmegaPreferences omegaPreferences;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);


        MainToolBar mainToolBar = new MainToolBar(this,MainActivity.class, ToolBarMode.Minimized);
        mainToolBar.BuildToolbar("Settings");
        // The status bar colour call needs API 21, and the system-bar-backgrounds flag must be set
        // for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.omegablack));
        }

        omegaPreferences = new OmegaPreferences(SettingsActivity.this);

        settingsWebView = (WebView)findViewById(R.id.settingsWebView);

        // The customer id travels in the query string of the settings URL, the session token in
        // the x-session header.
        String settingsUrl = System.getProperty("oreservation.web", "https://reservations.example/public/api/v1") + "/Reservations/ConfigView?omega_customerid="+omegaPreferences.getOmegaCustId();

        // Displayed before the load starts so the user sees progress even before the client's
        // first callback fires.
        progressDialog = new ProgressDialog(SettingsActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Loading");
        progressDialog.show();



        settingsWebView.getSettings().setJavaScriptEnabled(true);
        settingsWebView.setWebChromeClient(new WebChromeClient());
        // Setting a client keeps link navigation inside this WebView instead of handing it to a
        // browser app.
        settingsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(SettingsActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
                settingsWebView.getUrl();
            }

        });

        // The session header accompanies only this initial request; later navigations inside the
        // WebView do not send it.
        settingsWebView.loadUrl(settingsUrl, Collections.singletonMap("x-session", omegaPreferences.getXsession()));


    }

    @Override
    protected void onDestroy() {
        // A page still loading leaves the dialog up; it closes with the screen.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
