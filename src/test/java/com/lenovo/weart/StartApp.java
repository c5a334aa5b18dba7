/*
 * Walks the app's first screens once and prints them. The sequence is the splash from the launcher
 * intent, the main screen it starts, the login page, and then the find, messages and mine tabs
 * after logging in. A depth-first walk of each screen's view tree gathers its visible texts and
 * WebView URLs. Between steps, settle gives pending requests time to answer. The only check that
 * can fail is waitFor's time limit on the splash.
 */
package com.lenovo.weart;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lenovo.weart.R;
import com.lenovo.weart.inter.AndroidAndJsHomeInterface;
import com.lenovo.weart.login.LoginWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the backend stand-in, launches
 * the app through its launcher intent under Robolectric and prints what the screens it reaches show.
 * The H5 login page isn't rebuilt: the login is made by calling the bridge's setAppToken with a token
 * the stand-in's seed knows, as that page would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends TestSupport {

    /**
     * Prints the screen's heading, then one indented line for each collected entry, in tree order.
     */
    private static void show(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + screen);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> out) {
        // An invisible view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            out.add("[page] " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // A RecyclerView is given a layout 1080 wide and at most 1920 high, so its row views
            // exist as children before the loop below walks them.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 1920);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void settle() throws InterruptedException {
        // Fifty rounds of idling plus a 20 ms sleep, at least one second in all, let background
        // answers post to the main looper. Unlike waitFor, it has no condition and never fails.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + backend.url() + "; its seed knows the token " + ARTIST);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class, launch).setup().get();
        show("Splash (" + launch.getComponent().getShortClassName() + ")", boot.getWindow().getDecorView());
        waitFor(boot::isFinishing);
        Intent next = shadowOf(boot).getNextStartedActivity();
        // MainActivity is built from the intent the splash actually started, so it keeps whatever
        // that intent carried.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        show("MainActivity, home tab", main.getWindow().getDecorView());

        LoginWebActivity login = Robolectric.buildActivity(LoginWebActivity.class).setup().get();
        show("Login page", login.getWindow().getDecorView());
        // Logs in as the H5 page would. MainActivityTest checks that the running main screen then
        // reloads home with the token.
        new AndroidAndJsHomeInterface(login).setAppToken(ARTIST, "undefined");
        settle();
        System.out.println("== Logged in through setAppToken: token " + prefs().getSP("token")
                + ", identityType " + prefs().getSP("identityType"));

        // Parallel arrays: each tab id pairs with the name at the same index.
        int[] tabs = {R.id.ll_tab_find, R.id.ll_tab_mess, R.id.ll_tab_mine};
        String[] names = {"find", "messages", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            // Uses performClick followed by settle rather than click, since click idles the looper
            // only once.
            main.findViewById(tabs[i]).performClick();
            settle();
            show("MainActivity, " + names[i] + " tab", main.getWindow().getDecorView());
        }
    }
}
