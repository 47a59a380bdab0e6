/*
 * Tests two phone-number validators. One refuses a number already stored, whatever its spacing,
 * dashes or brackets. The other refuses the user's own alias number. Both pass when their
 * reference is null, and on refusal they return the given message object itself.
 */
package pl.dorlelor.square.app.feature.blik.common.phonelist

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult

class PhoneListValidatorsTest {

    private val duplicate = createPlainText("already on the list")
    private val own = createPlainText("own number")
    private val typed = PhoneNumber("+48", "600100200")

    @Test
    fun blacklistRefusesNumbersAlreadyStoredInAnyNotation() = runBlocking {
        // The second stored entry matches the typed +48 600100200 once its spaces and brackets are
        // ignored; the first does not.
        val stored = NumberAlreadyExistsValidator(duplicate, listOf("+48 500-000-000", "+48 (600) 100 200"))
        assertSame(duplicate, (stored.validate(typed) as ValidationResult.Invalid).message)
        assertTrue(stored.validate(PhoneNumber("+48", "600100201")) is ValidationResult.Valid)
        assertTrue(NumberAlreadyExistsValidator(duplicate, null).validate(typed) is ValidationResult.Valid)
    }

    @Test
    fun ownAliasNumberIsRefusedOnlyWhenKnown() = runBlocking {
        assertSame(own, (OwnNumberValidator(own, "+48 600 100 200").validate(typed) as ValidationResult.Invalid).message)
        assertTrue(OwnNumberValidator(own, "+48 600 100 209").validate(typed) is ValidationResult.Valid)
        assertTrue(OwnNumberValidator(own, null).validate(typed) is ValidationResult.Valid)
    }
}
