// Stand-in for Android-PickerView (com.bigkoo.pickerview) 2.x view.WheelTime: the date-time wheels inside a given
// container view. It inflates its wheels (layout pickerview_time) into that container, which must be a ViewGroup,
// and shows the wheels its TimePickerView.Type names.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class WheelTime {
    public static final int START_YEAR = 1990;
    public static final int END_YEAR = 2100;
    /** Weekday wheel items; the weekday index of item i is i + 1 (1 = 周一 ... 7 = 周日). */
    public static final List<String> WEEKS = Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日");

    protected final View view;
    protected final TimePickerView.Type type;
    protected final WheelView wvWeek;
    protected final WheelView wvYear;
    protected final WheelView wvMonth;
    protected final WheelView wvDay;
    protected final WheelView wvHours;
    protected final WheelView wvMins;

    public WheelTime(View view, TimePickerView.Type type) {
        this.view = view;
        this.type = type;
        LayoutInflater.from(view.getContext()).inflate(R.layout.pickerview_time, (ViewGroup) view, true);
        wvWeek = (WheelView) view.findViewById(R.id.week);
        wvYear = (WheelView) view.findViewById(R.id.year);
        wvMonth = (WheelView) view.findViewById(R.id.month);
        wvDay = (WheelView) view.findViewById(R.id.day);
        wvHours = (WheelView) view.findViewById(R.id.hour);
        wvMins = (WheelView) view.findViewById(R.id.min);

        wvWeek.setAdapter(new ArrayWheelAdapter<>(WEEKS));
        wvYear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        wvYear.setLabel("年");
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        wvMonth.setLabel("月");
        wvDay.setLabel("日");
        wvHours.setAdapter(new NumericWheelAdapter(0, 23));
        wvHours.setLabel("时");
        wvMins.setAdapter(new NumericWheelAdapter(0, 59));
        wvMins.setLabel("分");
        updateDays();
        OnItemSelectedListener dayUpdater = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wvYear.setOnItemSelectedListener(dayUpdater);
        wvMonth.setOnItemSelectedListener(dayUpdater);

        boolean date = type == TimePickerView.Type.ALL;
        wvWeek.setVisibility(type == TimePickerView.Type.WEEK_HOURS_MINS ? View.VISIBLE : View.GONE);
        wvYear.setVisibility(date ? View.VISIBLE : View.GONE);
        wvMonth.setVisibility(date ? View.VISIBLE : View.GONE);
        wvDay.setVisibility(date ? View.VISIBLE : View.GONE);
    }

    /** month is 0-based like Calendar.MONTH; day is 1-based. */
    public void setPicker(int year, int month, int day, int h, int m) {
        wvYear.setCurrentItem(year - START_YEAR);
        wvMonth.setCurrentItem(month);
        updateDays();
        wvDay.setCurrentItem(day - 1);
        wvHours.setCurrentItem(h);
        wvMins.setCurrentItem(m);
    }

    /** The picked time as "yyyy-MM-dd HH:mm". */
    public String getTime() {
        return String.format(Locale.US, "%d-%02d-%02d %02d:%02d", START_YEAR + wvYear.getCurrentItem(),
                wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1, wvHours.getCurrentItem(), wvMins.getCurrentItem());
    }

    /** The day wheel holds the days of the picked month; the picked day is kept if that month has it. */
    private void updateDays() {
        Calendar calendar = new GregorianCalendar(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int day = wvDay.getCurrentItem();
        wvDay.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        wvDay.setCurrentItem(day);
    }

    protected static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
