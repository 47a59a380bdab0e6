/*
 * Enumerates the actions offered on a deposit, each usable as an identifiable placeholder.
 */
package pl.dorlelor.square.app.feature.deposit.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

public enum DepositAction implements IdentifiablePlaceholder {
    EXTEND,
    BREAK,
    BREAK_DEPOSIT_BOUNCER,
    TRANSFER_BOUNCER,
    DEPOSIT_OFFER;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * The id is the constant's name, so renaming a constant changes its id.
     */
    @Override
    public String getId() {
        return name();
    }
}
