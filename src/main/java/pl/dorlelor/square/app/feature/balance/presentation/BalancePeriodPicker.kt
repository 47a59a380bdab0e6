/*
 * Keeps the date-range input in step with the period picked in the balance settings. Each non-null
 * period pick either clears the input or replaces it. For a custom period, the new input comes
 * from a fresh range bridge seeded with the range picked so far.
 */
package pl.dorlelor.square.app.feature.balance.presentation

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.filterNotNull
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.balance.BalanceConfiguration
import pl.dorlelor.square.lib.translations.Translations.MyBalanceTranslations

/**
 * Does its work only in init, so building an instance is enough to wire it. Nothing calls it
 * afterwards.
 */
internal class BalancePeriodPicker(
    private val dataRange: StateHolder<CaptionedInput?>,
    private val periodTypeBridge: PickerBridge,
    private val datePickerBridge: DateRangePickerBridge,
    scope: ChangeNotifier
) {
    init {
        // The collection runs in the scope the notifier hands to the attached block. It lasts as
        // long as that scope.
        scope.attach {
            // Null picks are dropped, so an empty picker leaves the input as it was.
            periodTypeBridge.selected.flow
                .filterNotNull()
                .onEach {
                    // For last month no custom dates apply, so the range input is removed by
                    // setting it to null.
                    if (it == BalanceConfiguration.PeriodType.LAST_MONTH) {
                        dataRange.current = null
                    } else {
                        // Each pick builds a new bridge from the range currently held by
                        // datePickerBridge. Because of this, switching away and back keeps the
                        // earlier dates.
                        val weekly = datePickerBridge.selectedRange.let { range ->
                            DateRangePickerBridge(
                                initial = range,
                                labelForRange = MyBalanceTranslations.texts.configuration.dateRangeLabel
                            )
                        }
                        // Only a snapshot of the new bridge's display state is stored. Later
                        // changes to that bridge do not reach dataRange.
                        dataRange.current = weekly.displayState.current
                    }
                }.launchIn(this)
        }
    }
}

/** The period picker's pick as it resolves against the items (its form source). */
private val PickerBridge.selected get() = source

/** The range picked so far. */
private val DateRangePickerBridge.selectedRange get() = getSelectedRange()

/** A range bridge starting at [initial], captioned [labelForRange]. */
@Suppress("FunctionName")
private fun DateRangePickerBridge(
    initial: pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection.RangeSelection?,
    labelForRange: pl.dorlelor.square.app.widget.RichText,
) = DateRangePickerBridge(initialRange = initial, caption = labelForRange)

/** The custom range's caption ("Przedział dat"). */
private val pl.dorlelor.square.lib.translations.myBalance.MyBalanceTranslations.BalanceSettingsTranslations.dateRangeLabel
    get() = customBalancePeriodLabel()
