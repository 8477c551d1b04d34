/*
 * The host of WelcomeDialog implements this interface, and the dialog calls it for play and for
 * close or back.
 */
package com.zalratra.crazyjump.interfaces;

import android.app.Dialog;

public interface WelcomeDialogResponse {

    public void onCancel(Dialog theDialog);

    public void onPlay();

}
