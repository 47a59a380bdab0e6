/*
 * Checks that RecipientValidator keeps a chosen recipient only while the typed account number, or
 * else the typed phone number, still matches it. Each source is a ValidationStateSource emitting a
 * single value, and the Valid result carries either the recipient or null. Building the validator
 * with neither source throws IllegalArgumentException.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

class RecipientValidatorTest {

    private val recipient = object : RecipientDetails {
        override val bank = null
        override val address = null
        override val accountName = "r-1"
        override val name = "Jan Kowalski"
        override val country = "+48600100200"
        override val iban: AccountNumber = AccountNumber(null, "61109010140000071219812874")
    }

    private fun source(value: Any?) = ValidationStateSource { flowOf(value) }

    private fun kept(primary: ValidationStateSource?, secondary: ValidationStateSource?) = runBlocking {
        (RecipientValidator(primary, secondary, flowOf(recipient)).validate() as ValidationResult.Valid).value
    }

    @Test
    fun chosenRecipientIsKeptOnlyWhileTheTypedAccountOrPhoneStillMatches() {
        // The recipient's number has no country code yet matches the typed PL number, so the match
        // does not depend on that code.
        assertSame(recipient, kept(source(AccountNumber("PL", "61109010140000071219812874")), null))
        // One changed digit drops the recipient: the result is still Valid, but holds null.
        assertNull(kept(source(AccountNumber("PL", "61109010140000071219812875")), null))
        // An account source that is present but empty decides alone: the matching phone does not
        // bring the recipient back.
        assertNull(kept(source(null), source(PhoneNumber("+48", "600100200"))))
        assertSame(recipient, kept(null, source(PhoneNumber("+48", "600100200"))))
        assertNull(kept(null, source(PhoneNumber("+48", "600100201"))))
        assertThrows(IllegalArgumentException::class.java) { RecipientValidator(null, null, flowOf(recipient)) }
    }
}
