/*
 * Drives the launched game through a player's jobs: starting play, surrendering, walking the
 * jumper, landing on tubes, game over, retry, sharing and drawing one frame. Each test starts with
 * startGame or playUntilGameOver from GameTestSupport, acts through dialog buttons, taps and
 * lifecycle calls, and then checks renderer fields, sounds recorded by the shadow SoundPool and
 * pixels on the bitmap behind the surface. The update and draw threads run in real time, so any
 * check on their effects goes through waitFor, which also runs the main looper.
 */
package com.zalratra.crazyjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.zalratra.crazyjump.classes.Assets;
import com.zalratra.crazyjump.classes.Cloud;
import com.zalratra.crazyjump.classes.Floor;
import com.zalratra.crazyjump.classes.Floors;
import com.zalratra.crazyjump.classes.GameGLSurfaceView;
import com.zalratra.crazyjump.classes.Jumper;
import com.zalratra.crazyjump.enumerations.FloorType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Jobs 2 to 8 and 10, each started where a player starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest extends GameTestSupport {

    /** The update and draw loops that this game's view is running. */
    private long gameLoops() {
        // Counts the live threads whose class is nested in GameGLSurfaceView and whose
        // outer-instance field points at this test's view, so threads of views from earlier tests
        // are not counted.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> {
            try {
                return thread.getClass().getEnclosingClass() == GameGLSurfaceView.class && field(thread, "this$0") == game;
            } catch (Exception e) {
                // A reflection failure fails the test instead of quietly counting as a non-match.
                throw new AssertionError(e);
            }
        }).count();
    }

    private static long successes() {
        // The game-over test expects a success sound at rate 0.2, so keeping only the rate 0.5
        // plays counts passed levels and leaves out the end of a game.
        return played(R.raw.success).stream().filter(p -> p.rate == 0.5f).count();
    }

    @Test
    public void playClosesWelcomeAndStartsTheGame() throws Exception {
        startGame();
        click("welcomeDialog", R.id.ivPlay);

        assertNull(dialog("welcomeDialog"));
        assertTrue(renderer.isStartPlaying());
        assertEquals(R.drawable.bg_day, background());
        // StartTest finds this track playing under the welcome dialog; pressing play has stopped
        // it.
        assertFalse(backgroundTrack().isPlaying());

        // A pause ends the game's loops before it returns, and a quick resume starts one of each.
        controller.pause();
        assertEquals(0, gameLoops());
        controller.resume();
        // The threads start on their own time, so the count is polled; two means one update loop
        // and one draw loop, with none doubled.
        waitFor("one update loop and one draw loop", () -> gameLoops() == 2);
    }

    @Test
    public void surrenderFromTheWelcomeDialog() throws Exception {
        startGame();
        // The welcome dialog's close button asks the surrender question, and No keeps the activity
        // open.
        click("welcomeDialog", R.id.ivCloseBtn);
        AlertDialog question = surrenderQuestion();
        assertEquals("Do you wish to surrender?", shadowOf(question).getMessage().toString());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        // Back on the welcome dialog asks the same question, and Yes finishes the activity.
        dialog("welcomeDialog").getDialog().onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void surrenderDuringTheGameAndAfterIt() throws Exception {
        startGame();
        click("welcomeDialog", R.id.ivPlay);
        // Back during play pauses the game while the question shows, and No lets play go on.
        activity.onBackPressed();
        assertFalse(game.isPlaying());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(game.isPlaying());
        assertFalse(activity.isFinishing());
        // playUntilGameOver launches a second activity and replaces the game field, so the @After
        // pause would miss this first view's loops; they are stopped here.
        game.onPause();

        playUntilGameOver();
        // The game-over dialog's close button leads to the same question.
        click("gameOverDialog", R.id.ivCloseBtn);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapsWalkTheJumperTurnTheHolesAndHolesReportLevels() throws Exception {
        startGame();
        click("welcomeDialog", R.id.ivPlay);
        Floor first = floors().getFloors().get(0);
        // A floor takes its type when it is first drawn.
        waitFor("the new game's first frame", () -> first.getFloorType() == FloorType.TUBE);
        Jumper jumper = jumper();
        float left = jumper.getJumper().left;
        tap(100);
        // A tap at x 100 is on the left half of the 1080-wide view and moves the jumper 50 left.
        assertEquals(left - 50, jumper.getJumper().left, 0);
        tap(900);
        tap(900);
        // Two taps at x 900 move it 100 right, which leaves it 50 right of where it started.
        assertEquals(left + 50, jumper.getJumper().left, 0);

        walkIntoHole();
        List<Floor> floors = floors().getFloors();
        // Takes each floor's hole slot before the next tap, so the test can check that a tap
        // during the fall turns the holes.
        int[] holes = new int[floors.size()];
        for (int i = 0; i < holes.length; i++) {
            holes[i] = floors.get(i).getHole();
        }
        tap(900);
        for (int i = 0; i < holes.length; i++) {
            // Each right tap moves every hole one slot along a ring of four, so slot 3 becomes (3
            // + 1) % 4 = 0.
            assertEquals((holes[i] + 1) % 4, floors.get(i).getHole());
        }
        // These three taps make four since the snapshot, which brings every hole back to its
        // starting slot.
        tap(900);
        tap(900);
        tap(900);
        // Back over the jumper, the holes of the second and third floors let it through.
        waitFor("levels 2 and 3", () -> successes() >= 2);
        // Falling through holes costs nothing, so the jumper still has the three lives it starts
        // with.
        assertEquals(3, jumper.getLife());
    }

    @Test
    public void aTubeLandingCostsALifeAndPlayGoesOn() throws Exception {
        startGame();
        click("welcomeDialog", R.id.ivPlay);
        walkIntoHole();
        // This turn moves the holes away from the falling jumper, so it lands on the tube of the
        // floor below.
        tap(900);
        Jumper jumper = jumper();
        // The landing clears isStartFalling; until then the test cannot read a life or a position.
        waitFor("the landing", () -> !jumper.isStartFalling());

        // One life is gone, 3 down to 2, and the renderer keeps going.
        assertEquals(2, jumper.getLife());
        assertFalse(renderer.gameStopped());
        waitFor("the landing sound", () -> !played(R.raw.tube_impact).isEmpty());
        float left = jumper.getJumper().left;
        tap(900);
        // Once the jumper has landed, taps walk it again by 50.
        assertEquals(left + 50, jumper.getJumper().left, 0);
    }

    @Test
    public void aLandingWithNoLifeEndsTheGameAndShowsTheScore() throws Exception {
        playUntilGameOver();

        // The success sound at rate 0.2 marks the end of the game, unlike the 0.5 plays for
        // levels.
        assertTrue(played(R.raw.success).stream().anyMatch(p -> p.rate == 0.2f));
        // The game ended on the second floor, so the score and the high score from fresh settings
        // both read 1.
        assertEquals(1, settings().getScore());
        assertEquals(1, settings().getHigh());
        TextView score = dialog("gameOverDialog").getDialog().findViewById(R.id.tvScore);
        TextView high = dialog("gameOverDialog").getDialog().findViewById(R.id.tvHigh);
        assertEquals("1", score.getText().toString());
        assertEquals("1", high.getText().toString());
    }

    @Test
    public void aGameThatEndsAsTheScreenClosesLeavesNothingWaiting() throws Exception {
        playUntilTheGameEnds();
        // The activity ends in lifecycle order, then the looper gets five seconds; a zero
        // next-task time means no delayed task from the ended game is still waiting.
        controller.pause().stop().destroy();
        idle(5000);

        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void retryStartsANewGame() throws Exception {
        playUntilGameOver();
        Floors oldFloors = floors();
        click("gameOverDialog", R.id.ivRetry);

        assertNull(dialog("gameOverDialog"));
        // Retry builds a new Floors, level 1 again, with three lives and the day sky.
        assertNotSame(oldFloors, floors());
        assertEquals(1, floors().getFloors().get(0).getLevel());
        assertEquals(3, jumper().getLife());
        assertFalse(renderer.gameStopped());
        assertTrue(renderer.isStartPlaying());
        assertEquals(R.drawable.bg_day, background());
    }

    @Test
    public void shareOffersAMailNamingTheStoreAddress() throws Exception {
        playUntilGameOver();
        click("gameOverDialog", R.id.ivShare);

        // Share starts a chooser around a mailto SENDTO, with the app name as subject and the
        // store URL string in the body.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        Uri uri = mail.getData();
        assertEquals("mailto", uri.getScheme());
        assertEquals(activity.getString(R.string.app_name), uri.getQueryParameter("subject"));
        assertTrue(uri.getQueryParameter("body").contains(activity.getString(R.string.app_URL)));
    }

    @Test
    public void oneFrameShowsCloudsFloorsJumperAndHighScore() throws Exception {
        startGame();
        click("welcomeDialog", R.id.ivPlay);
        // With the loops stopped, only the drawScreen below paints, and nothing moves the cloud or
        // the jumper between placing them and reading pixels.
        game.onPause();
        // A fresh bitmap holds no pixels from earlier frames.
        screen = giveSurface(renderer);
        List<Cloud> clouds = field(field(renderer, "mParallax"), "mClouds");
        RectF cloud = clouds.get(1).getCloud();
        // Puts the second cloud at a known spot, so a point 100 right of and 50 below its corner
        // falls inside its image.
        cloud.offsetTo(400, 800);
        renderer.drawScreen();

        // The cloud image fills its rect.
        assertEquals(Color.WHITE, screen.getPixel((int) cloud.left + 100, (int) cloud.top + 50));
        Floor floor = floors().getFloors().get(0);
        RectF hole = floor.getHoleRect();
        int floorY = (int) floor.getRect().centerY();
        // At x 20 on the floor's middle line the plain tube image shows; at the hole's centre the
        // tube opening shows.
        assertEquals(Assets.tubeBmp2.getPixel(5, 5), screen.getPixel(20, floorY));
        assertEquals(Assets.tubeOpeningBmp.getPixel(32, 8), screen.getPixel((int) hole.centerX(), floorY));
        assertEquals(Color.parseColor("#00AD13"), screen.getPixel((int) hole.left - 240, (int) floor.getRect().bottom + 10));
        RectF body = jumper().getJumper();
        assertEquals(Assets.fallingBunnyBmp.getPixel(50, 70), screen.getPixel((int) body.centerX(), (int) body.centerY()));
        for (int dot = -30; dot <= 30; dot += 30) {
            assertEquals(Color.RED, screen.getPixel((int) body.centerX() + dot, (int) body.top - 20));
        }
        // Counts white pixels in the band y 100 to 191 across the whole width; more than 200 shows
        // that the High label was drawn, without depending on its glyphs or exact place.
        int white = 0;
        for (int x = 0; x < 1080; x++) {
            for (int y = 100; y < 192; y++) {
                white += screen.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue("the High label", white > 200);
    }
}
