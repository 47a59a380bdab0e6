/*
 * Singleton with the weekday row height and divider thickness of the calendar grid, built once by
 * h.n from 45 and 1; the row height input matches the cell height input.
 */
package pl.dorlelor.square.ui.widget.calendar;

import androidx.compose.ui.unit.h;

final class CalendarGridSizes {
    public static final CalendarGridSizes INSTANCE = new CalendarGridSizes();

    private static final float weekdayRowHeight = h.n(45);

    private static final float dividerThickness = h.n(1);

    public final float getDividerThickness() {
        return dividerThickness;
    }

    public final float getWeekdayRowHeight() {
        return weekdayRowHeight;
    }

    private CalendarGridSizes() {
    }
}
