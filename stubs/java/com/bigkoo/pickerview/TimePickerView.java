// Stand-in for Android-PickerView (com.bigkoo.pickerview) 2.x TimePickerView, of which the app uses only the
// wheel-set types (this project's fork adds WEEK_HOURS_MINS); view.WheelTime lays its wheels out by these.
package com.bigkoo.pickerview;

public class TimePickerView {

    public enum Type {
        /** year, month, day, hour, minute */
        ALL,
        /** hour, minute */
        HOURS_MINS,
        /** weekday, hour, minute */
        WEEK_HOURS_MINS
    }
}
