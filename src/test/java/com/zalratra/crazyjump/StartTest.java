package com.zalratra.crazyjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;


import com.zalratra.crazyjump.app.CrazyJumpApplication;
import com.zalratra.crazyjump.classes.GameGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the game starts as Android starts it, and shows its first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTestSupport {

    @Test
    public void launcherOpensWelcomeOverTheGame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        idle(100);

        CrazyJumpApplication app = CrazyJumpApplication.getInstance();
        assertNotNull(app.getAdsController());
        LinearLayout game = activity.findViewById(R.id.llGameContainer);
        assertTrue(game.getChildAt(0) instanceof GameGLSurfaceView);
        assertEquals(R.drawable.bg_day, shadowOf(activity.findViewById(R.id.rlMainContainer).getBackground()).getCreatedFromResId());

        DialogFragment welcome = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("welcomeDialog");
        TextView version = welcome.getDialog().findViewById(R.id.tvVersion);
        String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        assertEquals("Ver " + versionName, version.getText().toString());
        System.out.println("First screen: " + context.getString(R.string.app_name) + ", welcome dialog showing \"" + version.getText() + "\"");
    }
}
