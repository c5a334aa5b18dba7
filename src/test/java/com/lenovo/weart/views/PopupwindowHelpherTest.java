/*
 * Checks that PopupwindowHelpher keeps one window showing at a time. A second showAsDropDown on
 * the same helper leaves the first PopupWindow closed, and dismiss closes the current one. The
 * anchor is set as the activity's content so the drop-down has an attached view to hang from.
 */
package com.lenovo.weart.views;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupwindowHelpherTest {

    @Test
    public void showingAgainClosesTheEarlierWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView anchor = new TextView(activity);
        activity.setContentView(anchor);
        PopupwindowHelpher helper = new PopupwindowHelpher(activity, new TextView(activity));
        helper.showAsDropDown(anchor, 0, 0, 0.5f);
        PopupWindow first = helper.getmPopupWindow();
        helper.showAsDropDown(anchor, 0, 0, 0.5f);
        // getmPopupWindow now returns the newer window; the first, kept from before, must no
        // longer show.
        assertFalse(first.isShowing());
        helper.dismiss();
        assertFalse(helper.getmPopupWindow().isShowing());
    }
}
