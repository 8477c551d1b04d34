/*
 * Shows a full-screen, untitled game-over dialog with the current and best scores from the
 * application's settings. It sends the player's choice back through a GameOverDialogResponse that
 * the host sets. Back presses are ignored, so the retry, share and close buttons are the only ways
 * out. Retry dismisses the dialog itself, while share and close leave dismissal to the callback.
 * The shared background music plays while the dialog is resumed and pauses when the dialog pauses.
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
import com.zalratra.crazyjump.classes.SettingsHelper;
import com.zalratra.crazyjump.classes.SoundHelper;
import com.zalratra.crazyjump.interfaces.GameOverDialogResponse;

public class GameOverDialog extends DialogFragment {

    GameOverDialogResponse mGameOverDialogResponse;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The anonymous Dialog subclass keeps the fragment's theme while it replaces back
        // handling.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Do nothing if Back press is clicked
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is built, so that getTheme in onCreateDialog
        // returns the transparent style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (null != dialog) {
            // Stretches the window to fill the screen. This happens in onStart because the dialog
            // and its window exist by then.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_gameover, container, false);
    }

    // fragment and view are created already. onCreate and onCreateView are passed. initialize stuff here.
    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // One typeface is loaded each time the view is created and applied to every label below.
        Typeface typefaceRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/PixelEmulator-xq08.ttf");

        TextView theTextView = rootView.findViewById(R.id.tvScoreLabel);
        theTextView.setTypeface(typefaceRegular);
        theTextView = rootView.findViewById(R.id.tvScore);
        // Concatenating with an empty string turns the returned value into text for setText.
        theTextView.setText(getSettings().getScore()+"");
        theTextView.setTypeface(typefaceRegular);

        theTextView = rootView.findViewById(R.id.tvHighLabel);
        theTextView.setTypeface(typefaceRegular);
        theTextView = rootView.findViewById(R.id.tvHigh);
        theTextView.setText(getSettings().getHigh()+"");
        theTextView.setTypeface(typefaceRegular);

        theTextView = rootView.findViewById(R.id.tvWorldHighLabel);
        theTextView.setTypeface(typefaceRegular);
        theTextView = rootView.findViewById(R.id.tvWorldHighScore);
        theTextView.setTypeface(typefaceRegular);
        theTextView = rootView.findViewById(R.id.tvWorldHighScoreName);
        theTextView.setTypeface(typefaceRegular);

        // mGameOverDialogResponse must be set before any button is tapped, because these listeners
        // call it without a null check.
        ImageView theImageView = rootView.findViewById(R.id.ivRetry);
        Animation.buttonClick(theImageView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onRetry is called, so it is already closing when
                // the host reacts.
                dismiss();
                mGameOverDialogResponse.onRetry();
            }
        });

        theImageView = rootView.findViewById(R.id.ivShare);
        Animation.buttonClick(theImageView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGameOverDialogResponse.onShare();
            }
        });
        theImageView = rootView.findViewById(R.id.ivCloseBtn);
        Animation.buttonClick(theImageView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the dialog to the host, which decides whether to close or keep it.
                mGameOverDialogResponse.onCancel(getDialog());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Music runs only while the dialog is resumed, and onPause pauses it again.
        getSound().playBackground();

    }

    @Override
    public void onPause() {
        super.onPause();
        getSound().stopBackground();
    }

    public void setGameOverDialogResponse(GameOverDialogResponse mCallBack) {
        mGameOverDialogResponse = mCallBack;
    }

    public SoundHelper getSound() {
        // Both getters return the application-wide helpers held by the application instance.
        return CrazyJumpApplication.getInstance().getSound();
    }

    public SettingsHelper getSettings() {
        return CrazyJumpApplication.getInstance().getSettings();
    }
}
