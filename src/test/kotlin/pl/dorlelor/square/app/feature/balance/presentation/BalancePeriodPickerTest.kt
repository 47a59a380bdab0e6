package pl.dorlelor.square.app.feature.balance.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.stateHolderOf
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.balance.BalanceConfiguration.PeriodType
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection.RangeSelection
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder

/** Balance settings: the period picked hands its range on to the balance, none for the last month, the date picker's range for a custom period. */
class BalancePeriodPickerTest {

    private val listeners = mutableListOf<(CoroutineScope) -> Unit>()
    private val notifier = ChangeNotifier { listeners += it }
    private val header = object : ListWithErrors {
        override var error: StateHolder<Any?> = stateOf(null)
        override var enabled: StateHolder<Boolean> = stateOf(true)
    }
    private val row = object : ListWithPlaceholder { override val placeholder = PeriodType.CUSTOM }

    @Test
    fun thePickedPeriodHandsOnItsRange() {
        // the balance form's period picker: every period type offered, the stored custom period picked
        val periods = PickerBridge(PickerWidget(testTag = Tag.from("period.picker"), picked = {}), MutableSharedFlow(), { _, _ -> row },
            { _, _ -> header }, header, header, PeriodType.values().toList(), PeriodType.CUSTOM,
            object : ErrorFocusHandler { override fun registerWithCaller(text: RichText?, caller: Any) {} }, notifier)
        val dates = DateRangePickerBridge(RangeSelection(LocalDate(2027, 2, 1), LocalDate(2027, 2, 14)), "Przedział dat".createPlainText())
        val range = stateHolderOf<DateRange?>(null)
        BalancePeriodPicker(range, periods, dates, notifier)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        listeners.toList().forEach { it(scope) }

        assertEquals(DateRange(LocalDate(2027, 2, 1), LocalDate(2027, 2, 14)), range.current)
        periods.updatePick(PeriodType.LAST_MONTH)
        assertNull(range.current)
        dates.setRange(RangeSelection(LocalDate(2027, 3, 1), LocalDate(2027, 3, 10)))
        periods.updatePick(PeriodType.CUSTOM)
        assertEquals(DateRange(LocalDate(2027, 3, 1), LocalDate(2027, 3, 10)), range.current)
        scope.cancel()
    }
}
