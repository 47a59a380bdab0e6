/*
 * Formats account numbers for display by passing the digits through
 * PhoneNumberFormatter.transform. formatNumber, formatAccountNumber and both format overloads give
 * the same output for the same digits.
 */
package pl.dorlelor.square.app.common.mapper

import pl.dorlelor.square.app.common.util.formatter.PhoneNumberFormatter
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

object AccountNumberFormatter {

    fun formatNumber(number: AccountNumber): String = formatAccountNumber(number)

    /**
     * A null country code adds nothing, so the result then equals formatNumber.
     */
    fun formatWithPrefix(number: AccountNumber): String =
        (number.countryCode ?: "") + formatAccountNumber(number)

    fun formatAccountNumber(input: AccountNumber): String {
        return PhoneNumberFormatter.transform(input.number)
    }

    fun format(number: AccountNumber): String = formatAccountNumber(number)

    fun format(number: String): String = PhoneNumberFormatter.transform(number)

}
