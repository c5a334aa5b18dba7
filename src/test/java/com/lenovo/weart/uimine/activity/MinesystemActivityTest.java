/*
 * Checks the two confirmed actions of MinesystemActivity, opened with a phone extra: clearing the
 * cache and logging out. For each, it clicks the setting, then a button on the CancelDialog that
 * ShadowDialog reports as the latest shown. A cleared cache must remove a file made in the cache
 * folder. Logging out must empty the stored token and identity type, remove the token from the
 * backend's users, and start MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.lenovo.weart.uimine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.lenovo.weart.R;
import com.lenovo.weart.MainActivity;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.views.CancelDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MinesystemActivityTest extends TestSupport {

    private MinesystemActivity open() {
        return Robolectric.buildActivity(MinesystemActivity.class,
                new Intent().putExtra("phone", "13800000001")).setup().get();
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        MinesystemActivity settings = open();
        File cached = new File(settings.getCacheDir(), "page.html");
        // createNewFile returns true only for a file that did not exist, so the later exists check
        // measures the clearing alone.
        assertTrue(cached.createNewFile());
        click(settings.findViewById(R.id.tv_clear));
        click(((CancelDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_positive));
        assertFalse(cached.exists());
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToMain() {
        login(ARTIST);
        prefs().putSP("identityType", "1");
        MinesystemActivity settings = open();
        click(settings.findViewById(R.id.tv_log_out));
        // For log out, tv_negtive is the button that carries it through.
        click(((CancelDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_negtive));
        // Logging out finishes the screen only after its request, so the test waits before reading
        // preferences.
        waitFor(settings::isFinishing);
        assertEquals("", prefs().getSP("token"));
        assertEquals("", prefs().getSP("identityType"));
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // No backend user still holds the token, so the session ends server-side as well.
        assertTrue(backend.rows("users", u -> ARTIST.equals(backend.str(u, "token"))).isEmpty());
    }
}
