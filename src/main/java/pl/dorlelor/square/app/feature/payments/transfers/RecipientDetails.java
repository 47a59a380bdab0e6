/*
 * Describes a transfer recipient, carried through SerializableCode, with its bank, address,
 * account name, SWIFT code, IBAN, verified flag and tax details. DefaultImpls supplies fallback
 * values.
 */
package pl.dorlelor.square.app.feature.payments.transfers;

import pl.dorlelor.square.app.common.domain.Bank;
import pl.dorlelor.square.app.common.domain.SerializableCode;
import pl.dorlelor.square.app.common.domain.TaxDetails;
import pl.dorlelor.square.app.feature.account.domain.AccountNumber;

public interface RecipientDetails extends SerializableCode {

    Bank getBank();

    String getCountry();

    String getAddress();

    String getCity();

    String getAccountName();

    String getName();

    String getSwift();

    boolean isVerified();

    AccountNumber getIban();

    TaxDetails getCountryCode();

    /**
     * Fallbacks: SWIFT and country code give null, verified gives false, and account name returns
     * whatever getAccountName returns.
     */
    abstract class DefaultImpls {
        public static String defaultAccountName(RecipientDetails result) {
            return result.getAccountName();
        }

        public static String defaultSwift(RecipientDetails result) {
            return null;
        }

        public static TaxDetails defaultCountryCode(RecipientDetails result) {
            return null;
        }

        public static boolean defaultVerified(RecipientDetails result) {
            return false;
        }
    }
}
