/*
 * Opens each message list screen as a logged-in artist with the token extra and checks what the
 * backend's rows turn into. The helper open waits until the list's adapter passes the expected row
 * count and keeps the RecyclerView in a field. The row and text helpers read views from that
 * field's laid-out holders, so open must run before them. The other tests cover image requests,
 * failed-page retries and the tap from a row into the article detail web page.
 */
package com.lenovo.weart.uimes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.example.lenovo.weart.R;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.http.HttpApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The recommendations, comments and notices lists, opened from the messages tab with the "token" extra. */
@RunWith(RobolectricTestRunner.class)
public class MessListsTest extends TestSupport {
    /**
     * Set by each call to open and read by row and text, so those helpers see the most recently
     * opened screen.
     */
    private RecyclerView recycler;

    private Activity open(Class<? extends Activity> screen, int rows) {
        login(ARTIST);
        Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("token", ARTIST)).setup().get();
        recycler = activity.findViewById(R.id.recycler);
        // The wait ends once the adapter holds more than rows items, and the next line then
        // requires exactly one more, so 2 data rows mean a count of 3.
        waitFor(() -> recycler.getAdapter().getItemCount() > rows);
        assertEquals(rows + 1, recycler.getAdapter().getItemCount());
        return activity;
    }

    private View row(int position, int id) {
        // Needs the holder at that position to be laid out; a position off screen gives no holder
        // and this throws.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The row's sender, text and article title. */
    private String text(int position) {
        return ((TextView) row(position, R.id.tv_name)).getText() + " " + ((TextView) row(position, R.id.tv_tuijian)).getText()
                + " " + ((TextView) row(position, R.id.tv_title)).getText();
    }

    @Test
    public void recommendationsOfMyArticlesNewestFirstWithUnreadDots() {
        open(RecommendedActivity.class, 2);
        assertEquals("推荐", ((TextView) recycler.getRootView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("山岚 推荐了你的作品 晨雾", text(0));
        assertEquals("油画家", ((TextView) row(0, R.id.tv_autor)).getText().toString());
        assertEquals(View.VISIBLE, row(0, R.id.iv_red).getVisibility());
        assertEquals(View.VISIBLE, row(0, R.id.iv_renzheng).getVisibility());
        assertEquals("松风 推荐了你的作品 山居", text(1));
        assertEquals(View.GONE, row(1, R.id.iv_red).getVisibility());
        assertEquals(View.GONE, row(1, R.id.iv_renzheng).getVisibility());
    }

    @Test
    public void commentsOnMyArticles() {
        open(CommentsActivity.class, 2);
        assertEquals("白鹭 色彩很有层次 晨雾", text(0));
        assertEquals("山岚 构图很妙 山居", text(1));
    }

    @Test
    public void notices() {
        // Gives the article and user records picture fields before the screen opens, so the notice
        // row has a cover URL to hand to Glide.
        backend.first("articles", a -> "10".equals(Backend.str(a, "articleId"))).addProperty("coverPic", "cover10.jpg");
        backend.first("users", u -> "12".equals(Backend.str(u, "userId"))).addProperty("headPic", "head12.jpg");
        open(NoticeActivity.class, 1);
        assertEquals("松风 你的作品入选了本周精选 晨雾", text(0));
        // Wrapping the row's image view in a Glide target reads back the request already set on
        // it, and the request's text includes its model.
        String cover = new DrawableImageViewTarget(recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_pic)).getRequest().toString();
        assertTrue(cover, cover.contains("model=cover10.jpg"));
    }

    @Test
    public void listsStopTheirSpinnerAndRetryPagesThatFailed() {
        // Each screen is paired with the backend route that feeds it: recommendations and comments
        // share one route, and notices and new fans share another.
        assertRetriesFailedPages(open(RecommendedActivity.class, 2), "GET /im/recommendCommentList", 2, 2);
        assertRetriesFailedPages(open(CommentsActivity.class, 2), "GET /im/recommendCommentList", 2, 2);
        assertRetriesFailedPages(open(NoticeActivity.class, 1), "GET /im/fansList", 1, 1);
        assertRetriesFailedPages(open(NewAddFensiActivity.class, 3), "GET /im/fansList", 3, 3);
    }

    @Test
    public void aTappedRowOpensTheArticleDetail() {
        Activity activity = open(CommentsActivity.class, 2);
        // Row 1 of the comments list is the article shown as 山居 in the comments test.
        row(1, R.id.rl_content).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("11", started.getStringExtra("artid"));
        BaseDetailsActivity detail = Robolectric.buildActivity(BaseDetailsActivity.class, started).setup().get();
        WebView web = detail.findViewById(R.id.base_wb);
        // The detail screen builds its URL from HttpApi.detail, the token passed along, and the
        // artId extra.
        assertEquals(HttpApi.detail + ARTIST + "&artId=11", shadowOf(web).getLastLoadedUrl());
    }
}
