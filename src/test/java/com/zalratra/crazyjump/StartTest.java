/*
 * Launches the game the way Android does, through the manifest's launcher activity, and checks the
 * first screen. It waits for the draw thread's first frame, then checks that the ad controller,
 * every public Assets image, the sound ids, the main font, the game view, the day background, the
 * welcome dialog's version line and the background track are all in place. It prints a one-line
 * summary of that screen.
 */
package com.zalratra.crazyjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratra.crazyjump.app.CrazyJumpApplication;
import com.zalratra.crazyjump.classes.Assets;
import com.zalratra.crazyjump.classes.FontHelper;
import com.zalratra.crazyjump.classes.Floor;
import com.zalratra.crazyjump.classes.SoundHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        startGame();
        Context context = RuntimeEnvironment.getApplication();
        // The game's draw thread paints the first floor, a tube, behind the welcome dialog.
        Floor first = floors().getFloors().get(0);
        // The draw thread runs in real time, so the test polls until the plain tube image's pixel
        // appears on the floor's middle line.
        waitFor("the first frame", () -> screen.getPixel(20, (int) first.getRect().centerY()) == Assets.tubeBmp2.getPixel(5, 5));

        assertNotNull(CrazyJumpApplication.getInstance().getAdsController());
        // Every public static field of Assets has been loaded when the first screen shows.
        for (java.lang.reflect.Field art : Assets.class.getFields()) {
            assertNotNull(art.getName(), art.get(null));
        }
        // Every id the pool handed back for a sound is positive.
        for (int sound : GameTestSupport.<int[]>staticField(SoundHelper.class, "soundIds")) {
            assertTrue(sound > 0);
        }
        assertNotNull(FontHelper.getMainFont());
        // The game view is the first child of the game container.
        assertSame(game, ((LinearLayout) activity.findViewById(R.id.llGameContainer)).getChildAt(0));
        assertEquals(R.drawable.bg_day, background());

        TextView version = dialog("welcomeDialog").getDialog().findViewById(R.id.tvVersion);
        String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        // The version line is "Ver " followed by the package's versionName.
        assertEquals("Ver " + versionName, version.getText().toString());
        assertTrue(backgroundTrack().isPlaying());
        System.out.println("First screen: " + context.getString(R.string.app_name) + " on the day background, welcome dialog showing \""
                + version.getText() + "\", background track playing, first floor drawn behind it");
    }
}
