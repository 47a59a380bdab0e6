package pl.dorlelor.square.app.common.util.validation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.lib.translations.Translations

/** Tax transfer recipient: only a tax micro-account (NBP 1010 0071 222, type digit 1-3) with a valid checksum passes. */
class PolishBankAccountValidatorTest {

    private fun error(input: String) = ((PolishBankAccountValidator.validate(input)) as ValidationResult.Invalid).message?.text

    @Test
    fun onlyTaxMicroAccountsPass() {
        val micro = PolishBankAccountValidator.validate("11 1010 0071 2221 2345 6789 0123")
        assertTrue(micro.isValid)
        assertEquals("11101000712221234567890123", (micro.data as AccountNumber).number)

        val incorrect = Translations.AccountTranslations.errors.getAccountNumberIncorrectNumber().text
        // a valid ordinary account and a micro-account with type digit 4: right checksums, not tax accounts
        assertEquals(incorrect, error("61109010140000071219812874"))
        assertEquals(incorrect, error("35101000712224234567890123"))
        // a wrong checksum fails before the pattern
        assertTrue(!PolishBankAccountValidator.validate("12101000712221234567890123").isValid)
    }
}
