/*
 * Runs the single game screen by building a GL surface view whose callbacks react to level
 * changes, deaths, demo hole checks and tube landings, and by passing screen taps to it. A level
 * change plays a sound, swaps the background at fixed levels and adds a life every 50 levels. A
 * death updates the help counters and saved score, then after delays starts an interstitial ad and
 * opens the game-over dialog. The welcome dialog's play button and the game-over retry button both
 * call startGame, which resets the background and restarts the view. Back, and cancelling either
 * dialog, ask whether to surrender and finish the activity on yes.
 */
package com.zalratra.crazyjump.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalratra.crazyjump.R;
import com.zalratra.crazyjump.classes.GameDefaults;
import com.zalratra.crazyjump.classes.GameGLSurfaceView;
import com.zalratra.crazyjump.dialogs.GameOverDialog;
import com.zalratra.crazyjump.dialogs.WelcomeDialog;
import com.zalratra.crazyjump.interfaces.GameOverDialogResponse;
import com.zalratra.crazyjump.interfaces.WelcomeDialogResponse;
import com.zalratra.yellibbaselibrary.YELDialogs;

public class MainActivity extends CrazyJumpActivity {

    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public static final int REQ_PERMISSION = 0x63;

    private RelativeLayout rlMainContainer;
    private GameGLSurfaceView mGLView;

    private Bitmap mScreenImage;
    private LinearLayout llGameContainer;

    /**
     * Kept so showGameOver can tell whether a dialog is already visible and skip building a second
     * one; onRetry sets it back to null.
     */
    private GameOverDialog gameOverDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run after setContentView, because initialise looks up views in the inflated layout
        // and creates mGLView, which onPause and onResume then rely on.
        initialise(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses GL rendering together with the activity.
        mGLView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
    }

    /**
     * The game-over dialog is scheduled separately from the interstitial callbacks, so it opens
     * 2000 ms after this call whether the ad has finished, failed or is still showing.
     */
    private void showAds(){
        showInterstitial(new OnInterstitial() {
            @Override
            public void onDone() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                },100);
            }

