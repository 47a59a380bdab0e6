/*
 * Defines four option placements, Right, Down, Up and None, and keeps a cached Kotlin entries
 * list.
 */
package pl.dorlelor.square.ui.widget.list.option;

public enum OptionAlignment {
    Right,
    Down,
    Up,
    None;

    private static final kotlin.enums.EnumEntries<OptionAlignment> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
