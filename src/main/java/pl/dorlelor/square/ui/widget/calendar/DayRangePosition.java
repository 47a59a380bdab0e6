/*
 * Where a day falls within a range: at its start, at its end, or between.
 */
package pl.dorlelor.square.ui.widget.calendar;

public enum DayRangePosition {
    InRangeStart,
    InRangeEnd,
    InRange;

    private static final kotlin.enums.EnumEntries<DayRangePosition> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
