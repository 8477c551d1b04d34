/*
 * The host of GameOverDialog implements this interface, and the dialog calls it for share, retry
 * and close.
 */
package com.zalratra.crazyjump.interfaces;

import android.app.Dialog;

public interface GameOverDialogResponse {

    public void onShare();

    public void onRetry();

    public void onCancel(Dialog theDialog);

}
