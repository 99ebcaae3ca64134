/*
 * Subclass that adds nothing beyond the shared context and dialog.
 */
package com.valridex.oreservation.logic;

import android.app.ProgressDialog;
import android.content.Context;

public class OfflineActions extends HotActions {

    public OfflineActions(Context context, ProgressDialog dialog) {
        super(context, dialog);
    }
}
