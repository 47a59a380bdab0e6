/*
 * Two offer categories, dashboard and finances, with Kotlin's cached entries list.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OfferCategory {
    DASHBOARD,
    FINANCES;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
