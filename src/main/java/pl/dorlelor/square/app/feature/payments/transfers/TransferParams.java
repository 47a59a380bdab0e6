/*
 * Describes a transfer's inputs: recipient, account number, product, phone number, and the
 * description, title and reference texts.
 */
package pl.dorlelor.square.app.feature.payments.transfers;

import pl.dorlelor.square.app.common.domain.BaseProduct;
import pl.dorlelor.square.app.common.domain.PhoneNumber;
import pl.dorlelor.square.app.feature.account.domain.AccountNumber;

public interface TransferParams {


    RecipientDetails getRecipient();

    AccountNumber getAccountNumber();

    BaseProduct getProduct();

    PhoneNumber getPhoneNumber();

    String getDescription();

    String getTitle();

    String getReference();

    /**
     * The only fallback here: the phone number defaults to null.
     */
    abstract class DefaultImpls {
        public static PhoneNumber defaultPhoneNumber(TransferParams result) {
            return null;
        }
    }
}
