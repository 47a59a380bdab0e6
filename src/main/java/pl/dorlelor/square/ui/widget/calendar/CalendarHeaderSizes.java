/*
 * Singleton giving the calendar header's fixed width and height; h.n receives 105 and 45, as in
 * CalendarCellSizes, yet the two classes keep independent fields.
 */
package pl.dorlelor.square.ui.widget.calendar;

import androidx.compose.ui.unit.h;

public final class CalendarHeaderSizes {
    public static final CalendarHeaderSizes INSTANCE = new CalendarHeaderSizes();

    private static final float headerWidth = h.n(105);

    private static final float headerHeight = h.n(45);

    public final float getHeaderHeight() {
        return headerHeight;
    }

    public final float getHeaderWidth() {
        return headerWidth;
    }

    private CalendarHeaderSizes() {
    }
}
