/*
 * Opens the follows and fans screen for user 500 and checks filtering, keyword search and the
 * follow and unfollow round trip. The rows helper turns the adapter's data into nickname plus
 * status text. The popup's own click listener switches the filter, and the keyword goes in through
 * the search action. tapFollow and follows pair a tap on a row with a check of the backend's
 * follows table.
 */
package com.lenovo.weart.uimine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lenovo.weart.R;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.bean.FensiModel;
import com.lenovo.weart.uimes.adapter.FensiAdapter;
import com.lenovo.weart.uimine.activity.AttentionandFansActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

/** The follows/fans list of user 500 (seed mine.json): 501 mutual, 502 followed by 500, 503 a fan. */
@RunWith(RobolectricTestRunner.class)
public class AttentionandFansActivityTest extends TestSupport {

    /**
     * Joins each entry's nickname and status with spaces, so fan 503 not followed back and mutual
     * 501 read "山石3 墨白1".
     */
    private static String rows(FensiAdapter adapter) {
        StringBuilder rows = new StringBuilder();
        for (FensiModel.DataBeanX.DataBean row : adapter.getData()) {
            rows.append(row.getNickName()).append(row.getStatus()).append(' ');
        }
        return rows.toString().trim();
    }

    private static void tapFollow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_guanzhu).performClick();
        // Runs the work posted by the tap, such as the unfollow confirmation dialog the test then
        // reads.
        shadowOf(getMainLooper()).idle();
    }

    private boolean follows(String from, String to) {
        return backend.first("follows", f -> from.equals(Backend.str(f, "userId")) && to.equals(Backend.str(f, "targetUserId"))) != null;
    }

    @Test
    public void listedByFilterAndKeywordWithFollowAndUnfollow() {
        login("token-mine");
        // The seleType extra "2" starts the screen on the fans filter, shown as 粉丝.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionandFansActivity.class).putExtra("seleType", "2");
        AttentionandFansActivity activity = Robolectric.buildActivity(AttentionandFansActivity.class, intent).setup().get();
        TextView selected = activity.findViewById(R.id.tv_select_type);
        RecyclerView list = activity.findViewById(R.id.recycler);
        FensiAdapter adapter = (FensiAdapter) list.getAdapter();
        assertEquals("粉丝", selected.getText().toString());
        waitFor(() -> !adapter.getData().isEmpty());
        assertEquals("山石3 墨白1", rows(adapter));

        activity.findViewById(R.id.select_view).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler);
        BaseQuickAdapter<?, ?> types = (BaseQuickAdapter<?, ?>) popup.getAdapter();
        // The type list's click listener is called directly at position 1, which switches the
        // filter to 我的关注.
        types.getOnItemClickListener().onItemClick(types, popup, 1);
        waitFor(() -> rows(adapter).startsWith("云起"));
        assertEquals("我的关注", selected.getText().toString());
        assertEquals("云起2 墨白1", rows(adapter));

        // Position 0 lists all related users, which clears the follows-only view before the
        // keyword search.
        types.getOnItemClickListener().onItemClick(types, popup, 0);
        // All users' answer comes first, so the keyword's answer is the last one the list gets.
        waitFor(() -> !rows(adapter).equals("云起2 墨白1"));
        EditText keyword = activity.findViewById(R.id.et_title);
        keyword.setText("山石");
        // The keyword is sent by the search action on the input field, not by a button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(adapter).equals("山石3"));

        // Following fan 503 back turns its status from 3 to 1 and stores the follows record.
        tapFollow(list, 0);
        waitFor(() -> adapter.getData().get(0).getStatus() == 1);
        assertNotNull(toast());
        assertTrue(follows("500", "503"));
        assertEquals("互相关注", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_guanzhu)).getText().toString());

        // The second tap opens the confirmation dialog, and its tv_negtive button confirms the
        // unfollow.
        tapFollow(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_negtive).performClick();
        waitFor(() -> adapter.getData().get(0).getStatus() == 3);
        assertFalse(follows("500", "503"));
    }

    @Test
    public void failedPagesStopTheSpinnerAndAreRetried() {
        login("token-mine");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionandFansActivity.class).putExtra("seleType", "2");
        // The fans filter's paged list is tied to the POST route that feeds it.
        assertRetriesFailedPages(Robolectric.buildActivity(AttentionandFansActivity.class, intent).setup().get(), "POST /user/getConcernFans", 2, 2);
    }
}
