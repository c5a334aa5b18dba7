/*
 * Calls the bridge's methods directly on a plain Activity and checks two effects: the chat screen
 * that privateChat starts, and the TokenBean that setAppToken posts on the default EventBus.
 */
package com.lenovo.weart.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lenovo.weart.TestSupport;
import com.lenovo.weart.eventbean.TokenBean;
import com.lenovo.weart.uimes.activity.MessageChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "android" object the H5 pages call. */
@RunWith(RobolectricTestRunner.class)
public class AndroidAndJsHomeInterfaceTest extends TestSupport {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity and
     * bridge.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AndroidAndJsHomeInterface bridge = new AndroidAndJsHomeInterface(activity);

    @Test
    public void privateChatOpensTheChatWithThatUser() {
        // An empty user id starts nothing.
        bridge.privateChat("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        bridge.privateChat("10");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("10", started.getStringExtra("targetUserId"));
    }

    /**
     * A subscriber that keeps the last TokenBean it hears. EventBus needs the handler method to be
     * public.
     */
    public static class Tokens {
        TokenBean last;

        @Subscribe
        public void on(TokenBean bean) {
            last = bean;
        }
    }

    @Test
    public void setAppTokenPostsTheTokenFromALogin() {
        Tokens tokens = new Tokens();
        EventBus.getDefault().register(tokens);
        try {
            // The checks right after each call need the bean to be delivered during the call.
            // "undefined" arrives as an empty type, while "1" arrives unchanged.
            bridge.setAppToken(USER, "undefined");
            assertEquals(USER, tokens.last.token);
            assertEquals("", tokens.last.type);
            bridge.setAppToken(ARTIST, "1");
            assertEquals("1", tokens.last.type);
        } finally {
            EventBus.getDefault().unregister(tokens);
        }
    }
}
