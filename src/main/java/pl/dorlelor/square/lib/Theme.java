/*
 * Three appearance choices: LIGHT, DARK and SYSTEM.
 */
package pl.dorlelor.square.lib;

public enum Theme { LIGHT, DARK, SYSTEM; private static final kotlin.enums.EnumEntries<Theme> entries = kotlin.enums.EnumEntriesKt.enumEntries(values()); }
