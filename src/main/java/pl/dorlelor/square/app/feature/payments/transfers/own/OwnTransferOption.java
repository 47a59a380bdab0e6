/*
 * Own-transfer options that can be used as identifiable placeholders.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

public enum OwnTransferOption implements IdentifiablePlaceholder {
    DEPOSIT_PAY_LATER;

    @Override
    public String getId() {
        // The id is the constant name, so DEPOSIT_PAY_LATER has the id "DEPOSIT_PAY_LATER", and
        // renaming a constant changes its id.
        return name();
    }
}
