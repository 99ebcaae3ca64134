package com.valridex.oreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valridex.oreservation.activities.DashboardActivity;
import com.valridex.oreservation.activities.EditActivity;
import com.valridex.oreservation.activities.FeedbackActivity;
import com.valridex.oreservation.activities.HelpActivity;
import com.valridex.oreservation.activities.ReportsActivity;
import com.valridex.oreservation.activities.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The three server pages, feedback, help and EditActivity. */
public class ScreensTest extends WithStandIn {

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString();
    }

    /** Loads the page the WebView was given with its headers, as the WebView would. */
    private static String fetch(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        headers.forEach(c::setRequestProperty);
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void serverPagesLoadWithTheSession() throws Exception {
        signIn();
        String query = "?omega_customerid=1001";
        Object[][] pages = {
                {DashboardActivity.class, R.id.dashboardWebView, "/Reservations/dashboardView", "Total: 5"},
                {ReportsActivity.class, R.id.reportsWebView, "/Reservations/ReportView", "Rania Aboud"},
                {SettingsActivity.class, R.id.settingsWebView, "/Reservations/ConfigView", "Olive Room Hamra"}};
        for (Object[] page : pages) {
            Activity activity = start((Class<? extends Activity>) page[0], new Intent());
            ShadowWebView view = shadowOf((WebView) activity.findViewById((Integer) page[1]));
            String url = view.getLastLoadedUrl();
            assertEquals("http://127.0.0.1:" + server.port() + page[2] + query, url);
            assertEquals(Map.of("x-session", preferences().getXsession()), view.getLastAdditionalHttpHeaders());
            String html = fetch(url, view.getLastAdditionalHttpHeaders());
            assertTrue(html, html.contains((String) page[3]));
        }
    }

    @Test
    public void feedbackIsSentWithItsRatingAndNeedsOne() {
        signIn();
        FeedbackActivity feedback = start(FeedbackActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.feedbacket)).setText("Quick to use");
        feedback.findViewById(R.id.submitBtn).performClick();
        assertEquals(feedback.getString(R.string.rateus), ShadowToast.getTextOfLatestToast());

        ((RatingBar) feedback.findViewById(R.id.rateFragRatingBar)).setRating(4);
        feedback.findViewById(R.id.submitBtn).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(feedback.getString(R.string.thankyouforfeedback), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().feedbacks.size());
        JsonObject sent = server.store().feedbacks.get(0);
        assertEquals(4f, sent.get("rating").getAsFloat(), 0f);
        assertEquals("Quick to use", sent.get("description").getAsString());
        assertEquals("1001", sent.get("omega_customerid").getAsString());
        assertEquals("manager@harbor.test", sent.get("email").getAsString());
    }

    @Test
    public void helpAndEditOpenWithTheirToolbars() {
        HelpActivity help = start(HelpActivity.class, new Intent());
        assertEquals(help.getString(R.string.help), title(help));
        assertEquals(help.getString(R.string.help_text), ((TextView) help.findViewById(R.id.help_text)).getText().toString());

        EditActivity edit = start(EditActivity.class, new Intent());
        assertEquals(edit.getString(R.string.editreservation), title(edit));
    }
}
