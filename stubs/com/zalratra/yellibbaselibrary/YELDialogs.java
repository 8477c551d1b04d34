// Stand-in for the dialog helpers of the maker's private library: the framework's AlertDialog
// asks the question, and the button that was pressed is called back.
package com.zalratra.yellibbaselibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class YELDialogs {

    public interface OnYesNoDialogResponse {
        void onYes(DialogInterface dialog, int which);

        void onNo(DialogInterface dialog, int which);
    }

    public static void showYesNoDialog(Activity activity, String title, String message, final OnYesNoDialogResponse response) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", response::onYes)
                .setNegativeButton("No", response::onNo)
                .show();
    }
}
