package pl.dorlelor.square.app.common.domain;

import pl.dorlelor.square.app.feature.account.domain.AccountNumber;
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

/**
 * Represents an entity that is linked to a bank account (name + account number).
 */
public interface AccountHolder extends IdentifiablePlaceholder {

    String getAccountName();

    /**
     * Separate from AccountNumberProvider.getAccountNumber; findAccountNumber below does not use
     * it.
     */
    AccountNumber getAccountNumber2();

    abstract class DefaultImpls {
        /**
         * Extracts {@link AccountNumber} from the given holder when available.
         */
        public static AccountNumber findAccountNumber(AccountHolder holder) {
            // A null holder fails instanceof and also yields null; only holders that implement
            // AccountNumberProvider give a number.
            if (holder instanceof AccountNumberProvider) {
                return ((AccountNumberProvider) holder).getAccountNumber();
            }
            return null;
        }
    }
}
