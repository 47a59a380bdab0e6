/*
 * Public enum of three levels in declared ordinal order; entries caches them as EnumEntries.
 */
package pl.dorlelor.square.ui.view;

public enum AggressionLevel {
    Normal,
    Aggresive,
    Max;

    private static final kotlin.enums.EnumEntries<AggressionLevel> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
