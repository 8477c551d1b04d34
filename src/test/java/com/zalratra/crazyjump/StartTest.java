package com.zalratra.crazyjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.zalratra.crazyjump.activity.MainActivity;
import com.zalratra.crazyjump.app.CrazyJumpApplication;
import com.zalratra.crazyjump.classes.Assets;
import com.zalratra.crazyjump.classes.FontHelper;
import com.zalratra.crazyjump.classes.GameGLSurfaceView;
import com.zalratra.crazyjump.classes.SoundHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1: the game starts as Android starts it (the manifest's application, then its launcher
 * activity) and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTestSupport {

    @Test
    public void launcherOpensWelcomeOverTheGame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        game = (GameGLSurfaceView) ((LinearLayout) activity.findViewById(R.id.llGameContainer)).getChildAt(0);
        Thread.sleep(100);
        idle(100);

        assertNotNull(CrazyJumpApplication.getInstance().getAdsController());
        for (java.lang.reflect.Field art : Assets.class.getFields()) {
            assertNotNull(art.getName(), art.get(null));
        }
        for (int sound : GameTestSupport.<int[]>staticField(SoundHelper.class, "soundIds")) {
            assertTrue(sound > 0);
        }
        assertNotNull(FontHelper.getMainFont());
        assertNotNull(game);
        assertEquals(R.drawable.bg_day, background());

        TextView version = dialog("welcomeDialog").getDialog().findViewById(R.id.tvVersion);
        String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        assertEquals("Ver " + versionName, version.getText().toString());
        assertTrue(backgroundTrack().isPlaying());
        System.out.println("First screen: " + context.getString(R.string.app_name) + " on the day background, welcome dialog showing \""
                + version.getText() + "\", background track playing");
    }
}
