/*
 * Robolectric tests of the mine tab in MainActivity. Each test opens the tab and waits for the
 * profile to load from the fake backend. It then checks the labels, the screen and extras each row
 * starts, the login dialog shown to a user without a token, a nickname saved in BasicInfoActivity
 * appearing when main comes back, and a profile reply that arrives after main is destroyed.
 * openMineTab and open are shared helpers. Because open consumes the next started intent, its
 * calls have to follow the order of the clicks.
 */
package com.lenovo.weart.tabfragments;

import static com.lenovo.weart.MainActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lenovo.weart.R;
import com.lenovo.weart.MainActivity;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.login.LoginWebActivity;
import com.lenovo.weart.uimine.activity.AttentionandFansActivity;
import com.lenovo.weart.uimine.activity.BasicInfoActivity;
import com.lenovo.weart.uimine.activity.FeedbackActivity;
import com.lenovo.weart.uimine.activity.GalleryActivity;
import com.lenovo.weart.uimine.activity.MineActivity;
import com.lenovo.weart.uimine.activity.MineFabuActivity;
import com.lenovo.weart.uimine.activity.MineFavoriteActivity;
import com.lenovo.weart.uimine.activity.MineRecommendActivity;
import com.lenovo.weart.uimine.activity.MineResumeActivity;
import com.lenovo.weart.uimine.activity.MinesystemActivity;
import com.lenovo.weart.views.CancelDialog;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends TestSupport {

    /**
     * Goes through startMain and then taps the tab. The profile loads asynchronously, so callers
     * must wait on a label before reading any profile field.
     */
    private MainActivity openMineTab() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.ll_tab_mine));
        return main;
    }

    /**
     * Clicks the view and takes the next intent from the shadow's queue of started activities,
     * which removes it from that queue. It asserts the target class and returns the intent so
     * extras can be checked. If the click started nothing, started is null and the test fails on
     * getComponent.
     */
    private Intent open(MainActivity main, int id, Class<?> screen) {
        click(main.findViewById(id));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void showsTheProfileAndItsCounts() {
        login(ARTIST);
        MainActivity main = openMineTab();
        TextView name = main.findViewById(R.id.tv_name);
        // waitFor polls until the backend's answer fills the name; asserting right away would race
        // the request.
        waitFor(() -> "林墨".equals(name.getText().toString()));
        assertEquals("画家  男  北京城区", ((TextView) main.findViewById(R.id.tv_description)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_person_lvli).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_auth).getVisibility());
        // The expected fan count is derived from the seed data rather than fixed: it counts
        // follows rows whose targetUserId is the artist's id "1". For example, three such rows
        // mean the label must read "3".
        String me = "1";
        int fans = backend.rows("follows", f -> me.equals(backend.str(f, "targetUserId"))).size();
        assertEquals("" + fans, ((TextView) main.findViewById(R.id.tv_fensi_num)).getText().toString());
    }

    @Test
    public void rowsOpenTheirScreensWithTheirExtras() {
        login(ARTIST);
        MainActivity main = openMineTab();
        // The editor's extras are compared with loaded profile values, so the profile has to
        // arrive before the click.
        waitFor(() -> "林墨".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        Intent info = open(main, R.id.iv_editor, BasicInfoActivity.class);
        assertEquals("林墨", info.getStringExtra("nickName"));
        assertEquals("110100", info.getStringExtra("cityCode"));
        assertEquals("1", info.getStringExtra("jobCode"));
        // The fans row and the collect row open the same screen and differ only by seleType, "2"
        // against "1".
        assertEquals("2", open(main, R.id.ll_fensi, AttentionandFansActivity.class).getStringExtra("seleType"));
        assertEquals("1", open(main, R.id.ll_collect, AttentionandFansActivity.class).getStringExtra("seleType"));
        open(main, R.id.rl_fensi, AttentionandFansActivity.class);
        open(main, R.id.ll_zuoping, MineFabuActivity.class);
        open(main, R.id.rl_mine_fabu, MineFabuActivity.class);
        open(main, R.id.rl_collect, MineFavoriteActivity.class);
        assertEquals("1", open(main, R.id.rl_activity, MineActivity.class).getStringExtra("userId"));
        Intent resume = open(main, R.id.rl_person_lvli, MineResumeActivity.class);
        assertEquals("林墨", resume.getStringExtra("nickName"));
        // A default of -1 tells a missing extra apart from a real 0.
        assertEquals(1, resume.getIntExtra("showCheckResume", -1));
        open(main, R.id.rl_zuo_name, GalleryActivity.class);
        open(main, R.id.rl_tuijian, MineRecommendActivity.class);
        open(main, R.id.rl_fankui, FeedbackActivity.class);
        // The settings screen is handed the account's phone number.
        assertEquals("13800000001", open(main, R.id.rl_set, MinesystemActivity.class).getStringExtra("phone"));
    }

    @Test
    public void withoutTokenAsksForLoginAndCancelGoesHome() {
        // No login call is made here, so the tab runs without a token.
        MainActivity main = openMineTab();
        CancelDialog dialog = (CancelDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先登录才可使用此功能", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // The negative button sends the user home, which shows as the home tab's label taking the
        // selected text colour.
        click(dialog.findViewById(R.id.tv_negtive));
        assertEquals(android.graphics.Color.parseColor("#353A3F"), ((TextView) main.findViewById(R.id.tv_tab_home)).getCurrentTextColor());
        // A second tap shows a new dialog; its positive button must start the web login screen.
        click(main.findViewById(R.id.ll_tab_mine));
        click(((CancelDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_positive));
        assertEquals(LoginWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nicknameSavedInBasicInfoShowsWhenMainComesBack() {
        login(ARTIST);
        // A controller is used instead of startMain so the test can drive pause, stop, restart and
        // resume itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.ll_tab_mine));
        TextView name = main.findViewById(R.id.tv_name);
        waitFor(() -> "林墨".equals(name.getText().toString()));
        Intent info = open(main, R.id.iv_editor, BasicInfoActivity.class);
        // Main is paused and stopped as it would be while the editor covers it.
        controller.pause().stop();
        // The editor starts from the exact intent main produced, so it receives main's extras.
        BasicInfoActivity editor = Robolectric.buildActivity(BasicInfoActivity.class, info).setup().get();
        ((EditText) editor.findViewById(R.id.et_nick_name)).setText("墨白");
        click(editor.findViewById(R.id.iv_confirm));
        waitFor(editor::isFinishing);
        // The same main instance comes back; name is the TextView captured earlier, and it must
        // change to the saved nickname.
        controller.restart().resume();
        waitFor(() -> "墨白".equals(name.getText().toString()));
    }

    @Test
    public void profileAnsweringAfterTheScreenClosedIsIgnored() {
        login(ARTIST);
        CountDownLatch closed = new CountDownLatch(1);
        // The route blocks on the latch, so the profile request hangs on the server until the test
        // releases it and then answers with the request's user.
        backend.route("GET /user/mineInfo", req -> {
            closed.await();
            return req.user();
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().findViewById(R.id.ll_tab_mine));
        // Main is fully destroyed while the request is still pending.
        controller.pause().stop().destroy();
        closed.countDown();
        // Waits until OkGo's OkHttp dispatcher has no running call, so the late reply has been
        // delivered.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Running the callbacks the reply posted is the whole check: the test passes only if
        // handling it on the destroyed screen throws nothing.
        shadowOf(getMainLooper()).idle();
    }
}
