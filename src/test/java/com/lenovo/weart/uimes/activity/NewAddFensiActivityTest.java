/*
 * Opens the new-fans screen for the logged-in artist, user 1, and checks the list, paging, follow
 * toggling and row taps. The helper open waits until the FensiAdapter holds exactly the expected
 * number of fans and keeps its RecyclerView in a field. The fans, row and follow helpers read that
 * field or the backend's follows table. Follow actions are checked both on the row's status and on
 * whether a follows record exists.
 */
package com.lenovo.weart.uimes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lenovo.weart.R;
import com.google.gson.JsonObject;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.bean.FensiModel;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uimes.adapter.FensiAdapter;
import com.lenovo.weart.uimine.activity.PersonHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NewAddFensiActivityTest extends TestSupport {
    private RecyclerView recycler;

    private NewAddFensiActivity open(int rows) {
        login(ARTIST);
        NewAddFensiActivity activity = Robolectric.buildActivity(NewAddFensiActivity.class,
                new Intent().putExtra("token", ARTIST)).setup().get();
        recycler = activity.findViewById(R.id.recycler);
        // Waits for an exact count, so a first page larger than rows would never finish the wait.
        waitFor(() -> fans().size() == rows);
        return activity;
    }

    private List<FensiModel.DataBeanX.DataBean> fans() {
        return ((FensiAdapter) recycler.getAdapter()).getData();
    }

    private View row(int position, int id) {
        View item = recycler.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 returns the whole row view, so a tap lands on the row itself.
        return id == 0 ? item : item.findViewById(id);
    }

    private JsonObject follow(String from, String to) {
        // Null when no follow from that user to that user is stored.
        return backend.first("follows", f -> from.equals(Backend.str(f, "userId")) && to.equals(Backend.str(f, "targetUserId")));
    }

    @Test
    public void listsMyFansNewestFirstAndLoadsTheNextPage() {
        // Adds 20 users, 50 to 69, each following user 1, which gives 23 fans with the three
        // already seeded, more than the 20 the first page shows.
        for (int i = 50; i < 70; i++) {
            JsonObject user = new JsonObject();
            user.addProperty("userId", "" + i);
            user.addProperty("nickName", "粉丝" + i);
            backend.table("users").add(user);
            JsonObject fan = new JsonObject();
            fan.addProperty("userId", "" + i);
            fan.addProperty("targetUserId", "1");
            // Times run from "00:50" to "00:69", so user 50 has the earliest of the added times
            // and is expected last.
            fan.addProperty("time", "2024-01-01 00:" + i);
            backend.table("follows").add(fan);
        }
        open(20);
        assertEquals("白鹭", fans().get(0).getNickName());
        assertEquals("1原创  2粉丝", ((TextView) row(1, R.id.tv_creat)).getText().toString());
        assertEquals("互相关注", ((TextView) row(1, R.id.tv_guanzhu)).getText().toString());
        assertEquals("关注", ((TextView) row(0, R.id.tv_guanzhu)).getText().toString());
        assertEquals(View.VISIBLE, row(0, R.id.iv_is_add).getVisibility());
        assertEquals(View.GONE, row(2, R.id.iv_is_add).getVisibility());
        // Scrolling to the end of the first page makes the list ask for the next one, which brings
        // the total to 23.
        recycler.scrollToPosition(20);
        waitFor(() -> fans().size() == 23);
        assertEquals("粉丝50", fans().get(22).getNickName());
    }

    @Test
    public void followsAFanAndUnfollowsAfterConfirming() {
        open(3);
        row(0, R.id.tv_guanzhu).performClick();
        // Status 1 means mutual follow; the row's button text then reads 互相关注.
        waitFor(() -> fans().get(0).getStatus() == 1);
        assertNotNull(follow("1", "11"));
        assertEquals("关注成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message_toast)).getText().toString());
        assertEquals("互相关注", ((TextView) row(0, R.id.tv_guanzhu)).getText().toString());

        // Tapping the button again on a mutual row asks for confirmation before unfollowing.
        row(0, R.id.tv_guanzhu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确定取消关注白鹭吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        // The tv_negtive button is the one that confirms the unfollow here, after which the status
        // becomes 3 and the follows record is gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_negtive).performClick();
        waitFor(() -> fans().get(0).getStatus() == 3);
        assertNull(follow("1", "11"));
        assertEquals("关注", ((TextView) row(0, R.id.tv_guanzhu)).getText().toString());
    }

    @Test
    public void aRowOpensThatUsersHomePage() {
        NewAddFensiActivity activity = open(3);
        // Row 1 is user 10, whose id goes into the home page URL checked below.
        row(1, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), started.getComponent().getClassName());
        PersonHomeActivity home = Robolectric.buildActivity(PersonHomeActivity.class, started).setup().get();
        WebView web = home.findViewById(R.id.person_wb);
        assertEquals(HttpApi.personIndex + "?userId=10&flag=1&token=" + ARTIST, shadowOf(web).getLastLoadedUrl());
    }
}
