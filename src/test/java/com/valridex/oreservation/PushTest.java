/*
 * Covers two push entry points. PushService.onMessageReceived posts a notification for data
 * carrying a message key, and PushInstanceIDListenerService.sendRegistrationToServer stores a
 * device record. Notifications are read back from Robolectric's NotificationManager shadow, and
 * device records from the store behind server. The first test runs the message path twice: once at
 * the emulated SDK level and once with SDK_INT forced below O, which is restored afterwards.
 */
package com.valridex.oreservation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.valridex.oreservation.activities.MainActivity;
import com.valridex.oreservation.push.PushInstanceIDListenerService;
import com.valridex.oreservation.push.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A push message becomes a notification, and a push token registers the device. */
public class PushTest extends WithStandIn {

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<Notification> posted() {
        return shadowOf(manager()).getAllNotifications();
    }

    private static void receive(PushService service, String key, String value) {
        // Each message carries a single data entry; the sender string plays no part in the
        // assertions.
        service.onMessageReceived(new RemoteMessage.Builder("x").addData(key, value).build());
    }

    /**
     * Checks the body text, and that tapping the notification opens MainActivity, by reading the
     * intent saved in its PendingIntent.
     */
    private static void assertOpensHome(Notification n, String text) {
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messageBecomesANotificationOnEveryVersion() {
        PushService service = Robolectric.setupService(PushService.class);
        // Data without a message key posts no notification.
        receive(service, "other", "ignored");
        assertEquals(0, posted().size());

        receive(service, "message", "Table 4 is ready");
        assertEquals(1, posted().size());
        assertOpensHome(posted().get(0), "Table 4 is ready");

        // The branch for Android before O, reached by lowering the version the code reads.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is read at runtime, so setting it by reflection sends the service down its pre-O
        // branch. The finally block puts the real value back for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            receive(service, "message", "Party of 8 arrived");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Two notifications now exist, and the one from the pre-O branch is looked up by id 0.
        assertEquals(2, posted().size());
        assertOpensHome(shadowOf(manager()).getNotification(0), "Party of 8 arrived"); // that branch's fixed id
    }

    @Test
    public void tokenRegistersTheDeviceAndNoTokenRegistersNothing() {
        signIn();
        Context context = RuntimeEnvironment.getApplication();
        // A known ANDROID_ID makes the stored device_id comparable.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // Null and empty tokens are sent first. The single record stored afterwards shows that
        // neither was registered.
        PushInstanceIDListenerService.sendRegistrationToServer(context, null);
        PushInstanceIDListenerService.sendRegistrationToServer(context, "");
        PushInstanceIDListenerService.sendRegistrationToServer(context, "token-42");
        // Registration is asynchronous, so the test waits for the first record to appear.
        waitFor(() -> !server.store().devices.isEmpty());
        assertEquals(1, server.store().devices.size());
        JsonObject device = server.store().devices.get(0);
        assertEquals("a1b2c3d4", device.get("device_id").getAsString());
        assertEquals("android", device.get("platform").getAsString());
        assertEquals("token-42", device.get("token").getAsString());
        assertEquals(1001, device.get("customer").getAsInt());
    }
}
