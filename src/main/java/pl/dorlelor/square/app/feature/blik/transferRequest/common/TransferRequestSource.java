/*
 * Supplies the phone recipient of a transfer request together with the flag reported by isAllowed.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.common;

import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient;

public interface TransferRequestSource {
    PhoneRecipient getPhone();

    boolean isAllowed();
}
