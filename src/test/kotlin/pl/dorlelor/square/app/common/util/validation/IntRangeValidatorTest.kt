package pl.dorlelor.square.app.common.util.validation

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult

/** Integer range validator (as the deposit's period field builds it): a number of several digits within the bounds passes, one past either bound gets that bound's message. */
class IntRangeValidatorTest {
    private val days = IntRangeValidator(7, 365, "Za krótko".createPlainText(), "Za długo".createPlainText())
    private fun check(input: String) = days.validate(input).let { if (it is ValidationResult.Invalid) it.message?.text else it.data }

    @Test
    fun numbersOfSeveralDigitsAreCheckedAgainstBothBounds() {
        assertEquals(listOf("10", "365", "Za krótko", "Za długo"), listOf("10", "365", "6", "366").map(::check))
    }

    @Test
    fun digitsPastTheIntRangeAreTooHigh() {
        assertEquals("Za długo", check("12345678901"))
    }
}
