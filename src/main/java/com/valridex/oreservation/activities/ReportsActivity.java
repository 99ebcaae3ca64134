/*
 * Opens the stored customer's reports page in a WebView with JavaScript enabled. onCreate builds a
 * minimized toolbar that returns to MainActivity and darkens the status bar where the API allows
 * it. It then builds the page address from the oreservation.web system property, or a built-in
 * default, plus the customer id, and loads it. One progress dialog covers loading: it is shown
 * before the first request, shown again whenever a page starts and dismissed whenever a page
 * finishes.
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
 * Shows the server-rendered reports page in a WebView, authenticated through the x-session header.
 */
public class ReportsActivity extends AppCompatActivity {

    private WebView reportsWebView;
    private OmegaPreferences omegaPreferences;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);

        MainToolBar mainToolBar = new MainToolBar(this,MainActivity.class, ToolBarMode.Minimized);
        mainToolBar.BuildToolbar("Reports");
        // setStatusBarColor exists only from API 21, hence the version check; the draw flag is
        // required for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.omegablack));
        }

        omegaPreferences = new OmegaPreferences(ReportsActivity.this);

        reportsWebView = (WebView)findViewById(R.id.reportsWebView);

        // The customer id is put into the query string; the session token goes in the x-session
        // header, so the page URL does not carry the session.
        String reportUrl = System.getProperty("oreservation.web", "https://reservations.example/public/api/v1") + "/Reservations/ReportView?omega_customerid="+omegaPreferences.getOmegaCustId();

        // Shown before loadUrl so the wait before the first onPageStarted is covered as well.
        progressDialog = new ProgressDialog(ReportsActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Loading");
        progressDialog.show();


        reportsWebView.getSettings().setJavaScriptEnabled(true);
        reportsWebView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, pages open inside this WebView rather than in an external
        // browser.
        reportsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(ReportsActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
                reportsWebView.getUrl();
            }

        });

        // The header map applies only to this first request; pages reached later from inside the
        // WebView load without it.
        reportsWebView.loadUrl(reportUrl, Collections.singletonMap("x-session", omegaPreferences.getXsession()));

    }

    @Override
    protected void onDestroy() {
        // A page still loading leaves the dialog up; it closes with the screen.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
