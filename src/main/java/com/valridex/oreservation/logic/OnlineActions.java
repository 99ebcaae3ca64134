/*
 * Subclass that also keeps its own preferences accessor, built from the same context.
 */
package com.valridex.oreservation.logic;

import android.app.ProgressDialog;
import android.content.Context;

import com.valridex.oreservation.helpers.OmegaPreferences;

public class OnlineActions extends HotActions {

    private OmegaPreferences omegaPreferences;
    public OnlineActions(Context context, ProgressDialog dialog) {
        super(context, dialog);
        omegaPreferences = new OmegaPreferences(context);


    }
}
