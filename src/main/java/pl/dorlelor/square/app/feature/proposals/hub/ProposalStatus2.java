/*
 * Two proposal statuses, submitted and in progress, with Kotlin's cached entries list.
 */
package pl.dorlelor.square.app.feature.proposals.hub;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProposalStatus2 {
    SUBMITTED,
    IN_PROGRESS;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
