package pl.dorlelor.square.app.feature.history.presentation.filters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.Instant
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.toLocalDate
import pl.dorlelor.square.app.feature.history.GetHistorySkeletonResponse
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.lib.DateTimeProvider

internal class HistoryFiltersViewModel(
    private val currentFilters: StateHolder<TransactionHistoryRequest>,
    private val skeletonResponse : GetHistorySkeletonResponse,
    private val maxDateForPicker: DateTimeProvider,
): BasePresentation(), HistoryFiltersView {
    /**
     * Seeded once from currentFilters. Later writes to the holder do not reach this flow.
     */
    private val filterState = MutableStateFlow(currentFilters.readCurrent())
    private val pickerState = MutableStateFlow<HistoryFilterPresenter?>(null)

    /**
     * Built on the first read of filterType. That read also publishes the presenter into
     * pickerState.
     */
    private val picker by lazy {
        val filterPresenter =
            HistoryFilterPresenter(
                parentLifecycle = lifecycle,
                defaultValues = filterState,
                skeletonResponse = skeletonResponse
            )
        pickerState.value = filterPresenter
        filterPresenter.getScreenState()
    }

    override fun getFilterType(): HistoryFiltersState
        = picker

    /**
     * filterType must be read first. Until then pickerState is null and requireNotNull throws.
     */
    override fun getDatePicker(): DatePickerView
        = requireNotNull(pickerState.value).createDatePicker(maxDateForPicker.instant)

    /**
     * Builds a request from the form and stores it in currentFilters. It fails with "No form" if
     * the picker was never created.
     */
    override fun getFilterTitle(): GuardedTask
        = GuardedTask (action = {
            val form = pickerState.value
            checkNotNull(form) { "No form" }
            val filters = form.buildRequest()

            currentFilters.writeCurrent(filters)
        })

}

// The filter form under the argument names this view model passes: the form reads the held
// request's value only, so the non-null filter flow serves as its request flow.
@Suppress("UNCHECKED_CAST")
private fun HistoryFilterPresenter(
    parentLifecycle: Lifecycle,
    defaultValues: MutableStateFlow<TransactionHistoryRequest>,
    skeletonResponse: GetHistorySkeletonResponse,
) = HistoryFilterPresenter(parentLifecycle, defaultValues as MutableStateFlow<TransactionHistoryRequest?>, skeletonResponse)

// The form's state and date picker under the names this view model calls; the picker's last day
// is the provider's instant as a date in the app's zone.
private fun HistoryFilterPresenter.getScreenState(): HistoryFiltersState = getFormState()

private fun HistoryFilterPresenter.createDatePicker(maxDateForPicker: Instant): DatePickerView =
    buildDatePicker(maxDateForPicker.toLocalDate())

// The guarded task under the argument name this view model gives its block.
private fun GuardedTask(action: suspend CoroutineScope.() -> Any?) = GuardedTask(function = action)
