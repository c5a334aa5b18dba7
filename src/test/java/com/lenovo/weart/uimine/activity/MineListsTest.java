/*
 * Checks the signed-in user's lists of activities, publications, favourites and recommendations,
 * and the activity detail page. Each test opens a screen through Robolectric against the test
 * backend, whose tables tests extend with addRow. The shared helpers do the following: pass extras
 * as name/value pairs, wait for an exact row count and read titles reflectively, drive the type
 * popup and the search field, scroll to a page's end, and capture the Intent a tapped row starts.
 * Sessions default to ARTIST; publication tests and the failure test switch to LISTS, whose user
 * owns the seeded publications. The last test fills every table past two pages and hands each
 * screen to the inherited assertRetriesFailedPages.
 */
package com.lenovo.weart.uimine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lenovo.weart.R;
import com.google.gson.JsonObject;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.eventbean.IsTitleBean;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uimes.activity.BaseDetailsActivity;
import com.lenovo.weart.uimine.activity.editor.MineOrignActivity;
import com.lenovo.weart.uimine.adapter.SelectPopuAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** 我的活动, 我的发布, 我的收藏, 我的推荐, the activity page and the lists' failed pages, against the seed in stubs/server/seed/lists.json. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest extends TestSupport {
    /** The lists seed's own artist (user "100"): other areas' seeds add no publications of theirs. */
    static final String LISTS = "token-lists";

    @Before
    public void signIn() {
        // Default session for the activity, favourite and recommendation tests; tests that need
        // the lists user call login again to replace it.
        login(ARTIST);
    }

    /**
     * Extras come in pairs, name then value: "userId", "1" puts "1" under "userId". An odd count
     * would index past the array on its last name. setup() takes the screen through create, start
     * and resume before it is returned.
     */
    private static <A extends Activity> A open(Class<A> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The titles of the rows, once the list has loaded the given number of them. */
    private static List<String> titles(Activity screen, int count) throws Exception {
        // The four lists hold different row types, so titles are read through a public getTitle
        // found by reflection; each row type must have one returning a String.
        waitFor(() -> adapter(screen).getData().size() == count);
        List<String> titles = new ArrayList<>();
        for (Object row : adapter(screen).getData()) {
            titles.add((String) row.getClass().getMethod("getTitle").invoke(row));
        }
        return titles;
    }

    private static void search(Activity screen, String keyword) {
        EditText et = screen.findViewById(R.id.et_title);
        et.setText(keyword);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static RecyclerView popup(Activity screen) {
        // selectView is a private field of the screen holding the popup's content; its recycler
        // lists the type names.
        return ((View) getField(screen, "selectView")).findViewById(R.id.recycler);
    }

    /** Opens the type popup and picks its row: the filter shows its name and the list those titles. */
    private static void assertChosen(Activity screen, int position, String... titles) throws Exception {
        screen.findViewById(R.id.select_view).performClick();
        // Idling lays out the opened popup so its row at the position exists to be clicked.
        idle();
        popup(screen).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        TextView type = screen.findViewById(R.id.tv_select_type);
        // The filter label must show the same string the popup adapter holds at the chosen
        // position.
        assertEquals(((SelectPopuAdapter) popup(screen).getAdapter()).getData().get(position), type.getText().toString());
        assertEquals(Arrays.asList(titles), titles(screen, titles.length));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row and gives the Intent it started. */
    private static Intent tap(Activity screen, int position) {
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // Robolectric hands back and removes the next started Intent, or null when no row started
        // one.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The first page holds 20 rows; scrolling to its end appends the rest. */
    private static void assertPages(Activity screen, int total) throws Exception {
        titles(screen, 20);
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        // On the first page of 20 this scrolls to index 19, the last row, which asks for the next
        // page. With 27 rows in all, the list goes from 20 to 27.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        titles(screen, total);
    }

    /** Taps the row once the list holds its rows: the article page opens with its id and the signed-in token. */
    private static void assertOpensArticle(Activity screen, int rows, int position, String artid) throws Exception {
        titles(screen, rows);
        Intent started = tap(screen, position);
        assertEquals(BaseDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(artid, started.getStringExtra("artid"));
        // The article page must get the token stored in preferences, which is the one login wrote.
        assertEquals(prefs().getSP("token"), started.getStringExtra("token"));
    }

    /**
     * Every value is stored as a JSON string, numeric-looking ones such as "type" or "original"
     * included.
     */
    private void addRow(String table, String... keyValues) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.addProperty(keyValues[i], keyValues[i + 1]);
        }
        backend.table(table).add(row);
    }

    @Test
    public void activitiesLoadCallsForWorksThenFilterByTypeAndKeyword() throws Exception {
        // The userId extra selects whose activities are listed; "1" matches the seeded activities.
        MineActivity screen = open(MineActivity.class, "userId", "1");
        assertEquals(Arrays.asList("城市记忆摄影征集", "春季青年艺术家作品征集"), titles(screen, 2));
        // Type position 1 keeps one seeded activity; position 0 then brings back both in their
        // first order.
        assertChosen(screen, 1, "水墨写生沙龙");
        assertChosen(screen, 0, "城市记忆摄影征集", "春季青年艺术家作品征集");
        search(screen, "春季");
        assertEquals(Arrays.asList("春季青年艺术家作品征集"), titles(screen, 1));
    }

    @Test
    public void activitiesPage() throws Exception {
        for (int i = 0; i < 25; i++) {
            addRow("activities", "activityId", "a" + i, "userId", "1", "type", "1", "title", "征集" + i, "startTime", "2023-01-01");
        }
        // 25 added plus 2 seeded activities: a page of 20, then 27.
        assertPages(open(MineActivity.class, "userId", "1"), 27);
    }

    @Test
    public void activityRowOpensItsPage() throws Exception {
        MineActivity screen = open(MineActivity.class, "userId", "1");
        titles(screen, 2);
        Intent started = tap(screen, 1);
        assertEquals(ActivityDetialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("121", started.getStringExtra("activityId"));
        assertEquals("春季青年艺术家作品征集", started.getStringExtra("title"));
        // The token extra is the ARTIST value itself, since login stored it as the session token.
        assertEquals(ARTIST, started.getStringExtra("token"));
    }

    @Test
    public void activityPageLoadsItsUrlAndTheBridgeHidesTheTitle() {
        ActivityDetialActivity screen = open(ActivityDetialActivity.class, "title", "水墨写生沙龙", "token", ARTIST, "activityId", "123");
        // The address is HttpApi.det, then the token, then "&id=" and the activity id, so id 123
        // gives det + ARTIST + "&id=123".
        assertEquals(HttpApi.det + ARTIST + "&id=123", shadowOf((android.webkit.WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("水墨写生沙龙", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Each post is checked right after it, with no idling, so the screen's subscriber must
        // have acted on it by the time post returns. true hides the title and the cancel icon;
        // false shows the title again.
        EventBus.getDefault().post(new IsTitleBean(true));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_cancel).getVisibility());
        EventBus.getDefault().post(new IsTitleBean(false));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_title).getVisibility());
    }

    @Test
    public void publicationsLoadWithTheOriginalMarkThenFilterByKindAndKeyword() throws Exception {
        // Replaces the ARTIST session from signIn, since the seeded publications belong to the
        // lists user.
        login(LISTS);
        MineFabuActivity screen = open(MineFabuActivity.class);
        assertEquals(Arrays.asList("墨竹三帖", "莫奈睡莲观后", "山居秋色"), titles(screen, 3));
        idle();
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        // Only the first row carries the original mark; the second has it gone.
        assertEquals(View.VISIBLE, recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_yc).getVisibility());
        assertEquals(View.GONE, recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_yc).getVisibility());
        // Kind positions 1 and 2 split the three publications into two and one; position 0
        // restores all three.
        assertChosen(screen, 1, "墨竹三帖", "山居秋色");
        assertChosen(screen, 2, "莫奈睡莲观后");
        assertChosen(screen, 0, "墨竹三帖", "莫奈睡莲观后", "山居秋色");
        search(screen, "山居");
        assertEquals(Arrays.asList("山居秋色"), titles(screen, 1));
    }

    @Test
    public void publicationsPage() throws Exception {
        login(LISTS);
        for (int i = 0; i < 25; i++) {
            addRow("articles", "articleId", "p" + i, "userId", "100", "title", "分享" + i, "publishTime", "2023-01-01 00:00:00");
        }
        // 25 added plus 3 seeded publications: 20, then 28.
        assertPages(open(MineFabuActivity.class), 28);
    }

    @Test
    public void publicationRowOpensTheArticle() throws Exception {
        login(LISTS);
        // Three rows load; the third, at position 2, opens article "101".
        assertOpensArticle(open(MineFabuActivity.class), 3, 2, "101");
    }

    @Test
    public void favouritesLoadWithAuthorsAndCommentsThenFilterByKeyword() throws Exception {
        MineFavoriteActivity screen = open(MineFavoriteActivity.class);
        assertEquals(Arrays.asList("远山四季", "当代水墨展回顾"), titles(screen, 2));
        idle();
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        View artist = recycler.findViewHolderForAdapterPosition(0).itemView;
        // The first favourite row shows its author: the comment count, the nickname and the
        // verified badge. Its time is relative text ending in 前. The second row has no badge.
        assertEquals("2", ((TextView) artist.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("远山", ((TextView) artist.findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals(View.VISIBLE, artist.findViewById(R.id.iv_is_renzheng).getVisibility());
        assertTrue(((TextView) artist.findViewById(R.id.tv_time)).getText().toString().endsWith("前"));
        assertEquals(View.GONE, recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_is_renzheng).getVisibility());
        search(screen, "水墨");
        assertEquals(Arrays.asList("当代水墨展回顾"), titles(screen, 1));
    }

    @Test
    public void recommendationsLoadThenFilterByKeyword() throws Exception {
        MineRecommendActivity screen = open(MineRecommendActivity.class);
        assertEquals(Arrays.asList("远山四季", "设计与留白"), titles(screen, 2));
        search(screen, "留白");
        assertEquals(Arrays.asList("设计与留白"), titles(screen, 1));
    }

    @Test
    public void favouritesAndRecommendationsPage() throws Exception {
        for (int i = 0; i < 25; i++) {
            // The 25 rows per table repeat the same article id yet each counts as its own row, so
            // either list reaches 2 seeded + 25 = 27.
            addRow("favorites", "userId", "1", "articleId", "111", "time", "2023-01-01 00:00:00");
            addRow("recommends", "userId", "1", "articleId", "112", "time", "2023-01-01 00:00:00");
        }
        assertPages(open(MineFavoriteActivity.class), 27);
        assertPages(open(MineRecommendActivity.class), 27);
    }

    @Test
    public void favouriteAndRecommendationRowsOpenTheArticle() throws Exception {
        // Position 1 opens article 111 from favourites and 112 from recommendations, the ids the
        // seed gives their second rows.
        assertOpensArticle(open(MineFavoriteActivity.class), 2, 1, "111");
        assertOpensArticle(open(MineRecommendActivity.class), 2, 1, "112");
    }

    @Test
    public void listsStopTheirSpinnerAndRetryPagesThatFailed() {
        login(LISTS);
        // 55 rows per table for user "100". The four lists page by 20, so they show 20 and then
        // 40. The two gallery screens page by 50 and show 50 and then 57, counting the seeded
        // days.
        for (int i = 0; i < 55; i++) {
            addRow("articles", "articleId", "p" + i, "userId", "100", "original", "1", "title", "旧作" + i,
                    "publishTime", String.format("2020-%02d-%02d 08:00:00", 1 + i / 28, 1 + i % 28));
            addRow("activities", "activityId", "a" + i, "userId", "100", "type", "1", "title", "征集" + i, "startTime", "2023-01-01");
            addRow("favorites", "userId", "100", "articleId", "111", "time", "2023-01-01 00:00:00");
            addRow("recommends", "userId", "100", "articleId", "112", "time", "2023-01-01 00:00:00");
        }
        // Arguments are the screen, the request line the backend matches for its list, and the row
        // counts after the first and second pages. The activity list is opened for user "100" to
        // match the added rows.
        assertRetriesFailedPages(open(MineActivity.class, "userId", "100"), "POST /user/getMineActivity", 20, 40);
        assertRetriesFailedPages(open(MineFabuActivity.class), "POST /user/getMinePublish", 20, 40);
        assertRetriesFailedPages(open(MineFavoriteActivity.class), "POST /user/getMineCollect", 20, 40);
        assertRetriesFailedPages(open(MineRecommendActivity.class), "POST /user/getMineRecommend", 20, 40);
        assertRetriesFailedPages(open(GalleryActivity.class), "GET /artist/artWork", 50, 57);
        assertRetriesFailedPages(open(MineOrignActivity.class), "GET /artist/originalWorksPic", 50, 57);
    }
}
