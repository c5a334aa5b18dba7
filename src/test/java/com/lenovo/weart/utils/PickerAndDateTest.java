package com.lenovo.weart.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.example.lenovo.weart.R;
import com.google.gson.Gson;
import com.lenovo.weart.bean.AllCommonModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The picker stand-in's wheels and returnData, and the date rules the editors' pickers rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerAndDateTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private View layout;
    private int[] chosen;
    private Date date;

    private WheelView wheel(int container, int i) {
        return (WheelView) ((LinearLayout) layout.findViewById(container)).getChildAt(i);
    }

    @Test
    public void optionsWheelsAreLinkedAndReturnDataHandsOnThePositions() {
        AllCommonModel model = new Gson().fromJson("{\"data\":{\"two\":[{\"valueCode\":\"1\",\"valueName\":\"画家\"},"
                + "{\"valueCode\":\"2\",\"valueName\":\"雕塑家\"}]}}", AllCommonModel.class);
        List<List<String>> children = Arrays.asList(Arrays.asList("油画", "国画"), Arrays.asList("石雕"));
        OptionsPickerView pv = new OptionsPickerBuilder(activity, (o1, o2, o3, v) -> chosen = new int[]{o1, o2, o3})
                .setLayoutRes(R.layout.pickerview_custom_type, v -> layout = v).setSelectOptions(0, 1, 0).build();
        pv.setPicker(model.getData().getTwo(), children);
        pv.show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertArrayEquals(new String[]{"画家", "雕塑家"}, wheel(R.id.optionspicker, 0).getDisplayedValues());
        assertEquals(1, wheel(R.id.optionspicker, 1).getCurrentItem());
        wheel(R.id.optionspicker, 0).setCurrentItem(1);
        assertArrayEquals(new String[]{"石雕"}, wheel(R.id.optionspicker, 1).getDisplayedValues());
        pv.returnData();
        assertArrayEquals(new int[]{1, 0, 0}, chosen);
    }

    @Test
    public void timeWheelsKeepToTheRangeAndReturnDataHandsOnTheDay() {
        TimePickerView pv = new TimePickerBuilder(activity, (d, v) -> date = d)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> layout = v)
                .setRangDate(new GregorianCalendar(2019, 11, 23), new GregorianCalendar(2020, 1, 10))
                .setDate(new GregorianCalendar(2020, 1, 29)).build();
        pv.returnData();
        assertEquals(new GregorianCalendar(2020, 1, 10).getTime(), date);

        wheel(R.id.timepicker, 0).setCurrentItem(0);
        assertArrayEquals(new String[]{"12月"}, wheel(R.id.timepicker, 1).getDisplayedValues());
        assertEquals("23日", wheel(R.id.timepicker, 2).getDisplayedValues()[0]);
        wheel(R.id.timepicker, 2).setCurrentItem(8);
        pv.returnData();
        assertEquals(new GregorianCalendar(2019, 11, 31).getTime(), date);
    }

    @Test
    public void placeholderTextIsNoDateAndDatesRoundTrip() throws ParseException {
        assertThrows(ParseException.class, () -> SimpleDateFormatUtils.getDataByFormatString(ConstantsUtils.YYYY_MM_DD, "请选择入学时间"));
        Date day = SimpleDateFormatUtils.getDataByFormatString(ConstantsUtils.YYYY_MM_DD, "2020-05-06");
        assertEquals(new GregorianCalendar(2020, 4, 6).getTime(), day);
        assertEquals("2020-05-06", SimpleDateFormatUtils.getFormatStrByPatternAndDate(ConstantsUtils.YYYY_MM_DD, day));
    }
}
