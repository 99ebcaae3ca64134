/*
 * Base for action providers: it holds the context and the progress dialog that subclasses share.
 * dismissDialog closes the dialog only when one is present and showing.
 */
package com.valridex.oreservation.logic;

import android.app.ProgressDialog;
import android.content.Context;

public class HotActions {
    protected Context _context;
    protected ProgressDialog _dialog;
    public HotActions(Context context, ProgressDialog dialog) {
        _context = context;
        _dialog = dialog;
    }
    public void dismissDialog() {
        if (_dialog != null && _dialog.isShowing())
            _dialog.dismiss();
    }
}
