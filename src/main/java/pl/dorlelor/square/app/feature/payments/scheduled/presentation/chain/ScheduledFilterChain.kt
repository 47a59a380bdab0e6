package pl.dorlelor.square.app.feature.payments.scheduled.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.setCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledScreenSections
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsRequest
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * Shows a clear-filters button while a date range or a transaction type
 * other than [ScheduledTransactionsRequest.Type.ALL] is selected.
 */
internal class ScheduledFilterChain(
    scopeProvider: ChangeNotifier,
    private val rangeDatePickerBridge: DateRangePickerBridge,
    private val transactionTypeBridge: PickerBridge,
    private val filtersModel: ScheduledScreenSections.FilterSection,
) {
    init {
        // attach runs again for every scope the notifier provides, and each run starts a new
        // collection in that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // combine waits until both flows have emitted once, then emits again on every change of
        // either.
        combine(
            rangeDatePickerBridge.getRangeFlowProvider().asFlow(),
            transactionTypeBridge.getSelectionFlowProvider().asFlow(),
            ::Pair,
        )
            .onEach { (range, type) ->
                if (range == null && type == ScheduledTransactionsRequest.Type.ALL) {
                    // A null value hides the button when no filter is active.
                    filtersModel.clearFiltersButton.setCurrent(null)
                } else {
                    filtersModel.clearFiltersButton.setCurrent(
                        TextButtonAction(
                            textButton = TextAction(
                                text = Translations.transactionsHistory.scheduled().clearFiltersLabel(),
                            ),
                            onClick = { resetFilters() },
                        ),
                    )
                }
            }
            .launchIn(scope = scope)
    }

    /**
     * Resetting both filters leads to the range-null, ALL pair, which removes the button again.
     */
    private fun resetFilters() {
        rangeDatePickerBridge.setRange(null)
        transactionTypeBridge.select(
            selection = ScheduledTransactionsRequest.Type.ALL,
        )
    }
}

/** The range bridge's flow source ([DateRangePickerBridge.rangeFlowProvider]) in the getter form the chain calls. */
private fun DateRangePickerBridge.getRangeFlowProvider() = rangeFlowProvider

/**
 * The picker's resolved pick as it changes with its items or selection (its selection flow
 * provider, exposed as the form source), in the getter form the chain calls.
 */
private fun PickerBridge.getSelectionFlowProvider() = formSource

/** [PickerBridge.select] under the argument name the chain passes; like its one-argument form, the source is not notified. */
private fun PickerBridge.select(selection: ScheduledTransactionsRequest.Type) = select(selection, false)

/** The clear-filters button's holder is untyped; it holds the button or null. */
private fun StateHolder<*>.setCurrent(value: TextButtonAction?) {
    @Suppress("UNCHECKED_CAST")
    (this as StateHolder<TextButtonAction?>).writeCurrent(value)
}

/** The chain under the name the scheduled transactions presenter builds it by. */
internal typealias SectionStateScheduledFilterChain = ScheduledFilterChain
