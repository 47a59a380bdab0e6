/*
 * Actions that can be taken on a transfer request, each carrying a string value.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransferRequestAction {

    CANCEL("CANCEL"),
    REPEAT("REPEAT")
    ;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    TransferRequestAction(String value) {
        this.value = value;
    }

    /**
     * Returns the constructor string, which for both constants equals the constant name; for
     * example, REPEAT gives "REPEAT".
     */
    public final String getValue() {
        return value;
    }
}
