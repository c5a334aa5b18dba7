/*
 * Drives the publish popup through its entries and checks which screen each tap starts. The helper
 * open builds a bare host activity and shows the popup for an identity type. It taps one entry and
 * runs the main looper, catching MainStateBean posts through this test's own EventBus subscription
 * into the shared events list. It checks that list and clears it, so the four calls in the test
 * can run one after another.
 */
package com.lenovo.weart.uifabu.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.example.lenovo.weart.R;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.eventbean.MainStateBean;
import com.lenovo.weart.uifabu.collect.activity.CollectArtActivity;
import com.lenovo.weart.uifabu.origina.OriginaArtActivity;
import com.lenovo.weart.uifabu.shareart.activitys.ShareArtActivity;
import com.lenovo.weart.utils.PopupFabuUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The publish menu (runs once OriginaArtActivity and ShareArtActivity are in the build). */
@RunWith(RobolectricTestRunner.class)
public class PublishMenuTest extends TestSupport {
    /**
     * Filled only while this test is registered, between the register and unregister calls in
     * open, and emptied after each check.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * EventBus finds this public annotated method by reflection once the test object is
     * registered.
     */
    @Subscribe
    public void onMainState(MainStateBean bean) {
        events.add(bean.isClose);
    }

    /** Opens the menu as MainActivity's publish button does for this identity type, taps the entry. */
    private String open(String identityType, int entry) {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // Identity types containing "1" give 1 and all others give 0, so "21" counts as 1 and "0"
        // as 0; the next assertion ties the original-work entry's visibility to that choice.
        PopupFabuUtil.getInstance(identityType.contains("1") ? 1 : 0).show(main, main.getWindow().getDecorView());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View menu = popup.getContentView();
        assertEquals(identityType.contains("1") ? View.VISIBLE : View.GONE, menu.findViewById(R.id.rl_popu_yc).getVisibility());
        // Registering only just before the tap keeps events posted while the popup is shown out of
        // the list.
        EventBus.getDefault().register(this);
        menu.findViewById(entry).performClick();
        // Moves the main looper clock on by 300 ms so that work the tap posted, including delayed
        // work up to that time, runs before the popup and event checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        EventBus.getDefault().unregister(this);
        assertFalse(popup.isShowing());
        // Every tapped entry, including the one that starts no screen, must post exactly one bean
        // whose isClose is "1".
        assertEquals(List.of("1"), events);
        events.clear();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Null when the tap started no activity, as the last case expects for rl_popu_click.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void menuOpensEachPublishScreen() {
        assertEquals(OriginaArtActivity.class.getName(), open("1", R.id.rl_popu_yc));
        assertEquals(ShareArtActivity.class.getName(), open("21", R.id.rl_popu_ys_share));
        assertEquals(CollectArtActivity.class.getName(), open("0", R.id.rl_popu_zhengji));
        assertNull(open("0", R.id.rl_popu_click));
    }
}
