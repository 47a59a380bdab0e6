/*
 * Masks an account number as its first two characters, " ... ", and its last four, so "12345678"
 * becomes "12 ... 5678".
 */
package pl.dorlelor.square.app.common.mapper

import pl.dorlelor.square.app.feature.account.domain.AccountNumber

object MaskedAccountMapper {

    fun maskNumber(number: AccountNumber): String = maskAccount(number)

    fun maskAccount(input: AccountNumber): String =
        input.number.take(2) + " ... " + input.number.takeLast(4)

    /**
     * Only the leading two characters come from fullNumber; the last four still come from number.
     */
    fun maskAccountWithPrefix(input: AccountNumber): String =
        input.fullNumber.take(2) + " ... " + input.number.takeLast(4)

}
