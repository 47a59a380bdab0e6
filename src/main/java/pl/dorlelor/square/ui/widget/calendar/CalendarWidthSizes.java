/*
 * Singleton exposing the calendar's fixed overall width, built once by h.n from 315 at class
 * initialization.
 */
package pl.dorlelor.square.ui.widget.calendar;

import androidx.compose.ui.unit.h;

public final class CalendarWidthSizes {
    public static final CalendarWidthSizes INSTANCE = new CalendarWidthSizes();
    private static final float calendarWidth = h.n(315);

    public final float getCalendarWidth() {
        return calendarWidth;
    }

    private CalendarWidthSizes() {
    }
}
