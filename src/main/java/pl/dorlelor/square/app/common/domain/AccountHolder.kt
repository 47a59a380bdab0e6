package pl.dorlelor.square.app.common.domain

import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * Represents an entity that is linked to a bank account (name + account number).
 */
interface AccountHolder : IdentifiablePlaceholder {

    val accountName: String

    /**
     * The holder's number where it is also an AccountNumberProvider, else null.
     */
    val accountNumber2: AccountNumber?
        get() = AccountHolderHelper.findAccountNumber(this)

    object AccountHolderHelper {
        /**
         * Extracts {@link AccountNumber} from the given holder when available.
         */
        @JvmStatic
        fun findAccountNumber(holder: AccountHolder?): AccountNumber? {
            // A null holder fails the type check and also yields null; only holders that implement
            // AccountNumberProvider give a number.
            return (holder as? AccountNumberProvider)?.accountNumber
        }
    }
}
