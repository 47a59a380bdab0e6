/*
 * Turns the form's account rows, period type and custom range into a stream of save requests.
 * combine emits once all three sources have produced a value and again on every later change of
 * any of them. Each emission builds a request from the names of the checked accounts and the
 * chosen period. A custom period without a range gives null, which is dropped.
 */
package pl.dorlelor.square.app.feature.balance.presentation

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import pl.dorlelor.square.app.feature.balance.BalanceConfiguration
import pl.dorlelor.square.app.feature.balance.SaveBalanceConfigurationRequest
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel

class BalanceStateFlow(
    accounts: Flow<List<BalanceConfigurationAccount>>,
    periodType: Flow<BalanceConfiguration.PeriodType>,
    periodValue: Flow<DatePickerModel.Selection.RangeSelection?>,
) {

    /**
     * Nulls are filtered before distinctUntilChanged, so a null emitted between two equal requests
     * cannot cause a repeat. The debounce comes last, so two ticks 100 ms apart produce one
     * request.
     */
    @OptIn(FlowPreview::class)
    val state: Flow<SaveBalanceConfigurationRequest?> =
        combine(accounts, periodType, periodValue) { accountsList, selectedPeriod, customDates ->
            // A custom period cannot be saved until a date range is picked
            if (selectedPeriod == BalanceConfiguration.PeriodType.CUSTOM && customDates == null) {
                return@combine null
            }
            // If no rows are checked, the list is empty and a request is still built.
            val selectedAccounts = accountsList.filter { it.isChecked }.map { it.account.accountName }

            when (selectedPeriod) {
                BalanceConfiguration.PeriodType.LAST_MONTH -> {
                    SaveBalanceConfigurationRequest(
                        accountInServiceList = selectedAccounts,
                        period = selectedPeriod
                    )
                }
                // The early return above guarantees that customDates is not null here, so both
                // dates are set.
                BalanceConfiguration.PeriodType.CUSTOM -> {
                    SaveBalanceConfigurationRequest(
                        accountInServiceList = selectedAccounts,
                        period = selectedPeriod,
                        startDate = customDates?.startDate,
                        endDate = customDates?.endDate
                    )
                }
            }
        }
            .filterNotNull()
            .distinctUntilChanged()
            .debounce(300.milliseconds)
}
