/*
 * Declares a single alert variant, FINAL, with a Kotlin EnumEntries list built from values().
 */
package pl.dorlelor.square.ui.view.echo;

/**
 * Warianty alertu.
 *
 */
enum EchoLevel {
    FINAL
    ;

    private static final kotlin.enums.EnumEntries<EchoLevel> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
