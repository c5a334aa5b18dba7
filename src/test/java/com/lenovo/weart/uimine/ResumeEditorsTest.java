/*
 * Checks each resume editor against the backend: the resume text, the privacy switches, education
 * and exhibition entries with their date rules and deletion, and the original-works picker that
 * hands picked picture URLs back. The static start, text and picture helpers are shared with
 * MineResumeActivityTest, and start logs in as ARTIST before each build, so every editor's
 * requests carry that token. Edits are confirmed by waiting for the screen to finish and then
 * reading the resumes, edus or shows rows by id. The picker test registers this instance on
 * EventBus just around its confirm tap and records the posted MineListStrBean in picked.
 */
package com.lenovo.weart.uimine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.lenovo.weart.R;
import com.google.gson.JsonObject;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.eventbean.MineListStrBean;
import com.lenovo.weart.uimine.activity.editor.MineJiaoyuActivity;
import com.lenovo.weart.uimine.activity.editor.MineOrignActivity;
import com.lenovo.weart.uimine.activity.editor.MineZhanLanActivity;
import com.lenovo.weart.uimine.activity.editor.PersonJianliActivity;
import com.lenovo.weart.uimine.activity.editor.PersonPerActivity;
import com.lenovo.weart.uimine.adapter.MineGridImageAdapter;
import com.lenovo.weart.uimine.adapter.OrignAdapter;
import com.lenovo.weart.views.PhotoDialog;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import backend.Backend;

