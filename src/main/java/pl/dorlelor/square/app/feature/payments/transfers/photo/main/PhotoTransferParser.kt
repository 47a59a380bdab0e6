/*
 * Parses a pipe-separated scanned transfer code into PhotoTransferData. One regex is built from
 * the FieldName patterns in declaration order, and it must match the whole code. Its capture
 * groups are then read by field index and passed through the account, country and amount parsers.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.main

import java.math.BigDecimal
import java.math.RoundingMode
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.util.validation.AccountNumberValidator
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

object PhotoTransferParser {

    sealed class PhotoTransferParseException : Exception() {

        object InvalidAccountNumberException : PhotoTransferParseException()
        object InvalidCountryCodeException : PhotoTransferParseException()
    }

    /**
     * Fields in code order; index is ordinal + 1 because group 0 of a match is the whole code, so
     * RecipientId is group 1.
     */
    internal enum class FieldName(
        val pattern: String
    ) {
        RecipientId("(\\d{10})?"),
        CountryCode("([A-Z]{2})?"),
        AccountNumber("([^|]*)"),
        Amount("(\\d*)"),
        RecipientName("([^|]{1,20})"),
        TransferTitle("([^|]{1,32})"),
        Extra1("([^|]{0,20})"),
        Extra2("([^|]{0,12})"),
        Extra3("([^|]{0,24})")
        ;

        val index = ordinal + 1
    }

    /**
     * The patterns are joined by a literal pipe, so a code has nine fields and eight separators;
     * optional groups that don't take part yield empty strings.
     */
    private val codePattern = Regex(FieldName.values().joinToString("\\|") { it.pattern })

    private fun String.parseAccountNumber(countryCode: String?): AccountNumber {
        val result = AccountNumberValidator.validateAccountNumber(this)
        if (!result.isValid) {
            throw PhotoTransferParseException.InvalidAccountNumberException
        }
        return (result.data as AccountNumber).copy(countryCode = countryCode)
    }

    private fun String.parseCountryCode(): String? {
        // Only an empty field or PL passes, and an empty field becomes null.
        if (isNotEmpty() && this != "PL") {
            throw PhotoTransferParseException.InvalidCountryCodeException
        }
        return takeIf(String::isNotEmpty)
    }

    private fun String.parseAmount(): Amount? {
        val firstNonZeroDigitIndex = indexOfFirst { it != '0' }

        // An empty or all-zero field gives no amount; otherwise the hundredths are scaled down, so
        // 0012345 gives 123.45.
        return if (firstNonZeroDigitIndex == -1) null
        else {
            // The code carries the amount in hundredths
            val amount = BigDecimal(this)
            val cents = BigDecimal("100.00")

            Amount(amount.divide(cents, 2, RoundingMode.DOWN), 2)
        }
    }

    private fun List<String>.buildTransferData(): PhotoTransferData {
        val accountNumberString = get(FieldName.AccountNumber.index)
        val countryCodeString = get(FieldName.CountryCode.index)

        return PhotoTransferData(
            get(FieldName.RecipientName.index),
            accountNumberString.parseAccountNumber(countryCodeString.parseCountryCode()),
            get(FieldName.TransferTitle.index),
            get(FieldName.Amount.index).parseAmount()
        )
    }

    /**
     * A code that doesn't match the pattern throws InvalidCountryCodeException, the same as a
     * country other than PL.
     */
    fun parse(code: String) = codePattern.matchEntire(code)?.groupValues?.buildTransferData()
        ?: throw PhotoTransferParseException.InvalidCountryCodeException
}
