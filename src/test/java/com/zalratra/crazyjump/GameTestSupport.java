package com.zalratra.crazyjump;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zalratra.crazyjump.app.CrazyJumpApplication;

import org.junit.Before;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

/**
 * What the host must give the game: media sources, a fresh application each test, a drawable
 * surface and time on the main looper.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class GameTestSupport {

    @Before
    public void prepareHost() throws Exception {
        // Robolectric ends each test's application with onTerminate, which empties SoundHelper's
        // statics; a new application must build its own helpers.
        setField(CrazyJumpApplication.class, null, "mSoundHelper", null);
        setField(CrazyJumpApplication.class, null, "mSettingsHelper", null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Plays the display: a valid surface whose canvas draws on the returned bitmap. */
    public static Bitmap giveSurface(Object renderer) throws Exception {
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
        setField(renderer.getClass(), renderer, "mHolder", holder);
        return bitmap;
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

    public static void setField(Class<?> type, Object owner, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
