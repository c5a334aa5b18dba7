/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view), which no registry
 * serves: year, month and day wheels within the builder's range (months and days cut at its ends,
 * days up to the month's length). returnData() hands the selected day, at midnight, to the
 * OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    /** The month and the day shown at position 0 of their wheels. */
    private int firstMonth;
    private int firstDay;

    public TimePickerView(TimePickerBuilder builder) {
        super(builder, "timepicker");
        listener = builder.listener;
        start = builder.startDate != null ? builder.startDate : new GregorianCalendar(1900, 0, 1);
        end = builder.endDate != null ? builder.endDate : new GregorianCalendar(2100, 11, 31);
        year = addWheel();
        month = addWheel();
        day = addWheel();
        year.setOnItemSelected(this::showSelected);
        month.setOnItemSelected(this::showSelected);
        day.setOnItemSelected(this::showSelected);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        show(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
    }

    private void showSelected() {
        show(start.get(Calendar.YEAR) + year.getCurrentItem(), firstMonth + month.getCurrentItem(), firstDay + day.getCurrentItem());
    }

    /** Shows the day y-m-d (m from 1), moved into the range and the month. */
    private void show(int y, int m, int d) {
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        y = clamp(y, startYear, endYear);
        int startMonth = y == startYear ? start.get(Calendar.MONTH) + 1 : 1;
        int endMonth = y == endYear ? end.get(Calendar.MONTH) + 1 : 12;
        m = clamp(m, startMonth, endMonth);
        int startDay = y == startYear && m == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int endDay = y == endYear && m == end.get(Calendar.MONTH) + 1 ? end.get(Calendar.DAY_OF_MONTH)
                : new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        d = clamp(d, startDay, endDay);
        year.setItems(numbers(startYear, endYear, "年"), y - startYear);
        firstMonth = startMonth;
        month.setItems(numbers(startMonth, endMonth, "月"), m - startMonth);
        firstDay = startDay;
        day.setItems(numbers(startDay, endDay, "日"), d - startDay);
    }

    /**
     * The listener is called with no null check, so a picker built without one throws here, where
     * Android-PickerView skips the call.
     */
    public void returnData() {
        listener.onTimeSelect(new GregorianCalendar(start.get(Calendar.YEAR) + year.getCurrentItem(),
                firstMonth + month.getCurrentItem() - 1, firstDay + day.getCurrentItem()).getTime(), layout);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private static List<String> numbers(int from, int to, String unit) {
        List<String> texts = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            texts.add(i + unit);
        }
        return texts;
    }
}
