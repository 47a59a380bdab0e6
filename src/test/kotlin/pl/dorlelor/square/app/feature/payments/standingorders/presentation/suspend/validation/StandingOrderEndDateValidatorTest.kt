/*
 * Checks StandingOrderEndDateValidator against a start and an end DatePickerBridge. validate
 * returns Invalid and writes its error onto the end picker's widget, or returns Valid and leaves
 * the error clear. A missing date on either side gives the required-field translation, an end on
 * or before the start gives the text passed in, and only a later end passes. The validator's
 * listener is started on an Unconfined scope before any date is set, and each new end date is
 * expected to clear the error at once.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.asText
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection.SingleSelection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/** Standing order suspension / end date: the end must fall after the start, both required; a new end date hides the error. */
class StandingOrderEndDateValidatorTest {

    @Test
    fun endDateMustFollowTheStartDate() = runBlocking {
        val listeners = mutableListOf<(CoroutineScope) -> Unit>()
        val start = DatePickerBridge(SingleSelection(LocalDate(2027, 3, 10)), "start_date", "Od".createPlainText())
        val end = DatePickerBridge(null, "end_date", "Do".createPlainText())
        val tooEarly = "Data końcowa musi być późniejsza".createPlainText()
        val validator = StandingOrderEndDateValidator(tooEarly, start, end) { listeners += it }
        val scope = CoroutineScope(Dispatchers.Unconfined)
        listeners.forEach { it(scope) }
        // A null result means no message is shown on the end picker.
        fun endError() = (end.widget.errorMessage.readCurrent() as RichText?)?.text
        val required = Translations.Validation.requiredField().asText().text

        // the error is handed to the end date picker
        assertTrue(validator.validate() is ValidationResult.Invalid)
        assertEquals(required, endError())
        // Day 10 equals the start and day 9 precedes it; both must fail, so the end must be
        // strictly after the start.
        for (day in listOf(10, 9)) { // the same day or earlier
            end.setDate(SingleSelection(LocalDate(2027, 3, day)))
            assertNull(endError()) // a new date hides the old error
            assertTrue(validator.validate() is ValidationResult.Invalid)
            assertEquals(tooEarly.text, endError())
        }
        // One day after the start is the first end date that passes.
        end.setDate(SingleSelection(LocalDate(2027, 3, 11)))
        assertTrue(validator.validate() is ValidationResult.Valid)
        assertNull(endError())
        // Clearing the start while the end is valid still fails, and the required error lands on
        // the end picker, not on the start.
        start.setDate(null)
        assertTrue(validator.validate() is ValidationResult.Invalid)
        assertEquals(required, endError())
        scope.cancel()
    }
}
