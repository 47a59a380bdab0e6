/*
 * Checks how BalancePeriodPicker ties the period picker to the date-range row. Listeners that
 * components register through the ChangeNotifier are collected, not run, and the test then starts
 * them itself on an Unconfined scope. The first test changes the pick and the dates and reads the
 * range holder the picker writes. The second builds BalanceViewModel2 on a stored custom period
 * with a fixed clock, and checks the date row it produces.
 */
package pl.dorlelor.square.app.feature.balance.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.stateHolderOf
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.balance.BalanceConfiguration
import pl.dorlelor.square.app.feature.balance.BalanceSheet
import pl.dorlelor.square.app.feature.balance.BalanceConfiguration.PeriodType
import pl.dorlelor.square.app.feature.balance.repository.BalanceRepository
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection.RangeSelection
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder
import pl.dorlelor.square.lib.DateTimeProvider

/** Balance settings: the period picked hands its range row on to the balance, none for the last month, the date picker's range for a custom period; a stored custom period shows as that row. */
class BalancePeriodPickerTest {

    /**
     * Collects the listeners registered through notifier, in registration order.
     */
    private val listeners = mutableListOf<(CoroutineScope) -> Unit>()
    /**
     * Stores each listener instead of starting it. Nothing reacts until the test runs them, which
     * it does only after the picker and bridges exist.
     */
    private val notifier = ChangeNotifier { listeners += it }
    /**
     * Stands in for every ListWithErrors the bridge asks for, with no error and enabled.
     */
    private val header = object : ListWithErrors {
        override var error: StateHolder<Any?> = stateOf(null)
        override var enabled: StateHolder<Boolean> = stateOf(true)
    }
    /**
     * A list row whose placeholder is CUSTOM.
     */
    private val row = object : ListWithPlaceholder { override val placeholder = PeriodType.CUSTOM }

    @Test
    fun thePickedPeriodHandsOnItsRange() {
        // the balance form's period picker: every period type offered, the stored custom period picked
        val periods = PickerBridge(PickerWidget(testTag = Tag.from("period.picker"), picked = {}), MutableSharedFlow(), { _, _ -> row },
            { _, _ -> header }, header, header, PeriodType.values().toList(), PeriodType.CUSTOM,
            object : ErrorFocusHandler { override fun registerWithCaller(text: RichText?, caller: Any) {} }, notifier)
        // The date picker starts with the range 1–14 February 2027.
        val dates = DateRangePickerBridge(RangeSelection(LocalDate(2027, 2, 1), LocalDate(2027, 2, 14)), "Przedział dat".createPlainText())
        // Starts empty. BalancePeriodPicker writes the range row into it, or null when there is
        // none.
        val range = stateHolderOf<CaptionedInput?>(null)
        // The picker is not kept. It only registers its listeners through notifier.
        BalancePeriodPicker(range, periods, dates, notifier)
        // Unconfined lets each listener react inside the updatePick or setRange call that triggers
        // it, so the asserts can follow straight away.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Runs a copy of the listeners registered so far. The copy keeps a listener that registers
        // another from changing the list while it is iterated.
        listeners.toList().forEach { it(scope) }

        // The stored CUSTOM pick is shown at once. Dates use day without zero-padding and a
        // two-digit month.
        assertEquals("1.02.2027 - 14.02.2027", range.current?.valueText?.current?.text)
        periods.updatePick(PeriodType.LAST_MONTH)
        // A preset period such as LAST_MONTH has no range row.
        assertNull(range.current)
        // Changes the dates while CUSTOM is not picked.
        dates.setRange(RangeSelection(LocalDate(2027, 3, 1), LocalDate(2027, 3, 10)))
        periods.updatePick(PeriodType.CUSTOM)
        // Picking CUSTOM again shows the current range, 1–10 March, not the one that was shown
        // before.
        assertEquals("1.03.2027 - 10.03.2027", range.current?.valueText?.current?.text)
        // Cancels the scope so the started listeners stop collecting.
        scope.cancel()
    }

    @Test
    fun aStoredCustomPeriodShowsAsTheDateRowTheSettingsDraw() {
        // the balance screen as AppComponent.balance() builds it, on the bank's stored custom period
        val balances = object : BalanceRepository by stub() {
            // The stored configuration has CUSTOM picked, offers every period type, and has the
            // custom dates 1–14 February 2027.
            override suspend fun getBalanceConfiguration() = BalanceConfiguration(emptyList(), emptyList(), PeriodType.CUSTOM, PeriodType.values().toList(),
                LocalDate(2027, 2, 1), LocalDate(2027, 2, 14), LocalDate(2026, 1, 1))
            // An empty balance sheet, since only the settings section is checked.
            override suspend fun getBalanceInfo() = BalanceSheet(null, null)
        }
        // A fixed clock set to 15 March 2027, so the model does not depend on the real date.
        val clock = object : DateTimeProvider {
            override fun getInstant() = Instant.parse("2027-03-15T10:00:00Z")
            override fun getDate() = LocalDate(2027, 3, 15)
        }
        // The cast fails if the view model's action gives anything other than a BalanceModel.
        val model = runBlocking { BalanceViewModel2(balances, clock).getAction().runSuspending() } as BalanceModel
        // the custom period row (ListRowDate) takes its model as a captioned input
        assertEquals("1.02.2027 - 14.02.2027", (model.balanceSettingsSection.dateRange.current as CaptionedInput).valueText.current?.text)
    }
}
