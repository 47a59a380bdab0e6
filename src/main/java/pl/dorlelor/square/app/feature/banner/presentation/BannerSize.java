/*
 * Lists the five banner sizes; declaration order fixes each constant's ordinal.
 */
package pl.dorlelor.square.app.feature.banner.presentation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BannerSize {
    COMPACT,
    REGULAR,
    BIG,
    LARGE,
    FLOATING;

    /**
     * Kotlin entries list, built once from values().
     */
    private static final EnumEntries<BannerSize> entries = EnumEntriesKt.enumEntries(values());
}
