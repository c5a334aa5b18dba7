/*
 * Robolectric tests of the call-for-artworks flow. The sub-screens for project info, materials,
 * art types and cards each save a draft, either in a named SharedPreferences file or through
 * prefs(). CollectArtActivity reads those drafts when it comes back to the foreground and
 * publishes the call to the fake backend. The helpers drive wheel pickers, fake the picture
 * selector's result, and lay out RecyclerViews so their rows exist as children. Tests also cover
 * validation toasts, refused uploads or posts, retries, and forms with no cached option lists.
 */
package com.lenovo.weart.uifabu.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.contrarywind.view.WheelView;
import com.example.lenovo.weart.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uifabu.collect.activity.AddCardActivity;
import com.lenovo.weart.uifabu.collect.activity.ArtTypeActivity;
import com.lenovo.weart.uifabu.collect.activity.CardMannerActivity;
import com.lenovo.weart.uifabu.collect.activity.CollectArtActivity;
import com.lenovo.weart.uifabu.collect.activity.ProJectMateActivity;
import com.lenovo.weart.uifabu.collect.activity.ProJectMessageActivity;
import com.lenovo.weart.uifabu.collect.adapter.TypeAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CollectArtTest extends TestSupport {

    @Before
    public void signIn() throws Exception {
        login(ARTIST);
        // What MainActivity keeps of the dictionary for the pickers and lists.
        prefs().putSP("all_json", new String(new URL(HttpApi.allCommon).openStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static <T extends Activity> T start(Class<T> screen) {
        // setup runs the screen through create, start and resume with no intent.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Looks up through the decor view, so it shares its code with the View overload.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static SharedPreferences draft(String name) {
        // A named preferences file of the application. The tests read and write the drafts kept
        // under "project" and "artType" there, separately from prefs().
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Turns the wheels of the picker just opened to these positions and taps 完成. */
    private static void pick(int... positions) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Date pickers hold their wheels in timepicker and option pickers in optionspicker. With
        // no positions the wheels stay where they are and the dialog is only confirmed.
        LinearLayout wheels = dialog.findViewById(R.id.timepicker);
        if (wheels == null) {
            wheels = dialog.findViewById(R.id.optionspicker);
        }
        for (int i = 0; i < positions.length; i++) {
            ((WheelView) wheels.getChildAt(i)).setCurrentItem(positions[i]);
        }
        click(dialog.findViewById(R.id.tv_finish));
    }

    private static File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Each file's text names the file, so served content shows which file was uploaded.
        Files.write(file.toPath(), ("content of " + name).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Taps what opens PictureSelector and hands the screen these files as its result callback does. */
    private static void choose(View opener, File... files) throws Exception {
        // Unlike the publish tests, no mime type is set on these media.
        LocalMedia[] result = new LocalMedia[files.length];
        for (int i = 0; i < files.length; i++) {
            result[i] = new LocalMedia();
            result[i].setPath(files[i].getPath());
            result[i].setCompressPath(files[i].getPath());
            result[i].setCompressed(true);
        }
        choosePictures(() -> click(opener), result);
    }

    /** The list with its rows laid out for what it holds now. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Measures at an exact 1080 width and an unspecified height so every row is laid out;
        // otherwise the list may have no children to reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** A picture grid's last cell: the add cell. */
    private static View addCell(RecyclerView grid) {
        // For example, with two pictures the children are 0 and 1 for the pictures and 2 for the
        // add cell.
        return laidOut(grid).getChildAt(grid.getChildCount() - 1);
    }

    /** The view showing this text in the latest dialog. */
    private static View item(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Takes the first match. If no view shows the text, get(0) throws.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void projectInfoIsSavedAndShownBack() {
        ProJectMessageActivity screen = start(ProJectMessageActivity.class);
        assertEquals("项目信息", text(screen, R.id.tv_title));
        // Confirming an empty form is refused with the toast asking for the project name.
        click(screen.findViewById(R.id.iv_confirm));
        assertEquals("请输入项目名称", toast());

        type(screen, R.id.et_content, "滨江公园雕塑");
        click(screen.findViewById(R.id.tv_project_start));
        // Positions 24, 0, 0 are saved as 2024-01-01. Then 23, 0, 0 makes the end 2023-01-01,
        // earlier than the start, so it is refused. Finally 26, 2, 0 gives 2026-03-01, month index
        // 2 being March.
        pick(24, 0, 0);
        click(screen.findViewById(R.id.tv_project_end));
        pick(23, 0, 0);
        assertEquals("结束时间不能小于开始时间", toast());
        click(screen.findViewById(R.id.tv_project_end));
        pick(26, 2, 0);
        type(screen, R.id.et_project_name, "杭州滨江");
        type(screen, R.id.et_yezhu, "滨江集团");
        click(screen.findViewById(R.id.tv_chose_project_type));
        // The second project-type option and the third size option, saved below as projectType and
        // projectSize.
        pick(1);
        click(screen.findViewById(R.id.tv_project_type));
        pick(2);
        click(screen.findViewById(R.id.tv_service_type));
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_dialog);
        // Checks the second service option in the multi-select list.
        click(((View) options.getChildAt(1)).findViewById(R.id.cb));
        // The checked row is recycled for the first option, as on a scroll: the option it showed stays checked.
        ((TypeAdapter) options.getAdapter()).bindViewHolder((BaseViewHolder) options.getChildViewHolder(options.getChildAt(1)), 0);
        // After the rebind, only the option that was actually checked is shown, so the checked
        // state follows the option and not the recycled view.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        assertEquals("展览策划", text(screen, R.id.tv_service_type));
        click(screen.findViewById(R.id.iv_confirm));
        assertTrue(screen.isFinishing());

        SharedPreferences project = draft("project");
        assertEquals("2024-01-01", project.getString("startTime", ""));
        assertEquals("2026-03-01", project.getString("endTime", ""));
        assertEquals("室内陈设", project.getString("projectType", ""));
        assertEquals("3001～10000㎡", project.getString("projectSize", ""));

        // A fresh screen must show the saved draft.
        ProJectMessageActivity again = start(ProJectMessageActivity.class);
        assertEquals("滨江公园雕塑", text(again, R.id.et_content));
        assertEquals("2024-01-01", text(again, R.id.tv_project_start));
        assertEquals("2026-03-01", text(again, R.id.tv_project_end));
        assertEquals("杭州滨江", text(again, R.id.et_project_name));
        assertEquals("室内陈设", text(again, R.id.tv_chose_project_type));
        assertEquals("展览策划", text(again, R.id.tv_service_type));
    }

    @Test
    public void materialsKeepPicturesAndVideo() throws Exception {
        ProJectMateActivity screen = start(ProJectMateActivity.class);
        choose(addCell(screen.findViewById(R.id.recycler_phe)), file("site1.jpg"), file("site2.jpg"));
        choose(addCell(screen.findViewById(R.id.recycler_design)), file("design.jpg"));
        // The counters show pictures against a limit of 10.
        assertEquals("2/10", text(screen, R.id.tv_phe_num));
        assertEquals("1/10", text(screen, R.id.tv_des_num));
        // The video button opens a dialog whose gallery item leads to the selector.
        click(screen.findViewById(R.id.iv_add_video));
        File video = file("walk.mp4");
        choose(item("从相册选取"), video);
        click(screen.findViewById(R.id.iv_confirm));
        assertTrue(screen.isFinishing());
        // The video path is saved through prefs() rather than a draft file.
        assertEquals(video.getPath(), prefs().getSP("videoPath"));

        ProJectMateActivity again = start(ProJectMateActivity.class);
        assertEquals("2/10", text(again, R.id.tv_phe_num));
        assertEquals("1/10", text(again, R.id.tv_des_num));
        // The restored video shows its delete button.
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_del).getVisibility());

        // Every site image removed and saved: none comes back.
        RecyclerView site = again.findViewById(R.id.recycler_phe);
        // The list is laid out again after each delete, so the remaining picture moves to child 0.
        click(laidOut(site).getChildAt(0).findViewById(R.id.iv_del));
        click(laidOut(site).getChildAt(0).findViewById(R.id.iv_del));
        click(again.findViewById(R.id.iv_confirm));
        // One item left means only the add cell.
        assertEquals(1, ((RecyclerView) start(ProJectMateActivity.class).findViewById(R.id.recycler_phe)).getAdapter().getItemCount());
    }

    @Test
    public void artTypesAreChosenAmongTheTags() {
        ArtTypeActivity screen = start(ArtTypeActivity.class);
        RecyclerView rows = screen.findViewById(R.id.recycler);
        ViewGroup painting = rows.getChildAt(0).findViewById(R.id.flow_layout);
        CheckBox paintingAll = rows.getChildAt(0).findViewById(R.id.cb_all);
        // Checks tags 0 and 2, and select-all stays off. Checking tag 1 turns select-all on, and
        // unchecking it turns select-all off again.
        click(painting.getChildAt(0));
        click(painting.getChildAt(2));
        assertTrue(((CheckedTextView) painting.getChildAt(2)).isChecked());
        assertFalse(paintingAll.isChecked());
        click(painting.getChildAt(1));
        assertTrue(paintingAll.isChecked());
        click(painting.getChildAt(1));
        assertFalse(paintingAll.isChecked());
        ViewGroup sculpture = rows.getChildAt(1).findViewById(R.id.flow_layout);
        // The sculpture row's select-all checks its tags.
        click(rows.getChildAt(1).findViewById(R.id.cb_all));
        assertTrue(((CheckedTextView) sculpture.getChildAt(1)).isChecked());
        click(screen.findViewById(R.id.iv_confirm));
        assertTrue(screen.isFinishing());
        // The saved list holds painting tags 0 and 2, then the sculpture row's tags, as a JSON
        // array.
        assertEquals("[\"油画\",\"水彩\",\"石雕\",\"木雕\"]", draft("artType").getString("typeList", ""));

        RecyclerView shown = start(ArtTypeActivity.class).findViewById(R.id.recycler);
        ViewGroup tags = shown.getChildAt(0).findViewById(R.id.flow_layout);
        // Reopened, the saved tags come back checked and the rest unchecked.
        assertTrue(((CheckedTextView) tags.getChildAt(0)).isChecked());
        assertFalse(((CheckedTextView) tags.getChildAt(1)).isChecked());
        assertTrue(((CheckBox) shown.getChildAt(1).findViewById(R.id.cb_all)).isChecked());
    }

    /** The cards the backend keeps for the artist (user "1"). */
    private List<JsonObject> cards() {
        return backend.rows("cards", c -> "1".equals(Backend.str(c, "userId")));
    }

    private static RecyclerView cardList(ActivityController<CardMannerActivity> list, int rows) {
        RecyclerView recycler = list.get().findViewById(R.id.recycler);
        // The list loads from the backend, so this waits for the expected row count before laying
        // it out.
        waitFor(() -> recycler.getAdapter().getItemCount() == rows);
        return laidOut(recycler);
    }

    @Test
    public void cardIsAddedListedAndEdited() throws Exception {
        ActivityController<CardMannerActivity> list = Robolectric.buildActivity(CardMannerActivity.class).setup();
        // The seed data holds one card for the artist.
        assertEquals("林墨工作室", text(cardList(list, 1).getChildAt(0), R.id.tv_card_title));
        click(list.get().findViewById(R.id.iv_confirm));
        // The add screen is built from the intent the list started.
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertEquals("新建名片", text(add, R.id.tv_title));
        type(add, R.id.et_art_size, "展览用名片");
        click(add.findViewById(R.id.iv_face));
        choose(item("从相册选取"), file("front.jpg"));
        // With only the front image, the confirm asks for the back image.
        click(add.findViewById(R.id.iv_confirm));
        assertEquals("请上传名片背面图", toast());
        click(add.findViewById(R.id.iv_back_font));
        choose(item("从相册选取"), file("back.jpg"));
        // Turning the switch on is stored as status 1.
        click(add.findViewById(R.id.switchT));
        click(add.findViewById(R.id.iv_confirm));
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());
        // Index 1 is the new card, after the seeded one.
        JsonObject card = cards().get(1);
        assertEquals(1, card.get("status").getAsInt());
        assertEquals("content of back.jpg", new String(new URL(Backend.str(card, "backPic")).openStream().readAllBytes(), StandardCharsets.UTF_8));

        // Cycles the list through the lifecycle so it reloads and shows two rows.
        list.pause().stop().restart().start().resume();
        RecyclerView rows = cardList(list, 2);
        assertEquals("展览用名片", text(rows.getChildAt(1), R.id.tv_card_title));
        click(rows.getChildAt(1).findViewById(R.id.iv_edit));
        AddCardActivity edit = Robolectric.buildActivity(AddCardActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertEquals("编辑名片", text(edit, R.id.tv_title));
        // The edit screen restores the switch from the stored card.
        assertTrue(((Switch) edit.findViewById(R.id.switchT)).isChecked());
        type(edit, R.id.et_art_size, "新标题");
        click(edit.findViewById(R.id.iv_confirm));
        waitFor(edit::isFinishing);
        assertEquals("新标题", Backend.str(cards().get(1), "title"));
        // No new picture was chosen, so frontPic must stay as it was.
        assertEquals(Backend.str(card, "frontPic"), Backend.str(cards().get(1), "frontPic"));
    }

    @Test
    public void cardIsDeletedOrChosen() {
        // Adds a second card directly to the backend table.
        backend.table("cards").add(JsonParser.parseString("{id:'402',userId:'1',title:'备用',status:0}").getAsJsonObject());
        ActivityController<CardMannerActivity> list = Robolectric.buildActivity(CardMannerActivity.class).setup();
        RecyclerView rows = cardList(list, 2);
        click(rows.getChildAt(0).findViewById(R.id.iv_del));
        // The dialog's negative button confirms the delete.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_negtive));
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Card 402 is the one that remains.
        assertEquals("402", Backend.str(cards().get(0), "id"));
        assertEquals(1, cards().size());
        // Tapping a card stores its id through prefs() as userCarid and closes the list.
        click(cardList(list, 1).getChildAt(0));
        assertEquals("402", prefs().getSP("userCarid"));
        assertTrue(list.get().isFinishing());
    }

    /** The drafts the sub-screens leave: project info, art types, materials and the chosen card. */
    private static void drafts(File... materials) {
        // commit writes synchronously, so the form reads these values when it resumes.
        draft("project").edit().putString("content", "滨江公园雕塑").putString("startTime", "2024-01-01")
                .putString("endTime", "2026-03-01").putString("nameLoction", "杭州滨江").putString("yezhu", "滨江集团").commit();
        draft("artType").edit().putString("typeList", "[\"油画\",\"石雕\"]").commit();
        if (materials.length > 0) {
            // Each entry's compressPath is a file path. Site pictures take the first two files,
            // design takes the third and the video the fourth.
            prefs().putSP("phePic", "[{\"compressPath\":\"" + materials[0] + "\"},{\"compressPath\":\"" + materials[1] + "\"}]");
            prefs().putSP("desPic", "[{\"compressPath\":\"" + materials[2] + "\"}]");
            prefs().putSP("videoPath", materials[3].getPath());
            // The chosen card id, which reaches the call as userCartId.
            prefs().putSP("userCarid", "400");
        }
    }

    /** The call for artworks, back from its sub-screens (which is when it reads their drafts). */
    private static CollectArtActivity returned(ActivityController<CollectArtActivity> form) {
        // The controller resumes the same instance, so earlier picks stay on it.
        return form.pause().stop().restart().start().resume().get();
    }

    private static String served(String url) throws Exception {
        // Reads a served file as UTF-8 text, for comparison with what file() wrote.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void callForArtworksIsPublishedWithItsMaterials() throws Exception {
        // Snapshots the seeded rows so the new call can be told apart with contains.
        List<JsonObject> seeded = backend.rows("activities", a -> true);
        ActivityController<CollectArtActivity> form = Robolectric.buildActivity(CollectArtActivity.class).setup();
        // The poster is picked before the drafts exist; the drafts are read on return.
        choose(addCell(form.get().findViewById(R.id.recycler)), file("poster.jpg"));
        drafts(file("site1.jpg"), file("site2.jpg"), file("design.jpg"), file("walk.mp4"));
        CollectArtActivity screen = returned(form);
        assertEquals("已填写", text(screen, R.id.tv_input_mes));
        assertEquals("已上传", text(screen, R.id.tv_on_cailiao));
        assertEquals("已选择", text(screen, R.id.tv_chose_mingP));
        click(screen.findViewById(R.id.tv_com_art));
        type(screen, R.id.et_chose_num, "3");
        type(screen, R.id.et_art_size, "2m×1m");
        click(screen.findViewById(R.id.tv_chose_zizhi));
        // The second qualification option.
        pick(1);
        click(screen.findViewById(R.id.iv_confirm));
        waitFor(screen::isFinishing);
        assertEquals("发布成功", toast());

        JsonObject call = backend.first("activities", a -> "1".equals(Backend.str(a, "userId")) && !seeded.contains(a));
        assertEquals("1", Backend.str(call, "type"));
        assertEquals("3", Backend.str(call, "callType"));
        assertEquals("2024-01-01", Backend.str(call, "projectStartTime"));
        assertEquals("2026-03-01", Backend.str(call, "projectEndTime"));
        // The draft's JSON array is sent comma-joined.
        assertEquals("油画,石雕", Backend.str(call, "artType"));
        assertEquals("认证艺术家", Backend.str(call, "artistQualification"));
        assertEquals("400", Backend.str(call, "userCartId"));
        String[] site = Backend.str(call, "materialSiteImg").split(",");
        // Index 1 is the second site picture.
        assertEquals("content of site2.jpg", served(site[1]));
        assertEquals("content of design.jpg", served(Backend.str(call, "materialDesignImg")));
        assertEquals("content of walk.mp4", served(Backend.str(call, "materialVideo")));
        assertEquals("content of poster.jpg", served(Backend.str(call, "pic")));
        // After publishing, the project draft and the video path are cleared.
        assertEquals("", draft("project").getString("content", ""));
        assertEquals("", prefs().getSP("videoPath"));
    }

    @Test
    public void withoutCachedOptionsTheFormsStillWork() {
        // Removes the cached options, so the pickers have nothing to offer.
        prefs().removeSP("all_json");
        ProJectMessageActivity info = start(ProJectMessageActivity.class);
        click(info.findViewById(R.id.tv_chose_project_type));
        // Confirming an empty picker leaves the placeholder text.
        pick();
        assertEquals("请选择项目类型", text(info, R.id.tv_chose_project_type));

        ActivityController<CollectArtActivity> form = Robolectric.buildActivity(CollectArtActivity.class).setup();
        // Drafts without materials, so nothing has to be uploaded.
        drafts();
        CollectArtActivity screen = returned(form);
        type(screen, R.id.et_chose_num, "3");
        type(screen, R.id.et_art_size, "2m×1m");
        click(screen.findViewById(R.id.iv_confirm));
        waitFor(screen::isFinishing);
        assertEquals("发布成功", toast());
    }

    @Test
    public void refusedCallIsNotSentAndKeepsItsDrafts() throws Exception {
        List<JsonObject> seeded = backend.rows("activities", a -> true);
        // Every upload is refused until the reset below.
        backend.route("POST /common/multiFileUpload", req -> { throw new Backend.Fail("图片格式不支持"); });
        ActivityController<CollectArtActivity> form = Robolectric.buildActivity(CollectArtActivity.class).setup();
        RecyclerView posters = form.get().findViewById(R.id.recycler);
        choose(addCell(posters), file("poster.jpg"));
        drafts();
        CollectArtActivity screen = returned(form);
        type(screen, R.id.et_chose_num, "3");
        type(screen, R.id.et_art_size, "2m×1m");
        click(screen.findViewById(R.id.iv_confirm));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("图片格式不支持", toast());

        backend.reset();
        // Now the post itself is refused.
        backend.route("POST /art/callForArtworks", req -> { throw new Backend.Fail("请先登录"); });
        click(screen.findViewById(R.id.iv_confirm));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请先登录", toast());
        assertFalse(screen.isFinishing());
        // Neither failure may add a call.
        assertEquals(seeded.size(), backend.table("activities").size());

        // Sent again, without the poster: the drafts are still there, the poster's URL isn't.
        backend.reset();
        // Removes the poster, which is the only upload left.
        click(laidOut(posters).getChildAt(0).findViewById(R.id.iv_del));
        click(screen.findViewById(R.id.iv_confirm));
        waitFor(screen::isFinishing);
        JsonObject call = backend.first("activities", a -> "1".equals(Backend.str(a, "userId")) && !seeded.contains(a));
        // The project draft survived both failures.
        assertEquals("滨江公园雕塑", Backend.str(call, "projectName"));
        // The URL uploaded during the second attempt is not sent.
        assertEquals("", Backend.str(call, "pic"));
    }

    @Test
    public void incompleteCallIsRefused() {
        int seeded = backend.table("activities").size();
        ActivityController<CollectArtActivity> form = Robolectric.buildActivity(CollectArtActivity.class).setup();
        // With no drafts the first check is the project info.
        click(form.get().findViewById(R.id.iv_confirm));
        assertEquals("请填写项目信息", toast());
        drafts();
        CollectArtActivity screen = returned(form);
        click(screen.findViewById(R.id.iv_confirm));
        // Drafts in place, the checks then ask for the quantity and then for the size, in that
        // order.
        assertEquals("请输入艺术品数量", toast());
        type(screen, R.id.et_chose_num, "3");
        click(screen.findViewById(R.id.iv_confirm));
        assertEquals("请输入艺术品规格尺寸", toast());
        assertFalse(screen.isFinishing());
        assertEquals(seeded, backend.table("activities").size());
    }
}
