/*
 * Receives push data messages and turns their "message" entry into a system notification, and
 * separately registers a device's push token with the backend. onMessageReceived drops payloads
 * with no text and hands the text to sendNotification. sendNotification takes one of two paths: on
 * Android O and later it uses a notification channel, and on older versions it posts without one.
 * sendRegistrationToServer is static, so it can be called without a service instance; it reads the
 * session from OmegaPreferences and sends it with the token through the REST client, discarding
 * the reply.
 */
package com.valridex.oreservation.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valridex.oreservation.R;
import com.valridex.oreservation.activities.MainActivity;
import com.valridex.oreservation.connectivity.RestClient;
import com.valridex.oreservation.helpers.Helper;
import com.valridex.oreservation.helpers.OmegaPreferences;
import com.valridex.oreservation.modules.SetDeviceResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PushService extends FirebaseMessagingService {

    private static final String TAG = "PushService";
    /**
     * Passed as the sender id argument of setDevice when the token listener registers a token.
     */
    public static final String ID = "YOUR_SENDER_ID";

    /**
     * Shows the "message" entry of an incoming push as a notification.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);
        // Only data payloads are handled. A message with an empty data map, or without a non-empty
        // "message" entry, produces no notification.
        if (remoteMessage != null
                && remoteMessage.getData() != null) {
            if (remoteMessage.getData().size() > 0) {
                // Any failure while building or posting the notification is logged here instead of
                // being passed back into the messaging service.
                try {
                    String push = remoteMessage.getData().get("message");
                    if (push != null && !push.isEmpty()) {
                        sendNotification(push);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "The notification could not be shown", e);
                }
            }
        }

    }

    private void sendNotification(String data) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Derives the notification id from the clock by dropping the first five digits of the
            // millisecond count. For example, "1234567890123" becomes "67890123", which is
            // 67890123. Keeping at most eight digits keeps the value inside int range, and
            // distinct ids let successive notifications stack instead of replacing each other.
            Integer notificationID = Integer.valueOf(String.valueOf(System.currentTimeMillis()).substring(5));
            final String NOTIFICATION_CHANNEL_ID = "otrack_channel";
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //Configura o canal em createNotificationChannel

            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {

                // The channel is created only when it is missing. Once it exists, Android keeps
                // its importance and vibration settings, so later edits to these lines do not
                // reach devices that already have the channel.
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, importance);
                notificationChannel.setDescription("otrack");
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(notificationChannel);
            }


            NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Intent intentItemDelivered = new Intent(this, MainActivity.class);
            intentItemDelivered.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // The request code is read from the clock again, separately from notificationID.
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent that matches the same intent and
            // code.
            PendingIntent pendingItemDelivered = PendingIntent.getActivity(this, Integer.valueOf(String.valueOf(System.currentTimeMillis()).substring(5)), intentItemDelivered, PendingIntent.FLAG_CANCEL_CURRENT);

            mNotificationBuilder.setContentTitle("OReservation").setSmallIcon(R.mipmap.ic_app).setContentText(data).setDefaults(NotificationCompat.DEFAULT_ALL).setAutoCancel(true)
                    .setContentIntent(pendingItemDelivered)
                    .setTicker(data);

            notificationManager.notify(
                    notificationID,
                    mNotificationBuilder.build());
        } else {
            // On this pre-O path, NEW_TASK together with CLEAR_TASK opens MainActivity as a fresh
            // task when the notification is tapped.
            Intent theIntent = new Intent(this, MainActivity.class);
            theIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(PushService.this, 0, theIntent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setSmallIcon(R.mipmap.ic_app)
                    .setTicker(data)
                    .setContentTitle("OReservation")
                    .setContentText(data)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(data))
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Every notification on this path uses the fixed id 0, so each new one replaces the
            // previous one.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }


    public static void sendRegistrationToServer(final Context context, final String pushToken, final String senderId) {
        try {

            // An empty token ends the call without sending any request.
            if (!pushToken.isEmpty() && pushToken != null) {

                OmegaPreferences omegaPreferences = new OmegaPreferences(context);

                // Sends the session, sender id, device id, platform "android" and token in one
                // setDevice call. Both callback methods are empty, so neither success nor failure
                // is reported anywhere.
                RestClient.getInstance(context).getCMSService().setDevice(omegaPreferences.getXsession(), senderId, Helper.getDeviceId(context), "android", pushToken, new Callback<SetDeviceResult>() {
                    @Override
                    public void success(SetDeviceResult data, Response response) {

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });

            }
        } catch (Exception e) {
            // Any exception raised while preparing or starting the request is caught here, and the
            // method returns normally.
            e.getMessage();
        }

    }

}
