package com.lenovo.weart;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lenovo.weart.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Base of the tests: the backend stand-in, reset to its seed, with HttpApi pointed at it. */
public abstract class TestSupport {
    /** Tokens the seed knows: an artist (identityType "1") and a plain user ("0"). */
    public static final String ARTIST = "token-artist";
    public static final String USER = "token-user";

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.shared();
        backend.reset();
    }

    /**
     * A test's screens are not destroyed, so their EventBus subscriptions would hear the next
     * test's events: each test gets a fresh default bus.
     */
    @After
    public void freshEventBus() throws Exception {
        java.lang.reflect.Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    protected static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static void login(String token) {
        prefs().putSP("token", token);
    }

    /** Runs the main looper until the condition holds (requests answer on it), or fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }
}
