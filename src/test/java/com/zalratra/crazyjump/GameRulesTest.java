/*
 * Checks the rules the jobs rest on by building GameEngine, Floors, Floor, Hole and Jumper
 * directly at 1080 by 1920 and driving them with explicit move, update and draw calls. A recorder
 * logs each GameEngineResponse callback as text in events, so a test can compare the order and
 * count of reports. Level milestones, game-over bookkeeping and the shutdown of sound use the
 * launched game or the application instead, because those rules live in the view and the helpers.
 */
package com.zalratra.crazyjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.zalratra.crazyjump.app.CrazyJumpApplication;
import com.zalratra.crazyjump.classes.Assets;
import com.zalratra.crazyjump.classes.Floor;
import com.zalratra.crazyjump.classes.Floors;
import com.zalratra.crazyjump.classes.GameDefaults;
import com.zalratra.crazyjump.classes.GameEngine;
import com.zalratra.crazyjump.classes.Hole;
import com.zalratra.crazyjump.classes.Jumper;
import com.zalratra.crazyjump.enumerations.FloorType;
import com.zalratra.crazyjump.enumerations.JumperMode;
import com.zalratra.crazyjump.interfaces.GameEngineResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The rules that the jobs rest on: landings and holes, floors, the jumper, levels and help. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest extends GameTestSupport {

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list, in
     * callback order.
     */
    private final List<String> events = new ArrayList<>();
    private final GameEngineResponse recorder = new GameEngineResponse() {
        @Override
        public void OnLevelChange(int level) {
            events.add("level " + level);
        }

        @Override
        public void OnGameOver(int score) {
            events.add("game over " + score);
        }

        @Override
        public void OnCheckNextHole(int hole) {
            events.add("next hole " + hole);
        }

        @Override
        public void OnLandedOnTube(int level) {
            events.add("tube " + level);
        }
    };

    @Before
    public void startApplication() {
        // The application is loaded lazily, so this creates it before any game object reads its
        // helpers or resources.
        RuntimeEnvironment.getApplication();
        // GameDefaults builds its floor images once, from the first floor drawn, and reshapes that
        // floor's hole slots; in the game the floors behind the welcome dialog take that part.
        GameDefaults.getTopFloorImage(new Floor(0, 0, 1080, 96), 0);
        GameDefaults.getFloorImage(new Floor(0, 0, 1080, 96), 0);
    }

    private static Canvas canvas() {
        // Same size as the game's screen, so positions computed for 1080 by 1920 fall on the
        // bitmap.
        return new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void holesReportTheirLevelOnceAndBarbwireEndsTheGameWhateverTheLives() throws Exception {
        GameEngine engine = new GameEngine(1080, 1920, recorder);
        Floors floors = field(engine, "mFloors");
        Floor fourth = floors.getFloors().get(3);
        fourth.setHole(0);
        // Hole slot 0 and type number 2 are set before the fourth floor's first draw, and that
        // draw makes it BARBWIRE.
        setField(Floor.class, fourth, "mFloorTypeNumber", 2);
        engine.drawFloors(canvas());
        assertEquals(FloorType.BARBWIRE, fourth.getFloorType());

        Jumper jumper = field(engine, "mJumper");
        // Thirty moves is only a cap that stops the loop; the jumper falls well before that.
        for (int tap = 0; tap < 30 && !jumper.isStartFalling(); tap++) {
            engine.moveRight();
        }
        // Up to 500 frames of 40 ms each, 20 s of game time, move the floors before the jumper and
        // stop once the engine reports a stop.
        for (int frame = 0; frame < 500 && !engine.gameStopped(); frame++) {
            engine.updateFloors(40);
            engine.updateJumper(40);
        }

        // Levels 2 and 3 are reported once each over hundreds of frames, and the barbwire landing
        // ends the game with score 3 even though lives were still 3.
        assertEquals(Arrays.asList("level 2", "level 3", "game over 3"), events);
        assertEquals(0, jumper.getLife());
        // The landing leaves the jumper in SPLAT with no lives and no fall in progress.
        assertEquals(JumperMode.SPLAT, field(jumper, "mJumperMode"));
        assertFalse(jumper.isStartFalling());
    }

    @Test
    public void floorsTurnOnlyWhileMovingAndTheTopOneComesBackBelowWithAnotherHole() {
        Floors floors = new Floors(1080, 1920);
        List<Floor> list = floors.getFloors();
        Floor first = list.get(0);
        assertEquals(1, first.getLevel());
        floors.moveRight();
        // Before setStartMoving the right move leaves the first floor's hole at 2; once moving, a
        // left move turns it to 1.
        assertEquals(2, first.getHole());
        floors.setStartMoving(true);
        floors.moveLeft();
        assertEquals(1, first.getHole());

        int count = list.size();
        // Up to 1000 frames of 40 ms, until the first floor is no longer at the head of the list.
        for (int frame = 0; frame < 1000 && list.get(0) == first; frame++) {
            floors.updateFloors(40);
        }
        // The list keeps its size: the top floor is reused at the bottom with the next level,
        // another hole, and a place below the last floor.
        assertEquals(count, list.size());
        Floor added = list.get(count - 1);
        Floor before = list.get(count - 2);
        assertEquals(before.getLevel() + 1, added.getLevel());
        assertNotEquals(before.getHole(), added.getHole());
        assertTrue(added.getRect().top > before.getRect().bottom);
    }

    @Test
    public void warmUpFloorsAreTubesAndAFloorKeepsTheTypeItDrewFirst() throws Exception {
        Floors floors = new Floors(1080, 1920);
        Canvas canvas = canvas();
        // One pass of drawFloors gives every floor a type; levels 1 to 3 must be tubes and none
        // may stay NONE.
        floors.drawFloors(canvas);
        for (Floor floor : floors.getFloors()) {
            FloorType type = floor.getFloorType();
            if (floor.getLevel() <= 3) {
                assertEquals(FloorType.TUBE, type);
            }
            assertNotEquals(FloorType.NONE, type);
            floor.draw(canvas);
            // Drawing again does not change the type that was given.
            assertEquals(type, floor.getFloorType());
        }
        Floor later = floors.getFloors().get(4);
        Floor other = floors.getFloors().get(5);
        setField(Floor.class, later, "mFloorTypeNumber", 5);
        setField(Floor.class, other, "mFloorTypeNumber", 7);
        later.draw(canvas);
        other.draw(canvas);
        assertEquals(FloorType.TUBE, later.getFloorType());
        assertEquals(FloorType.BARBWIRE, other.getFloorType());
    }

    @Test
    public void holesAndTheJumperWrapAroundAndLivesStayWithinThree() {
        Hole hole = new Hole(0, 0, 1080, 96);
        // Four slots share the 1080 width, 270 each, so slot 1 starts at x 270.
        assertEquals(270, hole.getHoles().get(1).left, 0);
        hole.setHole(3);
        // Slots wrap both ways: right from 3 goes to 0, and left from 0 goes back to 3.
        hole.moveRight();
        assertEquals(0, hole.getHole());
        hole.moveLeft();
        assertEquals(3, hole.getHole());

        Jumper jumper = new Jumper(1080, 1920, new Floors(1080, 1920).getFloors().get(0), recorder);
        for (int step = 0; step < 6; step++) {
            jumper.moveLeft(null);
        }
        // Six left moves from the start carry the jumper past the left edge to the right edge,
        // where left is 1080 minus its width; two right moves then bring it to x 0.
        assertEquals(1080 - jumper.getJumper().width(), jumper.getJumper().left, 0);
        jumper.moveRight(null);
        jumper.moveRight(null);
        assertEquals(0, jumper.getJumper().left, 0);

        jumper.increaseLife();
        // Lives stop at three going up and at zero going down; two losses from 1 give 0, not -1.
        assertEquals(3, jumper.getLife());
        jumper.setLife(1);
        jumper.decreaseLife();
        jumper.decreaseLife();
        assertEquals(0, jumper.getLife());
    }

    /** The colour at the middle of the hint bubble that one drawJumperTalk leaves beside the jumper. */
    private static int bubble(Jumper jumper) {
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        jumper.drawJumperTalk(new Canvas(screen));
        RectF body = jumper.getJumper();
        // Uses the bubble's placement: 240 left of the jumper, or 70 right of its centre when that
        // would reach x 0; for a jumper at left 500 the bubble starts at 260 and the sample is at
        // x 380.
        float x = body.left - 240 <= 0 ? body.centerX() + 70 : body.left - 240;
        return screen.getPixel((int) x + 120, (int) body.centerY() - 60);
    }

    private static int colour(Bitmap hint) {
        // The same offset inside the hint image, so both sides compare the bubble's middle pixel.
        return hint.getPixel(120, 60);
    }

    private static Floor floorAt(int level, int hole) {
        // Sets the shared level counter before the floor is built; y 2000 puts it below the 1920
        // screen, and the one draw sets its type.
        Floor.mLevelCounter = level;
        Floor floor = new Floor(0, 2000, 1080, 2096);
        floor.setHole(hole);
        floor.draw(canvas());
        return floor;
    }

    @Test
    public void helpBubblesFollowTheNextHoleAndBadgesShowWhateverHelpIs() throws Exception {
        Floors floors = new Floors(1080, 1920);
        Jumper jumper = new Jumper(1080, 1920, floors.getFloors().get(0), recorder);
        jumper.setFloorsRequest(floors);
        assertTrue(settings().needHelp());
        // A fresh jumper standing with help on shows the tap hint; once it walks into the hole,
        // the wait hint shows.
        assertEquals(colour(Assets.tapBmp), bubble(jumper));
        for (int tap = 0; tap < 30 && !jumper.isStartFalling(); tap++) {
            jumper.moveRight(floors.getFloors().get(0));
        }
        floors.drawFloors(canvas());
        assertEquals(colour(Assets.waitBmp), bubble(jumper));

        Hole previous = new Hole(0, 0, 1080, 96);
        previous.setHole(0);
        jumper.setPrevHole(previous);
        // With the previous hole at slot 0 and the jumper falling, next holes in slots 1, 2 and 3
        // show taptaptap, taptap and tap.
        jumper.setMode(JumperMode.FALLING);
        Bitmap[] hints = {Assets.taptaptapBmp, Assets.taptapBmp, Assets.tapBmp};
        for (int hole = 1; hole <= 3; hole++) {
            jumper.setNextHole(floorAt(4 + hole, hole));
            assertEquals(colour(hints[hole - 1]), bubble(jumper));
        }
        jumper.setNextHole(floorAt(16, 1));
        // Level 16 shows good luck instead of a tap count, and each setNextHole sends one
        // next-hole report.
        assertEquals(colour(Assets.goodluckBmp), bubble(jumper));
        assertEquals(Arrays.asList("next hole 1", "next hole 2", "next hole 3", "next hole 1"), events);

        // With help off, level 50 shows expert, level 1000 shows savage and level 20 shows no
        // bubble, so its pixel is 0; each is read on a second draw.
        settings().setHelp(false);
        jumper.setNextHole(floorAt(50, 1));
        bubble(jumper);
        assertEquals(colour(Assets.expertBmp), bubble(jumper));
        jumper.setNextHole(floorAt(1000, 1));
        bubble(jumper);
        assertEquals(colour(Assets.savageBmp), bubble(jumper));
        jumper.setNextHole(floorAt(20, 1));
        bubble(jumper);
        assertEquals(0, bubble(jumper));

        jumper.setMode(JumperMode.SPLAT);
        // SPLAT mode shows its own bubble whatever the next hole is.
        assertEquals(colour(Assets.splatBmp), bubble(jumper));
    }

    @Test
    public void levelMilestonesChangeTheSkyAndEveryFiftiethAddsALife() throws Exception {
        startGame();
        Jumper jumper = jumper();
        jumper.setLife(1);
        game.OnLevelChange(51);
        // Level 51 adds no life and level 50 adds one, so 1 goes to 2.
        assertEquals(1, jumper.getLife());
        game.OnLevelChange(50);
        assertEquals(2, jumper.getLife());
        assertEquals(R.drawable.bg_day, background());
        game.OnLevelChange(100);
        // Skies change at 100 and 200 and come back to day at 300, while 150 keeps the afternoon
        // sky.
        assertEquals(R.drawable.bg_afternoon, background());
        game.OnLevelChange(150);
        assertEquals(R.drawable.bg_afternoon, background());
        game.OnLevelChange(200);
        assertEquals(R.drawable.bg_night, background());
        game.OnLevelChange(300);
        assertEquals(R.drawable.bg_day, background());
        // Lives reach 3 at level 100 and stay there, yet every one of the five milestones (50,
        // 100, 150, 200 and 300) plays the add-life sound.
        assertEquals(3, jumper.getLife());
        waitFor("the added lives' sound", () -> played(R.raw.add_life).size() == 5);
    }

    @Test
    public void earlyDeathsTurnHelpOnLateOnesTurnItOffAndOnlyABeatenHighScoreRises() throws Exception {
        startGame();
        settings().setHelp(false);
        for (int death = 1; death <= 3; death++) {
            game.OnGameOver(15);
            // Scores of 15 with help off raise the early-death count 1, 2, 3 and leave help off.
            assertEquals(death, settings().getNumberOfAttemptLessThanLevel10());
            assertFalse(settings().needHelp());
        }
        game.OnGameOver(0);
        // A score of 0 on the fourth death clears the count and turns help on.
        assertEquals(0, settings().getNumberOfAttemptLessThanLevel10());
        assertTrue(settings().needHelp());

        game.OnGameOver(5);
        game.OnGameOver(25);
        // After that, a score of 5 counts 1 and 25 leaves the count at 1; 26 clears it and turns
        // help off.
        assertEquals(1, settings().getNumberOfAttemptLessThanLevel10());
        assertTrue(settings().needHelp());
        game.OnGameOver(26);
        assertEquals(0, settings().getNumberOfAttemptLessThanLevel10());
        assertFalse(settings().needHelp());

        // Lets the main-looper work queued by the earlier game overs run before the high score is
        // set.
        idle(3000);
        settings().setHigh(30);
        game.OnGameOver(20);
        idle(1000);
        assertEquals(20, settings().getScore());
        // A score of 20 is kept, but it does not lower the high score of 30.
        assertEquals(30, settings().getHigh());
    }

    @Test
    public void aSoundAskedForAsTheApplicationEndsIsDroppedWithoutACrash() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler printer = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception thrown on another thread is caught here and collected, so a crash on the
        // sound path shows up in the list.
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            CrazyJumpApplication.getInstance().getSound().playLandOnTube();
            RuntimeEnvironment.getApplication().onTerminate();
            // Gives the sound request time to reach its thread after the application has ended.
            Thread.sleep(200);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(printer);
            // The host ends the application once more after the test, with a helper of its own.
            setField(CrazyJumpApplication.class, null, "mSoundHelper", null);
        }
        // An empty list means the late sound was dropped without a crash.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }
}
