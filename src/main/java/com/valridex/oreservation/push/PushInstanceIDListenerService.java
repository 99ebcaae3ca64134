package com.valridex.oreservation.push;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.valridex.oreservation.helpers.OmegaPreferences;

/**
 * Receives token refreshes from Firebase Instance ID and hands each new token to
 * sendRegistrationToServer in this class.
 */
public class PushInstanceIDListenerService extends FirebaseInstanceIdService {

    private static final String TAG = "PushInstanceIDLS";
    private OmegaPreferences omegaPreferences;

    /**
     * Called when a new token is generated.
     */
    @Override
    public void onTokenRefresh() {

        String token = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(PushInstanceIDListenerService.this, token);

    }

    /**
     * Checks the token and hands a non-empty one to PushService, which sends it.
     *
     * @param pushToken The new token.
     */
    public static void sendRegistrationToServer(final Context context, String pushToken) {
        try {
            // A null token throws here and is swallowed by the catch below, so null and empty
            // tokens both end with nothing done.
            if (!pushToken.isEmpty()) {
                PushService.sendRegistrationToServer(context, pushToken, PushService.ID);
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

}
