/*
 * Names three dashboard sections; entries lists them as Kotlin EnumEntries in declaration order.
 */
package pl.dorlelor.square.app.feature.dashboard.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DashboardSection {
    SHORTCUTS,
    HISTORY,
    BANNER;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
