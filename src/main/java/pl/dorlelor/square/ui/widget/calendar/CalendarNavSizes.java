/*
 * Singleton exposing one fixed navigation button size, built by h.n from 45 when the class
 * initializes.
 */
package pl.dorlelor.square.ui.widget.calendar;

import androidx.compose.ui.unit.h;

public final class CalendarNavSizes {
    public static final CalendarNavSizes INSTANCE = new CalendarNavSizes();

    private static final float navButtonSize = h.n(45);

    public final float getNavButtonSize() {
        return navButtonSize;
    }

    private CalendarNavSizes() {
    }
}
