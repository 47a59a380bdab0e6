/*
 * Enumerates three card processing states: in processing, processed and error.
 */
package pl.dorlelor.square.app.feature.card.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardProcessingStatus {

    IN_PROCESSING,
    PROCESSED,
    ERROR;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
