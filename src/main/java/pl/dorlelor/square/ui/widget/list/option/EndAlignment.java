/*
 * Defines two end-alignment constants, TextEnd and ContainerEnd, and keeps a cached Kotlin entries
 * list.
 */
package pl.dorlelor.square.ui.widget.list.option;

public enum EndAlignment {
    TextEnd,
    ContainerEnd;

    private static final kotlin.enums.EnumEntries<EndAlignment> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
