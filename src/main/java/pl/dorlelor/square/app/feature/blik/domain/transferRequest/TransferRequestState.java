/*
 * Eleven transfer request states: the nine of TransferRequestStatus, plus PARTLY_REALIZED and
 * NOT_REALIZED placed before UNKNOWN.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransferRequestState {

    NEW,
    DECLINED,
    DECLINED_AUTOMATIC,
    REVERSED,
    ACCEPTED,
    COMPLETED,
    TIMEOUT,
    ERROR,
    PARTLY_REALIZED,
    NOT_REALIZED,
    UNKNOWN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
