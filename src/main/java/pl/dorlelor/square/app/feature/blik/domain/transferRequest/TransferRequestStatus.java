/*
 * Nine transfer request statuses. Unlike TransferRequestState, it has no partly-realized or
 * not-realized values, so UNKNOWN has ordinal 8 here but 10 there.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransferRequestStatus {

    NEW,
    DECLINED,
    DECLINED_AUTOMATIC,
    REVERSED,
    ACCEPTED,
    COMPLETED,
    TIMEOUT,
    ERROR,
    UNKNOWN
    ;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
