/*
 * Checks the messages tab against the seeded backend. It expects one conversation row per partner
 * of user "1", the unread-fans badge, taps that open the fans and chat screens, and the login
 * prompt when no token is stored. The expected counts are computed from the backend tables before
 * the screen starts.
 */
package com.lenovo.weart.tabfragments;

import static com.lenovo.weart.MainActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lenovo.weart.R;
import com.lenovo.weart.MainActivity;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.login.LoginWebActivity;
import com.lenovo.weart.uimes.activity.MessageChatActivity;
import com.lenovo.weart.uimes.activity.NewAddFensiActivity;
import com.lenovo.weart.views.CancelDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MessFragmentTest extends TestSupport {

    /** The badge bound to a view sits beside it in the container that took its place. */
    private static String badge(MainActivity main, int target) {
        // The container is the target's parent, and the badge is its last child. The badge reads
        // as empty text when it is not visible.
        ViewGroup container = (ViewGroup) main.findViewById(target).getParent();
        View badge = container.getChildAt(container.getChildCount() - 1);
        return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : "";
    }

    private long unreadFans() {
        // Counts the follow rows aimed at user "1" whose read field is anything other than "1".
        return backend.rows("follows", f -> "1".equals(Backend.str(f, "targetUserId")) && !"1".equals(Backend.str(f, "read"))).size();
    }

    @Test
    public void showsConversationsAndUnreadBadges() {
        login(ARTIST);
        // A set keeps each partner once. For example, messages 1→2, 2→1 and 1→3 give {2, 3}, which
        // means two rows.
        Set<String> partners = new HashSet<>();
        for (com.google.gson.JsonObject m : backend.table("messages")) {
            if ("1".equals(Backend.str(m, "fromUserId"))) partners.add(Backend.str(m, "toUserId"));
            if ("1".equals(Backend.str(m, "toUserId"))) partners.add(Backend.str(m, "fromUserId"));
        }
        String fans = "" + unreadFans();
        MainActivity main = startMain();
        click(main.findViewById(R.id.ll_tab_mess));
        RecyclerView list = main.findViewById(R.id.recycler);
        // The list and the badge both fill from backend answers, so the test waits until both
        // match.
        waitFor(() -> list.getAdapter().getItemCount() == partners.size() && fans.equals(badge(main, R.id.iv_fensi)));

        click(main.findViewById(R.id.iv_fensi));
        assertEquals(NewAddFensiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // measure(0, 0) leaves width and height unspecified. The layout that follows attaches row
        // 0, so its view holder can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(MessageChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTokenAsksForLoginAndCancelGoesHome() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.ll_tab_mess));
        CancelDialog dialog = (CancelDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先登录才可使用此功能", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // The negative button leaves the messages tab and selects home again.
        click(dialog.findViewById(R.id.tv_negtive));
        assertEquals(Color.parseColor("#353A3F"), ((TextView) main.findViewById(R.id.tv_tab_home)).getCurrentTextColor());
        // Each visit without a token asks again; this time the positive button opens the login
        // page.
        click(main.findViewById(R.id.ll_tab_mess));
        click(((CancelDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_positive));
        assertEquals(LoginWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
