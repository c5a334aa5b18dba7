/*
 * Robolectric tests of the publish screens (art share, original works and cover chooser). Each
 * test fills fields, feeds generated PNG pictures through the gallery callback, turns the
 * two-wheel type picker and confirms. It then checks the article stored by the fake backend, the
 * uploaded bytes served back, validation toasts, and how retries behave after refused uploads or
 * refused articles. Before every test, signedInWithDictionary logs in, seeds the cached
 * dictionary, clears sticky events and records the article count. onlyArticle relies on that count
 * to find the single new article.
 */
package com.lenovo.weart.uifabu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.lenovo.weart.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.eventbean.FilePathBean;
import com.lenovo.weart.uifabu.base.ChoseFaceActivity;
import com.lenovo.weart.uifabu.origina.OriginaArtActivity;
import com.lenovo.weart.uifabu.shareart.activitys.ShareArtActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;

/** The publish screens (art share, original works, cover chooser), started as PopupFabuUtil starts them. */
@RunWith(RobolectricTestRunner.class)
public class PublishArtTest extends TestSupport {
    /**
     * Gives each test fresh files for its generated pictures and deletes them afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The article count before the test. Refusal tests compare against it, and onlyArticle expects
     * exactly one more.
     */
    private int articlesBefore;

    @Before
    public void signedInWithDictionary() {
        login(ARTIST);
        // MainActivity keeps the dictionary's body under "all_json".
        JsonObject body = new JsonObject();
        body.addProperty("status", 1);
        // backend.first with an always-true predicate takes the first dictionary row as the data.
        body.add("data", backend.first("dictionary", r -> true));
        prefs().putSP("all_json", body.toString());
        // Removes sticky events so a FilePathBean left by an earlier cover choice cannot reach a
        // new screen.
        EventBus.getDefault().removeAllStickyEvents();
        articlesBefore = backend.table("articles").size();
    }

