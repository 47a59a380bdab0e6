/*
 * Drives SuspendEndDateController through two bridges: a CheckboxBridge fed by a shared flow of
 * clicks, and a DatePickerBridge for the end date. The controller registers its listeners with the
 * ChangeNotifier, which here only collects them in a list. They start when the test runs them on
 * an Unconfined scope, so each emitted click is handled before tryEmit returns and the asserts can
 * read the state directly. Every toggle, on or off, drops the selected date; the checked state
 * decides whether the picker is enabled and which value text it shows.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

/** Standing-order suspension: the "set end date" switch clears the picked end date and turns the picker on or off. */
class SuspendEndDateControllerTest {

    @Test
    fun eachToggleClearsTheEndDateAndSetsThePickerState() {
        val listeners = mutableListOf<(CoroutineScope) -> Unit>()
        val notifier = ChangeNotifier { listeners += it }
        // No replay and one buffer slot with DROP_OLDEST, so tryEmit succeeds without suspending.
        val toggles = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST)
        // The first click below turns the switch on, so the bridge begins unchecked.
        val setEndDate = CheckboxBridge(Unit, toggles, true, { ToggleItem(false, "Ustaw datę końcową".createPlainText()) }, notifier)
        val endDate = DatePickerBridge(null, "end_date", "Data końcowa".createPlainText())
        SuspendEndDateController(notifier, setEndDate, endDate)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // The listeners run only after the controller is built, because only then has it
        // registered them.
        listeners.forEach { it(scope) }

        endDate.setDate(DatePickerModel.Selection.SingleSelection(LocalDate(2027, 3, 1)))
        // A date and an error are set first, so the toggle can be seen clearing both.
        endDate.setError("Data spoza zakresu".createPlainText())
        toggles.tryEmit(Placeholder.create()) // switched on
        assertTrue(setEndDate.model.isChecked.readCurrent())
        assertNull(endDate.getSelectedDate())
        assertNull(endDate.widget.errorMessage.readCurrent())
        assertTrue(endDate.widget.isEnabled.readCurrent())
        // With the switch on and no date, the picker shows an empty value text.
        assertEquals("", endDate.widget.valueText.readCurrent()?.text)

        endDate.setDate(DatePickerModel.Selection.SingleSelection(LocalDate(2027, 4, 1)))
        // A date picked while the switch is on is dropped when it is turned off as well.
        toggles.tryEmit(Placeholder.create()) // switched off: "indefinitely" in place of a date
        assertFalse(setEndDate.model.isChecked.readCurrent())
        assertNull(endDate.getSelectedDate())
        assertFalse(endDate.widget.isEnabled.readCurrent())
        // When off, the value text is the suspension's no-end-date translation.
        assertEquals(Translations.SuspendStandingOrder.noEndDate(), endDate.widget.valueText.readCurrent()?.text)
        // Cancelling the scope stops the collectors the listeners started.
        scope.cancel()
    }
}
