/*
 * Lists the fixed reasons a user can pick when rejecting a received request.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.form;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

public enum RejectReasonOption implements IdentifiablePlaceholder {

    DO_NOT_WANT_TO_REVEAL,
    UNKNOWN_SENDER,
    INVALID_AMOUNT,
    OTHER;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * The id is the constant's name, so INVALID_AMOUNT gives "INVALID_AMOUNT" and renaming a
     * constant changes its id.
     */
    @Override
    public String getId() {
        return this.name();
    }
}
