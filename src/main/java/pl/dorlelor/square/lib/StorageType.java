/*
 * Three storage kinds: CACHE, FILES and FILE_PICKER.
 */
package pl.dorlelor.square.lib;

public enum StorageType { CACHE, FILES, FILE_PICKER; private static final kotlin.enums.EnumEntries<StorageType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values()); }
