/*
 * Drives the resume screen under Robolectric to check what it loads, which editor an education row
 * opens, and how pictures reach the stored resume. Pictures can come from original works or from
 * an upload, and an upload can come back with no URL. open() is the shared entry: it starts the
 * screen for user "1" and holds until the education list shows its two seeded rows, so later steps
 * read bound lists. resumeField reads the resumes table directly, so assertions check what was
 * saved rather than what is drawn.
 */
package com.lenovo.weart.uimine;

import static com.lenovo.weart.uimine.ResumeEditorsTest.start;
import static com.lenovo.weart.uimine.ResumeEditorsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lenovo.weart.R;
import com.google.gson.JsonArray;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.uimine.activity.MineResumeActivity;
import com.lenovo.weart.uimine.activity.editor.MineJiaoyuActivity;
import com.lenovo.weart.uimine.activity.editor.MineOrignActivity;
import com.lenovo.weart.uimine.adapter.OrignAdapter;
import com.lenovo.weart.views.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.Backend;

/** The resume screen as MineFragment opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineResumeActivityTest extends TestSupport {

    /**
     * Passes the extras the mine tab sends; the education adapter reaching 2 items serves as the
     * sign that the asynchronous resume load has been bound, since user "1" has two education
     * entries in the seed.
     */
    private MineResumeActivity open() {
        MineResumeActivity a = start(MineResumeActivity.class, new Intent()
                .putExtra("nickName", "林墨").putExtra("userId", "1").putExtra("showCheckResume", 1));
        RecyclerView edus = a.findViewById(R.id.recycler_jiaoyu);
        waitFor(() -> edus.getAdapter().getItemCount() == 2);
        return a;
    }

    private String resumeField(String key) {
        // Finds the resume row whose userId is "1" and returns one of its keys as a string, giving
        // tests the server-side value.
        return Backend.str(backend.first("resumes", r -> "1".equals(Backend.str(r, "userId"))), key);
    }

    @Test
    public void resumeLoadsWithItsPartsAndHandsAnEntryToItsEditor() {
        MineResumeActivity a = open();
        assertEquals("林墨", text(a, R.id.tv_name));
        assertEquals("画家 男 北京城区", text(a, R.id.tv_description));
        assertTrue(text(a, R.id.tvContent).startsWith("林墨，1988年生于杭州"));
        // open() passes showCheckResume as 1, and with that extra the iv_no_see view is expected
        // to be GONE.
        assertEquals(View.GONE, a.findViewById(R.id.iv_no_see).getVisibility());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler_zhanlan)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler_pic)).getAdapter().getItemCount());
        RecyclerView edus = a.findViewById(R.id.recycler_jiaoyu);
        // The holder exists because open() waited for both rows; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        View first = edus.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("中国美术学院  本科-中国画", ((TextView) first.findViewById(R.id.tv_xueli)).getText().toString());

        click(first);
        // getNextStartedActivity pops the intent the row tap recorded, so its extras show exactly
        // what the editor receives: entry id, resume id and end time as strings.
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(MineJiaoyuActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("201", editor.getStringExtra("id"));
        assertEquals("200", editor.getStringExtra("resumeId"));
        assertEquals("2010-07-01", editor.getStringExtra("endTime"));
    }

    @Test
    public void picturesPickedFromOriginalWorksAreAddedToTheResume() {
        MineResumeActivity a = open();
        RecyclerView grid = a.findViewById(R.id.recycler_pic);
        // The grid holds the one stored picture plus a trailing add cell, so position 1 is the add
        // cell; after one picture is added the count becomes 3.
        click(grid.findViewHolderForAdapterPosition(1).itemView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ori_select));
        // The picker is built from the intent the resume screen started, so it gets exactly the
        // extras that screen sent.
        MineOrignActivity picker = Robolectric.buildActivity(MineOrignActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView works = picker.findViewById(R.id.recycler);
        waitFor(() -> works.getChildCount() > 0);
        RecyclerView pics = works.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler);
        click(pics.getChildAt(2).findViewById(R.id.checkbox));
        // The URL is read from the adapter at the same work and picture index that was ticked, so
        // the later assertions do not hard-code it.
        String url = ((OrignAdapter) works.getAdapter()).getData().get(0).getPics().get(2).getWorkPics();
        click(picker.findViewById(R.id.iv_confirm));
        // rePic is a comma-joined list and the new picture is appended after the existing one, so
        // the wait is on the suffix and the full string is checked after.
        waitFor(() -> resumeField("rePic").endsWith("," + url));
        assertEquals("http://127.0.0.1:8081/api/files/resume-211a.jpg," + url, resumeField("rePic"));
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void avatarIsUploadedAndSavedAsTheResumePicture() throws Exception {
        MineResumeActivity a = open();
        click(a.findViewById(R.id.iv_mine_head));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup items = sheet.findViewById(R.id.ll_sheet_items);
        assertEquals("从相册选取", ((TextView) items.getChildAt(1)).getText().toString());
        LocalMedia media = new LocalMedia();
        // Only the cut path is set, so the upload must come from the cropped file.
        media.setCutPath(ResumeEditorsTest.picture());
        choosePictures(() -> click(items.getChildAt(1)), media);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("修改成功", toast());
        assertTrue(resumeField("resumePic").startsWith(backend.url() + "/files/"));
    }

    @Test
    public void aResumeTextMadeLongInItsEditorShowsTheExpandArrowOnReturn() {
        login(ARTIST);
        ActivityController<MineResumeActivity> screen = Robolectric.buildActivity(MineResumeActivity.class, new Intent()).setup();
        waitFor(() -> ((TextView) screen.get().findViewById(R.id.tvContent)).getText().length() > 0);
        // The resume text is lengthened on the server after the first load: 120 copies of a
        // 9-character phrase make 1080 characters.
        backend.first("resumes", r -> "1".equals(Backend.str(r, "userId")))
                .addProperty("resume", String.join("", Collections.nCopies(120, "林墨的水墨与油彩。")));
        // This lifecycle pass mirrors coming back from the editor; no new intent is given, so the
        // arrow can only show if the screen refetches during it.
        screen.pause().stop().restart().start().resume();
        waitFor(() -> screen.get().findViewById(R.id.iv_expan).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anUploadAnsweringNoUrlClosesItsDialog() throws Exception {
        // The upload route answers an empty array, so no file URL comes back.
        backend.route("POST /common/multiFileUpload", req -> new JsonArray());
        MineResumeActivity a = open();
        click(((RecyclerView) a.findViewById(R.id.recycler_pic)).findViewHolderForAdapterPosition(1).itemView);
        LocalMedia media = new LocalMedia();
        media.setCompressPath(ResumeEditorsTest.picture());
        choosePictures(() -> click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_local)), media);
        // Right after the picture is chosen, the newest dialog must be the loading one; the step
        // passes once that dialog is dismissed even though no URL arrived.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        waitFor(() -> !loading.isShowing());
    }
}
