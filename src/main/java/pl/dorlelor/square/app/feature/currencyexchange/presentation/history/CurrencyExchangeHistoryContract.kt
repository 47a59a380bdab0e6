/*
 * Declares the currency exchange history screen's presentation, from which the view reads its
 * filter task, date picker, filters, title and agreement, alongside lifecycle and action handling.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.history

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest.Filters

/**
 * History screen contract; only getFilterState depends on the filters passed in, and the other
 * members take no arguments.
 */
interface CurrencyExchangeHistoryContract : LifecycleOwner, ActionPresentation {
    /**
     * Accepts null filters and returns a GuardedTask for the caller to run, not an already loaded
     * result.
     */
    fun getFilterState(filters: Filters?): GuardedTask

    val datePicker: DatePickerView

    /**
     * The held filters may be null.
     */
    val historyState: StateHolder<Filters?>

    val title: GuardedTask

    val agreement: AgreementPresenter
}
