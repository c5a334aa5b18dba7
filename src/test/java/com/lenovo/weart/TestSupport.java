package com.lenovo.weart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.example.lenovo.weart.R;

import org.robolectric.RuntimeEnvironment;

import com.lenovo.weart.utils.SharedPreferencesUtil;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Base of the tests: the backend stand-in, reset to its seed, with HttpApi pointed at it. */
public abstract class TestSupport {
    /** Tokens the seed knows: an artist (identityType "1") and a plain user ("0"). */
    public static final String ARTIST = "token-artist";
    public static final String USER = "token-user";

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.shared();
        backend.reset();
    }

    /**
     * A test's screens are not destroyed, so nothing of theirs may reach the next test: what they
     * left queued on the main looper (layout passes, answers) runs now, while their application
     * still exists, and the next test gets a fresh default EventBus, which they don't hear.
     */
    @After
    public void endTest() throws Exception {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        java.lang.reflect.Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    protected static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static void login(String token) {
        prefs().putSP("token", token);
    }

    /** Clicks, then idles the main looper, where ButterKnife's debouncer lets the next click through. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (MyToastUtils' own view), or null when none was shown. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_message_toast)).getText().toString();
    }

    /**
     * Opens PictureSelector through the screen and hands back these pictures as its result callback
     * would. PictureSelector ignores an open within 800 ms of the last one (an earlier test's too),
     * keeping the old callback, so both are cleared first.
     */
    protected static void choosePictures(Runnable open, LocalMedia... result) {
        try {
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        PictureSelectionConfig.listener = null;
        open.run();
        PictureSelectionConfig.listener.onResult(Arrays.asList(result));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests answer on it), or fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }

    protected static BaseQuickAdapter<?, ?> adapter(Activity screen) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter();
    }

    protected static Object getField(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean failed(Activity screen) {
        return adapter(screen).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail;
    }

    /** Taps the load-more row at the list's end. */
    private static void tapLoadMoreRow(Activity screen) {
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        int last = adapter(screen).getItemCount() - 1;
        recycler.scrollToPosition(last);
        waitFor(() -> recycler.findViewHolderForAdapterPosition(last) != null);
        click(recycler.findViewHolderForAdapterPosition(last).itemView);
    }

    /**
     * Once the first page is shown, the server refuses the list's request (status 0, no data): a
     * pull-to-refresh stops its spinner and the load-more row offers a retry, which asks for page 1
     * again and shows it in place of the rows already there. Where the list has more (rows), page 2
     * fails at the network (HTTP 404) and the next retry appends it.
     */
    protected void assertRetriesFailedPages(Activity screen, String route, int firstRows, int rows) {
        waitFor(() -> adapter(screen).getData().size() == firstRows);
        Backend.Route answer = backend.route(route, req -> {
            throw new Backend.Fail("请先登录");
        });
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_layout);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) getField(swipe, "mListener")).onRefresh();
        waitFor(() -> !swipe.isRefreshing() && failed(screen));
        List<String> pages = new ArrayList<>();
        backend.route(route, req -> {
            pages.add(req.param("pageNum"));
            return answer.handle(req);
        });
        tapLoadMoreRow(screen);
        waitFor(() -> adapter(screen).getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.Loading);
        assertEquals(Collections.singletonList("1"), pages);
        assertEquals(firstRows, adapter(screen).getData().size());
        if (rows > firstRows) {
            backend.route(route, null);
            tapLoadMoreRow(screen);
            waitFor(() -> failed(screen));
            backend.route(route, answer);
            tapLoadMoreRow(screen);
            waitFor(() -> adapter(screen).getData().size() == rows);
        }
    }
}
