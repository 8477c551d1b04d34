package com.zalratra.crazyjump;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.zalratra.crazyjump.activity.MainActivity;
import com.zalratra.crazyjump.app.CrazyJumpApplication;
import com.zalratra.crazyjump.classes.Floor;
import com.zalratra.crazyjump.classes.Floors;
import com.zalratra.crazyjump.classes.GameGLSurfaceView;
import com.zalratra.crazyjump.classes.GameRenderer;
import com.zalratra.crazyjump.classes.Jumper;
import com.zalratra.crazyjump.classes.SettingsHelper;
import com.zalratra.crazyjump.classes.SoundHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the host must give the game: media sources, a fresh application each test, a drawable
 * surface, time on the main looper, and a player's taps.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestSupport {

    protected MainActivity activity;
    protected GameGLSurfaceView game;
    protected GameRenderer renderer;
    protected Bitmap screen;
    protected ActivityController<? extends Activity> controller;

    @Before
    public void prepareHost() throws Exception {
        // Robolectric ends each test's application with onTerminate, which empties SoundHelper's
        // statics; a new application must build its own helpers.
        setField(CrazyJumpApplication.class, null, "mSoundHelper", null);
        setField(CrazyJumpApplication.class, null, "mSettingsHelper", null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void stopGameLoops() {
        if (game != null) {
            game.onPause();
        }
    }

    /** Starts the launcher activity as Android does, with a drawable surface under the game view. */
    protected void startGame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcher, launch).create();
        activity = (MainActivity) controller.get();
        game = field(activity, "mGLView");
        renderer = field(game, "mRenderer");
        screen = giveSurface(renderer);
        controller.start().postCreate(null).resume().visible();
        Thread.sleep(100);
        idle(100);
    }

    /** Plays the display: a valid surface whose canvas draws on the returned bitmap. */
    public static Bitmap giveSurface(GameRenderer renderer) throws Exception {
        final Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return true;
            }
        };
        Object holder = Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? surface
                        : method.getName().equals("lockCanvas") ? canvas : null);
        setField(GameRenderer.class, renderer, "mHolder", holder);
        return bitmap;
    }

    protected int background() {
        return shadowOf(activity.findViewById(R.id.rlMainContainer).getBackground()).getCreatedFromResId();
    }

    protected DialogFragment dialog(String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A tap on a dialog's button: its 100 ms zoom plays before the button acts. */
    protected void click(String dialogTag, int buttonId) {
        View button = dialog(dialogTag).getDialog().findViewById(buttonId);
        button.performClick();
        idle(200);
    }

    protected void tap(float x) {
        long now = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
    }

    protected Jumper jumper() throws Exception {
        return field(renderer, "mJumper");
    }

    protected Floors floors() throws Exception {
        return field(renderer, "mFloors");
    }

    protected SettingsHelper settings() {
        return CrazyJumpApplication.getInstance().getSettings();
    }

    /** Taps the right half until the jumper drops through the hole of the floor it stands on. */
    protected void walkIntoHole() throws Exception {
        final Jumper jumper = jumper();
        final Floor standing = jumper.isJumperTouchingFloor(floors());
        for (int i = 0; i < 30 && !jumper.isStartFalling(); i++) {
            tap(900);
        }
        // Below the floor it left, a turn of the holes can no longer put it back on that floor.
        waitFor("the jumper to drop below its floor", () -> jumper.getJumper().top > standing.getRect().bottom);
    }

    /** A game that ends: the jumper has no life left when it lands on the second floor. */
    protected void playUntilTheGameEnds() throws Exception {
        startGame();
        click("welcomeDialog", R.id.ivPlay);
        walkIntoHole();
        jumper().setLife(0);
        tap(900);
        waitFor("the game to end", () -> renderer.gameStopped());
    }

    protected void playUntilGameOver() throws Exception {
        playUntilTheGameEnds();
        waitFor("the game-over dialog", () -> {
            idle(500);
            return dialog("gameOverDialog") != null;
        });
    }

    protected static AlertDialog surrenderQuestion() {
        idle(10);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses Yes or No on the surrender question; the dialog hands the press on through the looper. */
    protected static void answer(int button) {
        surrenderQuestion().getButton(button).performClick();
        idle(10);
    }

    protected static List<ShadowSoundPool.Playback> played(int rawId) {
        SoundPool pool = staticField(SoundHelper.class, "soundPool");
        return shadowOf(pool).getResourcePlaybacks(rawId);
    }

    protected static MediaPlayer backgroundTrack() {
        return staticField(SoundHelper.class, "objPlayer");
    }

    /** Game threads run in real time: waits up to ten seconds, letting the main looper run too. */
    protected static void waitFor(String what, BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
            idle(10);
        }
        fail("timed out waiting for " + what);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    @SuppressWarnings("unchecked")
    public static <T> T staticField(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void setField(Class<?> type, Object owner, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
