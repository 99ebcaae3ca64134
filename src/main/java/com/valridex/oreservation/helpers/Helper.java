/*
 * Static helpers shared across screens. getProvider shows a loading dialog and hands it to a new
 * OnlineActions, which must later close it through dismissDialog. getDeviceId builds a device
 * identifier from ANDROID_ID and mixes in telephony values on older releases. prepareDialog shows
 * a titled message with one OK button.
 */
package com.valridex.oreservation.helpers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valridex.oreservation.R;
import com.valridex.oreservation.logic.HotActions;
import com.valridex.oreservation.logic.OnlineActions;

import java.util.UUID;

public class Helper {
    public static final class broadcasts
    {
        /**
         * Action name for the reservation-refresh broadcast. Sender and receiver must use this
         * exact string for the intent to match.
         */
        public static final String refreshreservation = "refresh-reservations";

    }

    /**
     * Replaced with a fresh instance on every getProvider call.
     */
    private static OmegaPreferences omegaPreferences;

    public static HotActions getProvider(Context context) {

        // The dialog is shown before the provider is built, so it stays up until the caller calls
        // dismissDialog on the returned object.
        final ProgressDialog dialog = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog.setMessage("loading");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        omegaPreferences = new OmegaPreferences(context);
        return  new OnlineActions(context, dialog);

    }

    public static String getDeviceId (Context context) {
        String deviceId="";
        final String android_id = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        deviceId+=android_id;

        // From API 22 the result is the raw ANDROID_ID. Below that it is a hyphenated UUID string,
        // so the format depends on the release.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return deviceId;
        } else {

            final TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            final String tmDevice, tmSerial;
            // Concatenating with an empty string turns a null result into the text "null", so
            // hashCode below never receives null.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();

            // The high half is the device hash, the low half the serial hash taken unsigned.
            UUID deviceUuid = new UUID(deviceId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
            return deviceUuid.toString();
        }
    }

    public static void prepareDialog(Context context, String msg, String Title)
    {
        AlertDialog.Builder b = new AlertDialog.Builder(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        b.setTitle(Title);
        b.setMessage(msg);
        b.setNegativeButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });


        b.show();
    }
}
