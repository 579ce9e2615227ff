// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served: only what this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Columns for year, month, day, hour, minute and second (those the type shows), limited to the
 * range date (default 1900-01-01 to 2100-12-31) and starting on the given date (default now).
 * A hidden column keeps the value of the starting date. Submit reports the chosen date.
 */
public class TimePickerView extends BasePickerView {

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] MIN = {0, 1, 1, 0, 0, 0};
    private static final int[] MAX = {9999, 12, 31, 23, 59, 59};

    private final WheelView[] mWheels = new WheelView[6];
    /** The value shown by item 0 of each column. */
    private final int[] mFirstValues = new int[6];
    private final int[] mStartValues;
    private final int[] mEndValues;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        Calendar start = pickerOptions.startDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar end = pickerOptions.endDate;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        mStartValues = valuesOf(start);
        mEndValues = valuesOf(end);
        Calendar date = pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            mWheels[i] = addWheel(LABELS[i], false);
            boolean shown = pickerOptions.type == null || (i < pickerOptions.type.length && pickerOptions.type[i]);
            mWheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            mWheels[i].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    fill(currentValues());
                    if (mPickerOptions.timeSelectChangeListener != null) {
                        mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
                    }
                }
            });
        }
        fill(valuesOf(date));
    }

    private static int[] valuesOf(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    private int[] currentValues() {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = mFirstValues[i] + mWheels[i].getCurrentItem();
        }
        return values;
    }

    /**
     * Fills each column with the values the range allows after the columns before it (e.g. the
     * months of the start year begin at the start month) and turns it to the wanted value, or
     * the nearest allowed.
     */
    private void fill(int[] wanted) {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int lo = atStart ? mStartValues[i] : MIN[i];
            int hi = atEnd ? mEndValues[i] : MAX[i];
            if (i == 2) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(wanted[0], wanted[1] - 1, 1);
                hi = Math.min(hi, month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            int value = Math.max(lo, Math.min(hi, wanted[i]));
            wanted[i] = value;
            List<String> items = new ArrayList<>();
            for (int v = lo; v <= hi; v++) {
                items.add(String.valueOf(v));
            }
            mFirstValues[i] = lo;
            mWheels[i].setItems(items);
            mWheels[i].setCurrentItem(value - lo);
            atStart = atStart && value == mStartValues[i];
            atEnd = atEnd && value == mEndValues[i];
        }
    }

    private Date getTime() {
        int[] v = currentValues();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(v[0], v[1] - 1, v[2], v[3], v[4], v[5]);
        return calendar.getTime();
    }

    @Override
    protected void onSubmit(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), v);
        }
    }
}
