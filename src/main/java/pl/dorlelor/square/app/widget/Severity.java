/*
 * Four constants in the order SUCCESS, WARNING, ERROR, DEFAULT; the private entries field wraps
 * values() as a Kotlin EnumEntries list in the same order.
 */
package pl.dorlelor.square.app.widget;

public enum Severity { SUCCESS, WARNING, ERROR, DEFAULT; private static final kotlin.enums.EnumEntries<Severity> entries = kotlin.enums.EnumEntriesKt.enumEntries(values()); }
