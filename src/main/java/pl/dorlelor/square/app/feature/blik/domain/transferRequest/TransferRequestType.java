/*
 * Kinds of transfer request, each paired with a string value.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransferRequestType {

    /**
     * TRANSFER_REQUEST and BREAKDOWN_BILL carry strings equal to their names, and getValue returns
     * them; for example, BREAKDOWN_BILL gives "BREAKDOWN_BILL".
     */
    TRANSFER_REQUEST("TRANSFER_REQUEST"),
    BREAKDOWN_BILL("BREAKDOWN_BILL"),
    UNKNOWN(""),


    ;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    TransferRequestType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
