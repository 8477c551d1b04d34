/*
 * Shows a full-screen, untitled start dialog with play and close buttons and the app's version. It
 * reports the player's choice through a WelcomeDialogResponse that the host sets. Play dismisses
 * the dialog before calling onPlay. Close and the back key both call onCancel with the dialog and
 * leave dismissal to the host. Background music plays while the dialog is resumed and pauses with
 * it.
 */
package com.zalratra.crazyjump.dialogs;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalratra.crazyjump.R;
import com.zalratra.crazyjump.app.CrazyJumpApplication;
import com.zalratra.crazyjump.classes.Animation;
import com.zalratra.crazyjump.classes.SoundHelper;
import com.zalratra.crazyjump.classes.Utils;
import com.zalratra.crazyjump.interfaces.WelcomeDialogResponse;

public class WelcomeDialog extends DialogFragment {

    WelcomeDialogResponse mWelcomeDialogResponse;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overriding onBackPressed skips the default cancel-and-dismiss, so the host's onCancel
        // decides whether the dialog closes.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Back press is handled like the close button
                mWelcomeDialogResponse.onCancel(getDialog());
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setStyle must run here, before onCreateDialog reads the theme through getTheme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (null != dialog) {
            // Makes the window fill the screen once the dialog exists in onStart.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_welcome, container, false);
    }

    // fragment and view are created already. onCreate and onCreateView are passed. initialize stuff here.
    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        Typeface typefaceRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/PixelEmulator-xq08.ttf");

        ImageView theImageView;

        theImageView = rootView.findViewById(R.id.ivPlay);
        // The listeners and the back handler call mWelcomeDialogResponse without a null check, so
        // setWelcomeDialogResponse must run before the dialog is shown.
        Animation.buttonClick(theImageView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mWelcomeDialogResponse.onPlay();
            }
        });

        theImageView = rootView.findViewById(R.id.ivCloseBtn);
        Animation.buttonClick(theImageView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWelcomeDialogResponse.onCancel(getDialog());
            }
        });

        TextView theTextView = rootView.findViewById(R.id.tvVersion);
        // Shows only "Ver " when the version lookup fails and returns an empty string.
        theTextView.setText("Ver "+ Utils.getVersion(getContext()));
        theTextView.setTypeface(typefaceRegular);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared music plays only while this dialog is resumed, and onPause pauses it.
        getSound().playBackground();

    }

    @Override
    public void onPause() {
        super.onPause();
        getSound().stopBackground();
    }

    public void setWelcomeDialogResponse(WelcomeDialogResponse mCallBack) {
        mWelcomeDialogResponse = mCallBack;
    }

    public SoundHelper getSound() {
        return CrazyJumpApplication.getInstance().getSound();
    }

}
