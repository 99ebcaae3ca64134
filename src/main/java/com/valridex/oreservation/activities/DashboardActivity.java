/*
 * Shows a web dashboard inside a WebView. It sets the toolbar and status bar colour, builds a URL
 * for the stored customer, shows a loading dialog and loads the page with the session header. The
 * WebViewClient shows the dialog again at each page start and dismisses it at each finish, so the
 * pd field is shared by those callbacks and by onDestroy.
 */
package com.valridex.oreservation.activities;

import android.app.AlertDialog;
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

public class DashboardActivity extends AppCompatActivity {
    private WebView dashboardWebView;
    private OmegaPreferences omegaPreferences;
    private ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        //toolbar
        MainToolBar toolBar = new MainToolBar(this, MainActivity.class,
                ToolBarMode.Minimized);
        toolBar.BuildToolbar(getResources().getString(R.string.dashboard));
        // setStatusBarColor exists only from Lollipop on, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // let the window draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.omegablack));
        }
        omegaPreferences = new OmegaPreferences(this);

        dashboardWebView = (WebView) findViewById(R.id.dashboardWebView);
        // The customer id goes into the query string and the session token into the x-session
        // header, so the page receives the same identity the REST calls use.
        String url = System.getProperty("oreservation.web", "https://reservations.example/public/api/v1") + "/Reservations/dashboardView?omega_customerid=" + omegaPreferences.getOmegaCustId();
        // The dialog is shown before loadUrl so that it is up before the first page callback
        // arrives.
        pd = new ProgressDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        pd.setMessage("Loading");
        pd.show();
        // JavaScript is enabled for the dashboard page; without it, scripts on the page would not
        // run.
        dashboardWebView.getSettings().setJavaScriptEnabled(true);
        dashboardWebView.setWebChromeClient(new WebChromeClient());
        dashboardWebView.setWebViewClient(new WebViewClient() {

            // A load error only shows a short toast with the description text; this callback does
            // not dismiss the dialog itself.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // error loading stuff
                Toast.makeText(DashboardActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // start showing your pd
                pd.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pd.dismiss();

                dashboardWebView.getUrl();
            }
        });
        // The header map carries the x-session token for this first request only; pages reached
        // later through links are loaded by the WebView without it.
        dashboardWebView.loadUrl(url, Collections.singletonMap("x-session", omegaPreferences.getXsession()));
    }

    @Override
    protected void onDestroy() {
        // A page still loading leaves the dialog up; it closes with the screen.
        pd.dismiss();
        super.onDestroy();
    }
}
