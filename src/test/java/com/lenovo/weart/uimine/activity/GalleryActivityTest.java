package com.lenovo.weart.uimine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lenovo.weart.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.bean.ZuoPingModel;
import com.lenovo.weart.uimine.adapter.GalleryAdapter;
import com.lenovo.weart.views.PhotoDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 作品集: the artist's original works by day, against the seed in stubs/server/seed/lists.json. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest extends TestSupport {
    private static final String FILES = "http://127.0.0.1:8081/api/files/lists-";

    @Before
    public void signIn() {
        login(ARTIST);
    }

    private static RecyclerView recycler(GalleryActivity screen) {
        return screen.findViewById(R.id.recycler);
    }

    /** The days of the groups, once the given number of them has loaded. */
    private static List<String> days(GalleryActivity screen, int count) {
        GalleryAdapter adapter = (GalleryAdapter) recycler(screen).getAdapter();
        waitFor(() -> adapter.getData().size() == count);
        List<String> days = new ArrayList<>();
        for (ZuoPingModel.DataBean group : adapter.getData()) {
            days.add(group.getTime());
        }
        return days;
    }

    @Test
    public void worksLoadByDayThenFilterByName() {
        GalleryActivity screen = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(Arrays.asList("2024-04-10", "2024-03-02"), days(screen, 2));
        EditText name = screen.findViewById(R.id.et_title);
        name.setText("山居");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("2024-03-02"), days(screen, 1));
    }

    @Test
    public void worksPageByFifty() {
        for (int i = 0; i < 55; i++) {
            JsonObject work = new JsonObject();
            work.addProperty("pics", FILES + i + ".jpg");
            JsonArray works = new JsonArray();
            works.add(work);
            JsonObject article = new JsonObject();
            article.addProperty("userId", "1");
            article.addProperty("original", 1);
            article.addProperty("title", "旧作" + i);
            article.addProperty("publishTime", String.format("2020-%02d-%02d 08:00:00", 1 + i / 28, 1 + i % 28));
            article.add("works", works);
            backend.table("articles").add(article);
        }
        GalleryActivity screen = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        days(screen, 50);
        recycler(screen).scrollToPosition(50);
        assertEquals("2020-01-01", days(screen, 57).get(56));
    }

    @Test
    public void tappedPictureOpensTheViewerOnAllOfItsDay() {
        GalleryActivity screen = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        days(screen, 2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = recycler(screen).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment viewer = screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(PhotoDialog.class, viewer.getClass());
        Bundle args = viewer.requireArguments();
        assertEquals(Arrays.asList(FILES + "101a.jpg", FILES + "101b.jpg", FILES + "101c.jpg"), args.getStringArrayList("imageData"));
        assertEquals(1, args.getInt("currentPostion"));
    }
}