            @Override
            public void onError() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                },100);
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showGameOver();
            }
        },2000);

    }

    /**
     * runOnUiThread makes the no-argument Handler bind to the main looper, so the delayed work
     * runs on the UI thread whatever thread made the call. Timing: death, then 1000 ms to the
     * score save and showAds, then 2000 ms more to the dialog, about 3000 ms in all.
     */
    private void gameOver(final int level) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getSettings().setScore(level);

                        // Strictly greater, so with a stored high of 40, dying at level 40 leaves
                        // the high unchanged.
                        if (level > getSettings().getHigh())
                        {
                            getSettings().setHigh(level);
                        }

                        mGLView.stopJumperTalk();
                        showAds();

                    }
                },1000);
            }
        });
    }

    /**
     * Only exact hundreds up to 600 change anything, so the background goes day, afternoon, night
     * and repeats; level 250 or 700 keeps whatever is showing.
     */
    private void checkAndUpdateBackground(int level) {
        if (level==100) {
            rlMainContainer.setBackgroundResource(R.drawable.bg_afternoon);
        }
        else if (level==200){
            rlMainContainer.setBackgroundResource(R.drawable.bg_night);
        }
        else if (level==300){
            rlMainContainer.setBackgroundResource(R.drawable.bg_day);
        }
        else if (level==400) {
            rlMainContainer.setBackgroundResource(R.drawable.bg_afternoon);
        }
        else if (level==500){
            rlMainContainer.setBackgroundResource(R.drawable.bg_night);
        }
        else if (level==600){
            rlMainContainer.setBackgroundResource(R.drawable.bg_day);
        }
    }

    private void levelChange(int level) {
        getSound().playSuccess();

        checkAndUpdateBackground(level);
    }

    /**
     * Fakes a tap on a new thread so the sleeps do not block the UI thread: the tap comes 200 ms
     * after the call, and the thread ends 150 ms later.
     */
    private void perform1Click(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    mGLView.onTouchScreen(0f, 0f);
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Same as perform1Click but with two taps 150 ms apart.
     */
    private void perform2Click(){

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                        mGLView.onTouchScreen(0f, 0f);
                        Thread.sleep(150);
                        mGLView.onTouchScreen(0f, 0f);
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
    }

    /**
     * Three taps, each 150 ms after the one before, starting 200 ms after the call.
     */
    private void perform3Click(){

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                        mGLView.onTouchScreen(0f, 0f);
                        Thread.sleep(150);
                        mGLView.onTouchScreen(0f, 0f);
                        Thread.sleep(150);
                        mGLView.onTouchScreen(0f, 0f);
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
    }

    /**
     * Builds an anonymous subclass of the game view that overrides its four callbacks, then puts
     * it in the game container in place of any views already there.
     */
    private void CreateGameScreen() {
        mGLView = new GameGLSurfaceView(this) {
            @Override
            public void OnLevelChange(int level) {
                MainActivity.this.levelChange(level);
                // Every 50th level adds a life, for example 50, 100 or 150; at 100 levelChange has
                // already changed the background too.
                if (level%50==0) {
                    mGLView.increaseLife();
                    MainActivity.this.getSound().playAddLife();
                }
            }
            @Override
            public void OnGameOver(int level){

                // Each death at or below the threshold adds one to the short-run counter. Once the
                // counter goes past the help trigger count, it is reset and help is turned on;
                // with a trigger of 3, the fourth counted death does this.
                if (level<=GameDefaults.getLevelThresholdBeforeIncrementingAttempt()){
                    getSettings().setNumberOfAttemptLessThanLevel10(getSettings().getNumberOfAttemptLessThanLevel10()+1);
                    if (getSettings().getNumberOfAttemptLessThanLevel10()>GameDefaults.getNumberOfAttemptsBeforeTriggerHelp()) {
                        getSettings().setNumberOfAttemptLessThanLevel10(0);
                        getSettings().setHelp(true);
                    }
                }

                // Only a death more than 10 levels past the threshold clears the counter and help;
                // deaths in between leave both as they are.
                if (level>GameDefaults.getLevelThresholdBeforeIncrementingAttempt()+10){
                    getSettings().setNumberOfAttemptLessThanLevel10(0);
                    getSettings().setHelp(false);
                }

                MainActivity.this.getSound().playSplat();

                MainActivity.this.gameOver(level);

            }

            @Override
            public void OnCheckNextHole(int hole){
                // In demo mode the hole value picks the number of fake taps: 0 gives two, 1 gives
                // one, 3 gives three, and any other value gives none.
                if (GameDefaults.isDemo())
                {
                    switch (hole)
                    {
                        case 0:
                            perform2Click();
                            break;
                        case 3:
                            perform3Click();
                            break;
                        case 1:
                            perform1Click();
                            break;
                            
                    }
                }
            }

            @Override
            public void OnLandedOnTube(int level) {
                MainActivity.this.getSound().playLandOnTube();
            }
        };

        llGameContainer = findViewById(R.id.llGameContainer);
        llGameContainer.removeAllViews();
        llGameContainer.addView(mGLView);

        mGLView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is passed on with its coordinates. Returning true for every
                // event keeps the rest of the gesture coming to this listener.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        mGLView.onTouchScreen(event.getX(), event.getY());
                        break;
                }


                return  true;
            }
        });
        rlMainContainer.setBackgroundResource(R.drawable.bg_day);
    }

    private void startGame(){
        // Resets the background, because levelChange may have changed it during the previous run.
        rlMainContainer.setBackgroundResource(R.drawable.bg_day);
        mGLView.restart();
    }

    private void showWelcome() {

        WelcomeDialog dialog = new WelcomeDialog();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Any earlier dialog with the same tag is removed in the same transaction, so a repeated
        // call does not stack two welcome dialogs; show commits the transaction under that tag.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("welcomeDialog");
        if (prev != null) ft.remove(prev);
        ft.addToBackStack(null);

        dialog.setWelcomeDialogResponse(new WelcomeDialogResponse() {
            @Override
            public void onPlay() {
                MainActivity.this.startGame();
            }

            @Override
            public void onCancel(Dialog dialog) {
                YELDialogs.showYesNoDialog(MainActivity.this, getString(R.string.app_name), "Do you wish to surrender?", new YELDialogs.OnYesNoDialogResponse() {
                    @Override
                    public void onYes(DialogInterface dialog, int which) {
                        MainActivity.this.finish();
                    }

                    @Override
                    public void onNo(DialogInterface dialog, int which) {

                    }
                });            }
        });
        dialog.show(ft, "welcomeDialog");
    }

    private void showGameOver() {

        // When a dialog is already visible nothing is done, so the 2000 ms schedule and the retry
        // loop below cannot open duplicates.
        if (gameOverDialog!=null && gameOverDialog.isVisible())
        {

        }
        else {
            gameOverDialog = new GameOverDialog();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("gameOverDialog");
            if (prev != null) ft.remove(prev);
            ft.addToBackStack(null);

            gameOverDialog.setGameOverDialogResponse(new GameOverDialogResponse() {
                @Override
                public void onRetry() {
                    MainActivity.this.startGame();
                    // Clearing the field lets the next death build a new dialog instead of
                    // checking the old one.
                    gameOverDialog = null;
                }

                @Override
                public void onShare() {
                    String subject = MainActivity.this.getString(R.string.app_name);
                    String body = "The most exciting and challenging game that I played. It's on google play " + MainActivity.this.getString(R.string.app_URL);

                    String user = "";
                    String title = MainActivity.this.getString(R.string.app_name);

                    // Builds a mailto URI with an empty recipient and the subject and body as
                    // query parameters; ACTION_SENDTO with mailto targets email apps, offered
                    // through a chooser titled with the app name.
                    Uri uri = Uri.parse("mailto:" + user).buildUpon().appendQueryParameter("subject", subject).appendQueryParameter("body", body).build();

                    Intent send = new Intent(Intent.ACTION_SENDTO, uri);
                    MainActivity.this.startActivity(Intent.createChooser(send, title));

                }

                @Override
                public void onCancel(Dialog dialog) {
                    YELDialogs.showYesNoDialog(MainActivity.this, getString(R.string.app_name), "Do you wish to surrender?", new YELDialogs.OnYesNoDialogResponse() {
                        @Override
                        public void onYes(DialogInterface dialog, int which) {
                            MainActivity.this.finish();
                        }

                        @Override
                        public void onNo(DialogInterface dialog, int which) {

                        }
                    });

                }

            });
            // show can throw, for example after the activity state is saved. It retries every 1000
            // ms until it succeeds or the activity is destroyed.
            try {
                gameOverDialog.show(ft, "gameOverDialog");
            }
            catch (Exception ex)
            {
                if (!isDestroyed()) new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showGameOver();
                    }
                },1000);

            }

        }
    }

    /**
     * Pauses the game while the question is open; "no" resumes it and "yes" finishes the activity.
     */
    private void confirmSurrender() {
        mGLView.onPause();
        YELDialogs.showYesNoDialog(MainActivity.this, getString(R.string.app_name), "Do you wish to surrender?", new YELDialogs.OnYesNoDialogResponse() {
            @Override
            public void onYes(DialogInterface dialog, int which) {
                MainActivity.this.finish();
            }

            @Override
            public void onNo(DialogInterface dialog, int which) {
                mGLView.onResume();
            }
        });

    }

    @Override
    public void onBackPressed() {
        confirmSurrender();
    }

    private void initialise(Bundle savedInstanceState)
    {
        rlMainContainer = findViewById(R.id.rlMainContainer);
        CreateGameScreen();

        // A null bundle means a fresh start, so the welcome dialog is not shown again when the
        // activity is recreated.
        if (savedInstanceState==null) {
            showWelcome();
        }
    }

}
