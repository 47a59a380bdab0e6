/*
 * Singleton giving the fixed width and height of a calendar cell, built by h.n from 105 and 45
 * when the class loads, the same inputs CalendarHeaderSizes uses.
 */
package pl.dorlelor.square.ui.widget.calendar;

import androidx.compose.ui.unit.h;

public final class CalendarCellSizes {
    public static final CalendarCellSizes INSTANCE = new CalendarCellSizes();

    private static final float cellWidth = h.n(105);

    private static final float cellHeight = h.n(45);

    public final float getCellHeight() {
        return cellHeight;
    }

    public final float getCellWidth() {
        return cellWidth;
    }

    private CalendarCellSizes() {
    }
}
