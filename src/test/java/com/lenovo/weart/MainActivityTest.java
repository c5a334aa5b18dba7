/*
 * Drives the main screen under Robolectric against the seeded backend, covering several
 * behaviours: the hand-off from the splash, startup data stored in preferences, bottom-tab
 * switching and recreation, the publish button's login prompt and menu, bottom-bar visibility from
 * MainStateBean events, login through the JS bridge, the back-key warning and the home page's file
 * chooser. Each test builds its own activity through startMain or a controller and clicks with the
 * inherited click helper. Where answers arrive later on the main looper, it waits with waitFor.
 * Tab state is read back from icon resource ids and label colors.
 */
package com.lenovo.weart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lenovo.weart.R;
import com.lenovo.weart.eventbean.MainStateBean;
import com.lenovo.weart.inter.AndroidAndJsHomeInterface;
import com.lenovo.weart.login.LoginWebActivity;
import com.lenovo.weart.tabfragments.FindFragment;
import com.lenovo.weart.tabfragments.HomeFragment;
import com.lenovo.weart.views.CancelDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TestSupport {

    /**
     * Runs create, start and resume on a new MainActivity. It is public and static so other tab
     * tests can reuse the same launch.
     */
    public static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Checks that a tab looks selected: its icon drawable was created from selectedIcon, and its
     * label has the selected color #353A3F. It cannot check an unselected tab, whose label is
     * #B8B8B8.
     */
    private static void assertTab(MainActivity main, int icon, int text, int selectedIcon) {
        assertEquals(selectedIcon, shadowOf(((ImageView) main.findViewById(icon)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor("#353A3F"), ((TextView) main.findViewById(text)).getCurrentTextColor());
    }

    @Test
    public void launcherSplashOpensMainActivity() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher entry resolves to the splash screen, not to MainActivity.
        assertEquals(BootPageActivity.class.getName(), launch.getComponent().getClassName());
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class, launch).setup().get();
        assertFalse(boot.isFinishing());
        // The splash is still open at first and finishes on its own later. waitFor idles the main
        // looper until it does, or fails after 10 s.
        waitFor(boot::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startStoresDictionaryAndDistrictsAndShowsHome() {
        MainActivity main = startMain();
        // Startup requests answer on the main looper, so the test waits until both preference
        // entries are non-empty before reading them.
        waitFor(() -> !prefs().getSP("all_json").isEmpty() && !prefs().getSP("city_json").isEmpty());
        assertTrue(prefs().getSP("all_json").contains("\"seven\""));
        assertTrue(prefs().getSP("city_json").contains("\"districts\""));
        assertTab(main, R.id.iv_tab_home, R.id.tv_tab_home, R.mipmap.iv_home_bottom_select);
        WebView home = main.findViewById(R.id.home_wb);
        // Without a stored token, the home WebView loads the bare homeweb URL. After login the
        // token is appended to it.
        assertEquals(com.lenovo.weart.http.HttpApi.homeweb, shadowOf(home).getLastLoadedUrl());
    }

    @Test
    public void tabsSwitchByHideAndShow() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.ll_tab_find));
        assertTab(main, R.id.iv_tab_find, R.id.tv_tab_find, R.mipmap.iv_find_bottom_select);
        assertEquals(Color.parseColor("#B8B8B8"), ((TextView) main.findViewById(R.id.tv_tab_home)).getCurrentTextColor());
        assertEquals(R.mipmap.iv_home_bottom_unselect,
                shadowOf(((ImageView) main.findViewById(R.id.iv_tab_home)).getDrawable()).getCreatedFromResId());
        // Finds both tab fragments by type. If either was never added, the isHidden calls below
        // throw and the test fails.
        HomeFragment home = null;
        FindFragment find = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
            if (f instanceof FindFragment) find = (FindFragment) f;
        }
        // Switching tabs hides and shows fragments that stay in the manager, rather than replacing
        // them.
        assertTrue(home.isHidden());
        assertFalse(find.isHidden());
        click(main.findViewById(R.id.ll_tab_home));
        assertFalse(home.isHidden());
        assertTrue(find.isHidden());
    }

    @Test
    public void recreatedMainTakesBackItsTabsInsteadOfAddingHomeAgain() {
        // The controller is kept so the same activity can be recreated, as on a configuration
        // change.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().findViewById(R.id.ll_tab_find));
        MainActivity main = controller.recreate().get();
        click(main.findViewById(R.id.ll_tab_find));
        List<androidx.fragment.app.Fragment> tabs = main.getSupportFragmentManager().getFragments();
        // Exactly two fragments, with home first, shows that the recreated screen took back the
        // restored fragments instead of adding home a second time.
        assertEquals(2, tabs.size());
        assertTrue(tabs.get(0) instanceof HomeFragment && tabs.get(0).isHidden());
        assertTrue(tabs.get(1) instanceof FindFragment && !tabs.get(1).isHidden());
    }

    @Test
    public void publishAsksForLoginWithoutToken() {
        MainActivity main = startMain();
        // With no token, the publish button opens a CancelDialog instead of the menu. Its positive
        // button starts the login page.
        click(main.findViewById(R.id.iv_tab_fabu));
        CancelDialog dialog = (CancelDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先登录才可使用此功能", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        click(dialog.findViewById(R.id.tv_positive));
        assertEquals(LoginWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishMenuOffersOriginalWorksOnlyToIdentityOne() {
        login(ARTIST);
        MainActivity main = startMain();
        // identityType is written after launch and before each click, so the menu reads it at the
        // moment it opens.
        prefs().putSP("identityType", "1");
        click(main.findViewById(R.id.iv_tab_fabu));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.rl_popu_yc).getVisibility());
        // The bottom bar is hidden while the publish menu is open.
        assertEquals(View.GONE, main.findViewById(R.id.lin).getVisibility());

        prefs().putSP("identityType", "0");
        click(main.findViewById(R.id.iv_tab_fabu));
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.rl_popu_yc).getVisibility());
    }

    @Test
    public void bottomBarFollowsMainStateBean() {
        MainActivity main = startMain();
        View bar = main.findViewById(R.id.lin);
        // State "2" hides the bar and "1" shows it again. Because the assertions come straight
        // after each post, the subscriber must act during the post call.
        EventBus.getDefault().post(new MainStateBean("2"));
        assertEquals(View.GONE, bar.getVisibility());
        EventBus.getDefault().post(new MainStateBean("1"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(main.findViewById(R.id.ll_tab_find));
        EventBus.getDefault().post(new MainStateBean("2"));
        // From the find tab, state "0" shows the bar and brings back the home tab. The tab change
        // is checked only after the looper idles, since it may arrive as a posted task.
        EventBus.getDefault().post(new MainStateBean("0"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(main, R.id.iv_tab_home, R.id.tv_tab_home, R.mipmap.iv_home_bottom_select);
    }

    @Test
    public void setAppTokenLogsInAndReloadsHome() {
        MainActivity main = startMain();
        LoginWebActivity loginPage = Robolectric.buildActivity(LoginWebActivity.class).setup().get();
        assertEquals(com.lenovo.weart.http.HttpApi.login, shadowOf((WebView) loginPage.findViewById(R.id.login_wb)).getLastLoadedUrl());
        // Calls the bridge as the H5 login page would, passing the type "undefined".
        new AndroidAndJsHomeInterface(loginPage).setAppToken(ARTIST, "undefined");
        // identityType "1" appears only after the user-info request for the artist token answers,
        // so the test waits for it.
        waitFor(() -> "1".equals(prefs().getSP("identityType")));
        assertEquals(ARTIST, prefs().getSP("token"));
        // The login page closes itself, and the main screen that is already running reloads home
        // with the token appended.
        assertTrue(loginPage.isFinishing());
        WebView home = main.findViewById(R.id.home_wb);
        assertEquals(com.lenovo.weart.http.HttpApi.homeweb + ARTIST, shadowOf(home).getLastLoadedUrl());
    }

    @Test
    public void firstBackOnlyWarns() {
        MainActivity main = startMain();
        // The first back press is consumed, since onKeyDown returns true, and only shows a toast;
        // the activity keeps running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    /** What a page's input type=file asks for: any image. */
    private static final WebChromeClient.FileChooserParams IMAGE = new WebChromeClient.FileChooserParams() {
        // Single-file open mode. createIntent below supplies a GET_CONTENT picker for images.
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    };

    @Test
    public void fileChosenForTheHomePageReachesItAndCancelGivesNull() {
        MainActivity main = startMain();
        WebView home = main.findViewById(R.id.home_wb);
        WebChromeClient chrome = shadowOf(home).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returning true means the client took the request and now owns the callback. answers
        // collects every value that callback receives.
        assertTrue(chrome.onShowFileChooser(home, answers::add, IMAGE));
        // Feeds the picked URI back as the result of the activity the chooser started.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(0));
        chrome.onShowFileChooser(home, answers::add, IMAGE);
        // A cancel must still answer the callback, with null, as WebChromeClient expects. The list
        // then holds two answers, the second of them null.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }
}