    @Test
    public void shareWithPicturesTypeAndAttributesIsPublished() throws Exception {
        ShareArtActivity share = Robolectric.buildActivity(ShareArtActivity.class, new Intent()).setup().get();
        text(share, R.id.et_title, "秋山");
        text(share, R.id.et_content, "写生所得");
        // Two pictures, red then blue. The returned list keeps their paths so the uploaded bytes
        // can be compared later.
        List<LocalMedia> pictures = pick(share.findViewById(R.id.recycler), 0xFF0000, 0x0000FF);
        // Wheel positions 1 and 0 give the article typeOneCode "2", as asserted below.
        chooseType(share, 1, 0);
        click(share.findViewById(R.id.tv_open_attr));
        text(share, R.id.et_zuo_name, "山石");
        text(share, R.id.et_chang, "30");
        text(share, R.id.et_kuan, "20");
        text(share, R.id.et_height, "10");
        // Opens the creation-time picker and confirms its starting value. The artTime asserted
        // below is today's date.
        click(share.findViewById(R.id.tv_chose_creat_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        click(share.findViewById(R.id.iv_confirm));
        // Publishing is asynchronous, and the screen finishes only after it succeeds.
        waitFor(share::isFinishing);

        assertEquals("发布成功", toast());
        JsonObject article = onlyArticle();
        assertEquals(0, article.get("original").getAsInt());
        assertEquals("秋山", Backend.str(article, "title"));
        assertEquals("2", Backend.str(article, "typeOneCode"));
        assertEquals("石雕", Backend.str(article, "typeTwoName"));
        JsonObject work = article.getAsJsonArray("works").get(0).getAsJsonObject();
        assertEquals("山石", Backend.str(work, "name"));
        // Length, width and height are joined by commas in that order.
        assertEquals("30,20,10", Backend.str(work, "size"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), Backend.str(work, "artTime"));
        // pics is a comma-separated list of uploaded URLs in pick order, and the cover defaults to
        // the first of them.
        String[] urls = Backend.str(work, "pics").split(",");
        assertEquals(2, urls.length);
        assertEquals(urls[0], Backend.str(article, "coverPic"));
        assertTrue(Backend.str(article, "publishTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Downloading the second URL must return the second picture's exact bytes, which shows
        // both the order and the stored content.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(pictures.get(1).getCompressPath()).toPath()), download(urls[1])));
        // The listing for type "2" must contain the title, while the listing for type "1" must
        // not.
        assertTrue(minePublish("2").contains("\"title\":\"秋山\""));
        assertFalse(minePublish("1").contains("\"title\":\"秋山\""));
    }

    /** The user's publications of a kind, as /user/getMinePublish lists them. */
    private static String minePublish(String type) throws Exception {
        // Calls the app's listing URL directly with plain OkHttp, the artist's token and a JSON
        // body asking for page 1 of up to 50. The result is read straight from the backend,
        // independent of any screen.
        okhttp3.Request list = new okhttp3.Request.Builder().url(com.lenovo.weart.http.HttpApi.getMinePublish).header("token", ARTIST)
                .post(okhttp3.RequestBody.create("{\"pageNum\":\"1\",\"pageSize\":\"50\",\"type\":\"" + type + "\"}",
                        okhttp3.MediaType.get("application/json"))).build();
        // try-with-resources closes the response after its body is read once as a string.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(list).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void shareWithoutTitleIsRefused() {
        ShareArtActivity share = Robolectric.buildActivity(ShareArtActivity.class, new Intent()).setup().get();
        // Content and type are filled so that the missing title is the only gap the validation can
        // report.
        text(share, R.id.et_content, "写生所得");
        chooseType(share, 0, 0);
        click(share.findViewById(R.id.iv_confirm));

        assertEquals("请输入标题", toast());
        assertFalse(share.isFinishing());
        // The refusal must not reach the backend.
        assertEquals(articlesBefore, backend.table("articles").size());
    }

    @Test
    public void originalWithTwoWorksIsPublished() {
        OriginaArtActivity original = Robolectric.buildActivity(OriginaArtActivity.class, new Intent()).setup().get();
        text(original, R.id.et_yc_title, "四季");
        text(original, R.id.et_yc_content, "组画");
        // The counter shows typed characters against the limit of 50: two characters give "2/50".
        assertEquals("2/50", ((TextView) original.findViewById(R.id.tv_ed_title_num)).getText().toString());
        chooseType(original, 0, 1);
        // Adds a second work row to ll_addView, which holds one child per work. The new row's
        // header shows its ordinal.
        click(original.findViewById(R.id.iv_add_project));
        ViewGroup rows = original.findViewById(R.id.ll_addView);
        assertEquals("第2份作品", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_first)).getText().toString());
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            ((TextView) row.findViewById(R.id.et_zuo_name)).setText(i == 0 ? "春" : "夏");
            ((TextView) row.findViewById(R.id.et_chang)).setText("60");
            ((TextView) row.findViewById(R.id.et_kuan)).setText("40");
            // Colours 0x00FF00 and 0x00FF01 make the two rows' files differ.
            pick(row.findViewById(R.id.recycler_first), 0x00FF00 + i);
            // Each row collapses on its own.
            click(row.findViewById(R.id.iv_expand));
            // Collapsing hides only that row's project block.
            assertEquals(View.GONE, row.findViewById(R.id.rl_project).getVisibility());
        }
        click(original.findViewById(R.id.iv_confirm));
        waitFor(original::isFinishing);

        JsonObject article = onlyArticle();
        assertEquals(1, article.get("original").getAsInt());
        assertEquals("国画", Backend.str(article, "typeTwoName"));
        JsonArray works = article.getAsJsonArray("works");
        assertEquals(2, works.size());
        JsonObject first = works.get(0).getAsJsonObject();
        JsonObject second = works.get(1).getAsJsonObject();
        assertEquals("春", Backend.str(first, "name"));
        assertEquals("夏", Backend.str(second, "name"));
        // Height is left blank, so the size keeps an empty third part, "60,40,". No creation time
        // was picked, so artTime is empty.
        assertEquals("60,40,", Backend.str(second, "size"));
        assertEquals("", Backend.str(second, "artTime"));
        assertNotEquals("", Backend.str(second, "pics"));
        assertNotEquals(Backend.str(first, "pics"), Backend.str(second, "pics"));
        // The cover is taken from the first work's pictures; with one picture, pics and coverPic
        // are the same URL.
        assertEquals(Backend.str(first, "pics"), Backend.str(article, "coverPic"));
    }

    @Test
    public void originalChecksNamesAndPublishesWorksWithoutPictures() {
        OriginaArtActivity original = Robolectric.buildActivity(OriginaArtActivity.class, new Intent()).setup().get();
        text(original, R.id.et_yc_title, "四季");
        text(original, R.id.et_yc_content, "组画");
        chooseType(original, 2, 0);
        click(original.findViewById(R.id.iv_add_project));
        ViewGroup rows = original.findViewById(R.id.ll_addView);
        ((TextView) rows.getChildAt(0).findViewById(R.id.et_zuo_name)).setText("春");
        // Only the first row has a name, so the confirm is refused with a toast that names the
        // second work.
        click(original.findViewById(R.id.iv_confirm));
        assertEquals("第2份作品名不能为空", toast());

        ((TextView) rows.getChildAt(1).findViewById(R.id.et_zuo_name)).setText("夏");
        click(original.findViewById(R.id.iv_confirm));
        // No pictures were picked, yet both works are published.
        waitFor(original::isFinishing);
        assertEquals(2, onlyArticle().getAsJsonArray("works").size());
    }

    @Test
    public void picturesGoToTheRowTheyArePickedIn() {
        OriginaArtActivity original = Robolectric.buildActivity(OriginaArtActivity.class, new Intent()).setup().get();
        ViewGroup rows = original.findViewById(R.id.ll_addView);
        click(original.findViewById(R.id.iv_add_project));
        // Deletes the first of the two rows, with the dialog's negative button confirming. A new
        // row is then added, so index 0 now holds the former second row.
        click(rows.getChildAt(0).findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_negtive));
        click(original.findViewById(R.id.iv_add_project));
        RecyclerView old = rows.getChildAt(0).findViewById(R.id.recycler_first);
        pick(old, 0x00FF00);
        // The old row holds one picture plus its add cell, which makes 2. The new row holds only
        // its add cell, which makes 1. The pictures land in the row whose add cell was tapped,
        // even after a deletion shifted the indices.
        assertEquals(2, old.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) rows.getChildAt(1).findViewById(R.id.recycler_first)).getAdapter().getItemCount());
    }

    @Test
    public void refusedPicturesPublishNoWorksAndARetrySendsOnlyTheWorksLeft() {
        // Every upload is refused for the rest of this test.
        backend.route("POST /common/multiFileUpload", req -> { throw new Backend.Fail("图片格式不支持"); });
        OriginaArtActivity original = Robolectric.buildActivity(OriginaArtActivity.class, new Intent()).setup().get();
        text(original, R.id.et_yc_title, "四季");
        text(original, R.id.et_yc_content, "组画");
        chooseType(original, 2, 0);
        click(original.findViewById(R.id.iv_add_project));
        click(original.findViewById(R.id.iv_add_project));
        ViewGroup rows = original.findViewById(R.id.ll_addView);
        for (int i = 0; i < 3; i++) {
            ((TextView) rows.getChildAt(i).findViewById(R.id.et_zuo_name)).setText("作品" + i);
        }
        // Only the third of the three rows gets a picture.
        pick(rows.getChildAt(2).findViewById(R.id.recycler_first), 0x00FF00);
        click(original.findViewById(R.id.iv_confirm));
        // Waits for the latest dialog to close before reading the toast.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("图片格式不支持", toast());
        assertEquals(articlesBefore, backend.table("articles").size());

        // Removes the only row with a picture. The upload route still fails, yet the next confirm
        // publishes two works, so no upload is attempted.
        click(rows.getChildAt(2).findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_negtive));
        click(original.findViewById(R.id.iv_confirm));
        waitFor(original::isFinishing);
        assertEquals(2, onlyArticle().getAsJsonArray("works").size());
    }

    @Test
    public void refusedShareIsNotPublishedAndARetrySendsOnlyItsOwnPictures() throws Exception {
        backend.route("POST /common/multiFileUpload", req -> { throw new Backend.Fail("图片格式不支持"); });
        backend.route("POST /art/article", req -> { throw new Backend.Fail("请先登录"); });
        ShareArtActivity share = Robolectric.buildActivity(ShareArtActivity.class, new Intent()).setup().get();
        text(share, R.id.et_title, "秋山");
        text(share, R.id.et_content, "写生所得");
        RecyclerView grid = share.findViewById(R.id.recycler);
        pick(grid, 0xFF0000);
        chooseType(share, 0, 0);
        click(share.findViewById(R.id.iv_confirm));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("图片格式不支持", toast());

        // After reset only the article route is made to fail. The toast read next is the article's
        // message, so this time the upload got through.
        backend.reset();
        backend.route("POST /art/article", req -> { throw new Backend.Fail("请先登录"); });
        click(share.findViewById(R.id.iv_confirm));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请先登录", toast());
        assertFalse(share.isFinishing());

        // Sent again without the picture: the URL of the one uploaded before isn't.
        backend.reset();
        // Position 0 of the grid is the uploaded picture; deleting it leaves only the add cell.
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del));
        click(share.findViewById(R.id.iv_confirm));
        waitFor(share::isFinishing);
        assertEquals("", Backend.str(onlyArticle().getAsJsonArray("works").get(0).getAsJsonObject(), "pics"));
    }

    @Test
    public void chosenCoverIsUploadedAndSent() throws Exception {
        ShareArtActivity share = Robolectric.buildActivity(ShareArtActivity.class, new Intent()).setup().get();
        List<LocalMedia> pictures = pick(share.findViewById(R.id.recycler), 0xFF0000, 0x0000FF);
        // The cover button must start the chooser. That started intent is then used to build the
        // chooser so it receives the picked pictures.
        click(share.findViewById(R.id.tv_chose_face));
        Intent intent = shadowOf(share).getNextStartedActivity();
        assertEquals(ChoseFaceActivity.class.getName(), intent.getComponent().getClassName());

        ChoseFaceActivity chooser = Robolectric.buildActivity(ChoseFaceActivity.class, intent).setup().get();
        RecyclerView grid = chooser.findViewById(R.id.recycler);
        // Lets the grid bind, or findViewHolderForAdapterPosition would return null.
        idle();
        // The chooser lists the two pictures and no add cell.
        assertEquals(2, grid.getAdapter().getItemCount());
        click(grid.findViewHolderForAdapterPosition(1).itemView);
        waitFor(chooser::isFinishing);
        assertEquals("已选择", ((TextView) share.findViewById(R.id.tv_chose_face)).getText().toString());
        // No sticky FilePathBean may be left behind once the cover has been taken.
        assertNull(EventBus.getDefault().getStickyEvent(FilePathBean.class));

        text(share, R.id.et_title, "秋山");
        text(share, R.id.et_content, "写生所得");
        chooseType(share, 0, 0);
        click(share.findViewById(R.id.iv_confirm));
        waitFor(share::isFinishing);
        String cover = Backend.str(onlyArticle(), "coverPic");
        // The cover URL must serve the bytes of the second picture, the one tapped in the chooser.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(pictures.get(1).getCompressPath()).toPath()), download(cover)));
    }

    @Test
    public void leavingWithTextAsksFirst() {
        ShareArtActivity share = Robolectric.buildActivity(ShareArtActivity.class, new Intent()).setup().get();
        text(share, R.id.et_title, "秋山");
        // Back with a title typed must ask before leaving.
        share.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("退出后将删除当前信息", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // The positive button keeps the screen open.
        click(dialog.findViewById(R.id.tv_positive));
        assertFalse(share.isFinishing());
        click(share.findViewById(R.id.iv_cancel));
        TextView quit = ShadowDialog.getLatestDialog().findViewById(R.id.tv_negtive);
        assertEquals("退出", quit.getText().toString());
        // The negative button quits and finishes the screen.
        click(quit);
        assertTrue(share.isFinishing());

        OriginaArtActivity empty = Robolectric.buildActivity(OriginaArtActivity.class, new Intent()).setup().get();
        // With nothing typed, cancel finishes the screen at once without a dialog.
        click(empty.findViewById(R.id.iv_cancel));
        assertTrue(empty.isFinishing());
    }

    /** Taps the grid's add cell and answers the gallery's callback with pictures of these colours. */
    private List<LocalMedia> pick(RecyclerView grid, int... colors) {
        // Binds the grid first, because the add cell's view holder must exist before it can be
        // tapped.
        idle();
        List<LocalMedia> pictures = new ArrayList<>();
        try {
            for (int color : colors) {
                File file = folder.newFile();
                // A 4x4 PNG whose top-left pixel takes the colour and whose other pixels stay
                // black, so different colours give different bytes.
                BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, color);
                ImageIO.write(image, "png", file);
                LocalMedia media = new LocalMedia();
                media.setPath(file.getPath());
                // The compressed path points at the same file and is marked compressed, so the
                // picture is usable whichever path is read.
                media.setCompressPath(file.getPath());
                media.setCompressed(true);
                media.setMimeType("image/png");
                pictures.add(media);
            }
        } catch (Exception e) {
            // An I/O failure becomes an AssertionError, so the helper declares no checked
            // exception.
            throw new AssertionError(e);
        }
        // The add cell is the last adapter position. With only the add cell, the count is 1 and
        // the position is 0.
        int add = grid.getAdapter().getItemCount() - 1;
        choosePictures(() -> click(grid.findViewHolderForAdapterPosition(add).itemView), pictures.toArray(new LocalMedia[0]));
        return pictures;
    }

    /** Opens the type picker, turns its wheels to these positions and confirms. */
    private void chooseType(Activity screen, int type, int child) {
        click(screen.findViewById(R.id.tv_chose_leixing));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's first two children are the type wheel and the child wheel.
        ViewGroup wheels = picker.findViewById(R.id.optionspicker);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(type);
        ((WheelView) wheels.getChildAt(1)).setCurrentItem(child);
        click(picker.findViewById(R.id.tv_finish));
    }

    /** The one article published in this test, by the artist (user 1). */
    private JsonObject onlyArticle() {
        List<JsonObject> articles = backend.table("articles");
        assertEquals(articlesBefore + 1, articles.size());
        // The new article is expected to be appended, so it sits at index articlesBefore.
        JsonObject article = articles.get(articlesBefore);
        assertEquals("1", Backend.str(article, "userId"));
        return article;
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole body at the URL so uploaded files can be compared byte for byte.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static void text(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
