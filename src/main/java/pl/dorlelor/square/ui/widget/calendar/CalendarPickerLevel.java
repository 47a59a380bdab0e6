/*
 * Three picker levels in declaration order, Decade first; entries caches them through enumEntries.
 */
package pl.dorlelor.square.ui.widget.calendar;

public enum CalendarPickerLevel {
    Decade,
    Year,
    Month;

    private static final kotlin.enums.EnumEntries<CalendarPickerLevel> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
