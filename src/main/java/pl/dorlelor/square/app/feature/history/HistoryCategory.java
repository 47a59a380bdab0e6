/*
 * Lists the history categories; each placeholder ID is the constant's name, so renaming a constant
 * changes its ID.
 */
package pl.dorlelor.square.app.feature.history;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

public enum HistoryCategory implements IdentifiablePlaceholder {
    TRANSFERS,
    CARD_OPERATIONS,
    BLIK_OPERATIONS,
    CASH_OPERATIONS,
    FEES_AND_COMMISSIONS,
    OTHERS,
    ALL;

    @Override
    public String getId() {
        return name();
    }
}
