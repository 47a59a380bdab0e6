/*
 * Holds two picker heights and a shared minutes list in a singleton. The static block builds all
 * three once when the class loads.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.timePicker;

import androidx.compose.ui.unit.h;

import java.util.List;

import kotlin.collections.s;
import kotlin.ranges.k;

final class TimePickerValues {
    public static final TimePickerValues instance = new TimePickerValues();

    private static final float smallHeight;
    private static final float largeHeight;
    private static final List minutesList;

    private TimePickerValues() {
    }

    public final List getMinutesList() {
        return minutesList;
    }

    public final float getSmallHeight() {
        return smallHeight;
    }

    public final float getLargeHeight() {
        return largeHeight;
    }

    static {
        smallHeight = h.n(180);
        largeHeight = h.n(125);
        // The list is built only once, from new k(0, 59), passed through s.S0 and then
        // TimeItemsKt.buildTimeItems. Every caller of getMinutesList gets this same instance.
        minutesList = TimeItemsKt.buildTimeItems(s.S0(new k(0, 59)));
    }
}