/** The resume's editors (text, privacy, education, exhibitions, original works' pictures) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResumeEditorsTest extends TestSupport {
    /**
     * Set only by onPicked while the instance is registered on EventBus; read by the
     * original-works test.
     */
    private MineListStrBean picked;

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Logging in before the build matters because setup() runs onCreate, where a screen may
        // already send its first request.
        login(ARTIST);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the date picker of the field, turns its wheels to y-m-d (from 1990 on) and confirms. */
    private static void pickDate(Activity a, int field, int y, int m, int d) {
        click(a.findViewById(field));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The three wheels are year, month and day in child order; the year wheel starts at 1990,
        // so 1995 turns it to item 5, and month and day are zero-based, so m 9 and d 1 give items
        // 8 and 0.
        LinearLayout wheels = picker.findViewById(R.id.timepicker);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(y - 1990);
        ((WheelView) wheels.getChildAt(1)).setCurrentItem(m - 1);
        ((WheelView) wheels.getChildAt(2)).setCurrentItem(d - 1);
        click(picker.findViewById(R.id.tv_finish));
    }

    /** A small picture file, as the picker gives it. */
    static String picture() throws Exception {
        File picture = File.createTempFile("pic", ".jpg");
        // Three bytes are enough for a file the upload can send; the content is never read as an
        // image.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        return picture.getPath();
    }

    private static void confirmDelete(Activity a, String title) {
        // The delete dialog must carry the given title; tv_negtive is the button that carries out
        // the delete, as the screen is then expected to finish.
        click(a.findViewById(R.id.tv_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        click(confirm.findViewById(R.id.tv_negtive));
        waitFor(a::isFinishing);
    }

    private JsonObject resume() {
        // The stored resume of user "1", which every editor here writes to.
        return backend.first("resumes", r -> "1".equals(Backend.str(r, "userId")));
    }

    private JsonObject row(String table, String id) {
        // Finds a row by its id in the given table, or whatever first returns when it is gone.
        return backend.first(table, r -> id.equals(Backend.str(r, "id")));
    }

    @Test
    public void resumeTextIsSaved() {
        // The content extra prefills the text field, and confirm stores the edited text under
        // resume.
        PersonJianliActivity a = start(PersonJianliActivity.class, new Intent().putExtra("content", "旧简介"));
        assertEquals("旧简介", text(a, R.id.et_art_content));
        type(a, R.id.et_art_content, "新的简介");
        click(a.findViewById(R.id.iv_confirm));
        waitFor(a::isFinishing);
        assertEquals("新的简介", Backend.str(resume(), "resume"));
    }

    @Test
    public void switchesStartAtTheSettingsAndEachToggleSavesItsOwnKey() {
        // The extras 1, 0 and 1 set the education, exhibition and picture switches.
        PersonPerActivity a = start(PersonPerActivity.class, new Intent()
                .putExtra("eduSetting", 1).putExtra("showSetting", 0).putExtra("rePicSetting", 1));
        Switch shows = a.findViewById(R.id.switch_zhanlan);
        assertTrue(((Switch) a.findViewById(R.id.switch_jiaoyu)).isChecked());
        assertFalse(shows.isChecked());
        click(a.findViewById(R.id.switch_jiaoyu));
        waitFor(() -> "0".equals(Backend.str(resume(), "eduSetting")));
        // showSetting was passed in as 0 yet stays "1" in the stored resume, so toggling the
        // education switch sends only eduSetting.
        assertEquals("1", Backend.str(resume(), "showSetting"));
        assertEquals("1", Backend.str(resume(), "rePicSetting"));
    }

    @Test
    public void educationIsAddedOnlyWithDatesInOrder() {
        MineJiaoyuActivity a = start(MineJiaoyuActivity.class, new Intent().putExtra("isdel", false));
        // With isdel false the entry is new, so the delete button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_del).getVisibility());
        type(a, R.id.et_school, "清华大学");
        type(a, R.id.et_xuewli, "博士");
        type(a, R.id.et_zhuanye, "美术学");
        click(a.findViewById(R.id.iv_confirm));
        // Confirm with no dates is refused, naming the start date first.
        assertEquals("请选择入学时间", toast());
        pickDate(a, R.id.tv_end, 2016, 7, 1);
        pickDate(a, R.id.tv_start, 2016, 9, 1);
        // A start after the chosen end is refused and the start label goes back to its prompt, so
        // the rejected date is not kept.
        assertEquals("入学时间不能大于毕业时间", toast());
        assertEquals("请选择入学时间", text(a, R.id.tv_start));
        pickDate(a, R.id.tv_start, 2013, 9, 1);
        click(a.findViewById(R.id.iv_confirm));
        waitFor(a::isFinishing);
        assertEquals("添加成功", toast());
        JsonObject added = backend.first("edus", r -> "清华大学".equals(Backend.str(r, "school")));
        // The new entry is attached to the resume whose id is "200", and the dates are stored as
        // yyyy-MM-dd.
        assertEquals("200", Backend.str(added, "resumeId"));
        assertEquals("2013-09-01", Backend.str(added, "startTime"));
        assertEquals("2016-07-01", Backend.str(added, "endTime"));
    }

    @Test
    public void educationIsEditedThenDeleted() {
        Intent intent = new Intent().putExtra("isdel", true).putExtra("id", "201").putExtra("resumeId", "200")
                .putExtra("school", "中国美术学院").putExtra("qualification", "本科").putExtra("specialty", "中国画")
                .putExtra("startTime", "2006-09-01").putExtra("endTime", "2010-07-01");
        MineJiaoyuActivity a = start(MineJiaoyuActivity.class, intent);
        assertEquals("2006-09-01", text(a, R.id.tv_start));
        // An end before the stored start is refused, so the end date stays as it was in the
        // intent, as the stored row shows after saving.
        pickDate(a, R.id.tv_end, 2005, 7, 1);
        assertEquals("毕业时间不能小于入学时间", toast());
        type(a, R.id.et_zhuanye, "书法");
        click(a.findViewById(R.id.iv_confirm));
        waitFor(a::isFinishing);
        assertEquals("书法", Backend.str(row("edus", "201"), "specialty"));
        assertEquals("2010-07-01", Backend.str(row("edus", "201"), "endTime"));

        // A fresh editor on the same intent is used for the delete, since the first one has
        // finished.
        MineJiaoyuActivity b = start(MineJiaoyuActivity.class, intent);
        confirmDelete(b, "是否删除此段教育经历");
        assertNull(row("edus", "201"));
        assertEquals("删除成功", toast());
    }

    @Test
    public void exhibitionIsSavedWithTheUploadedPictureUrl() throws Exception {
        MineZhanLanActivity a = start(MineZhanLanActivity.class, new Intent().putExtra("isdel", false));
        type(a, R.id.et_title, "春日联展");
        type(a, R.id.et_content, "十件新作");
        // The counter shows content characters out of 250: the 4-character text gives 4/250.
        assertEquals("4/250", text(a, R.id.tv_ed_cotent_num));
        pickDate(a, R.id.tv_start, 2024, 4, 1);
        RecyclerView grid = a.findViewById(R.id.recycler);
        LocalMedia media = new LocalMedia();
        media.setCompressPath(picture());
        // Child 0 of the empty grid is the add cell; the picture only has a compressed path, so
        // that is the file uploaded.
        choosePictures(() -> click(grid.getChildAt(0)), media);
        waitFor(() -> uploaded(grid));
        click(a.findViewById(R.id.iv_confirm));
        waitFor(a::isFinishing);
        JsonObject saved = backend.first("shows", r -> "春日联展".equals(Backend.str(r, "title")));
        assertTrue(Backend.str(saved, "pic").startsWith(backend.url() + "/files/"));
        assertEquals("十件新作", Backend.str(saved, "description"));
        assertEquals("2024-04-01", Backend.str(saved, "startTime"));
    }

    private static boolean uploaded(RecyclerView grid) {
        List<String> pics = ((MineGridImageAdapter) grid.getAdapter()).getData();
        // True once the grid holds exactly one entry and it starts with http, meaning the local
        // path has been replaced by the uploaded URL.
        return pics.size() == 1 && pics.get(0).startsWith("http");
    }

    @Test
    public void exhibitionIsEditedThenDeleted() {
        Intent intent = new Intent().putExtra("isdel", true).putExtra("id", "203").putExtra("resumeId", "200")
                .putExtra("title", "山水之间——林墨个展").putExtra("locate", "北京798艺术区").putExtra("description", "近五年作品")
                .putExtra("pic", "http://127.0.0.1:8081/api/files/resume-203a.jpg,http://127.0.0.1:8081/api/files/resume-203b.jpg")
                .putExtra("startTime", "2019-05-01").putExtra("endTime", "2019-06-01");
        MineZhanLanActivity a = start(MineZhanLanActivity.class, intent);
        // Two stored pictures plus the add cell make 3 grid items.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount());
        pickDate(a, R.id.tv_end, 2019, 4, 1);
        assertEquals("结束时间不能小于开始时间", toast());
        type(a, R.id.et_title, "山水之间");
        click(a.findViewById(R.id.iv_confirm));
        waitFor(a::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("山水之间", Backend.str(row("shows", "203"), "title"));
        // The pictures were left alone, so the same comma-joined string is sent back unchanged.
        assertEquals(intent.getStringExtra("pic"), Backend.str(row("shows", "203"), "pic"));

        MineZhanLanActivity b = start(MineZhanLanActivity.class, intent);
        confirmDelete(b, "是否删除此段展览经历");
        assertNull(row("shows", "203"));
    }

    /**
     * Receives the bean the picker posts on confirm; it only fires while the test has registered
     * this instance.
     */
    @Subscribe
    public void onPicked(MineListStrBean bean) {
        picked = bean;
    }

    @Test
    public void originalWorksAreListedSearchedViewedAndPicked() {
        MineOrignActivity a = start(MineOrignActivity.class, new Intent());
        RecyclerView works = a.findViewById(R.id.recycler);
        waitFor(() -> works.getChildCount() > 0);
        View first = works.getChildAt(0);
        assertEquals("西湖晴雨", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView pics = first.findViewById(R.id.recycler);
        // The first work has three pictures, each a child of its nested grid.
        assertEquals(3, pics.getChildCount());
        click(pics.getChildAt(1).findViewById(R.id.iv_fiv));
        // Tapping a picture opens a PhotoDialog fragment, and its currentPostion argument holds
        // the index that was tapped.
        PhotoDialog viewer = (PhotoDialog) ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
        assertEquals(1, viewer.requireArguments().getInt("currentPostion"));
        viewer.dismiss();

        EditText keyword = a.findViewById(R.id.et_title);
        keyword.setText("长街");
        // The search runs when the IME search action is sent on the keyword field, not as text is
        // typed.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ((OrignAdapter) works.getAdapter()).getData().size() == 1);
        View row = works.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("长街夜色", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView found = row.findViewById(R.id.recycler);
        click(found.getChildAt(0).findViewById(R.id.checkbox));
        assertTrue(((CheckBox) found.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        // Registration only wraps the confirm click, and unregistering in finally keeps the
        // instance from staying subscribed if the click throws.
        EventBus.getDefault().register(this);
        try {
            click(a.findViewById(R.id.iv_confirm));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // picked is read straight after the click, so the bean has to be delivered during it; its
        // list holds only the one ticked picture's URL.
        assertEquals(Collections.singletonList("http://127.0.0.1:8081/api/files/resume-211a.jpg"), picked.list);
        assertTrue(a.isFinishing());
    }
}
