package pl.dorlelor.square.app.feature.balance.presentation

import kotlinx.coroutines.flow.filterNotNull
import pl.dorlelor.square.app.common.domain.newMutableState
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.feature.balance.BalanceConfiguration
import pl.dorlelor.square.app.feature.balance.BalanceSheet
import pl.dorlelor.square.app.feature.balance.SaveBalanceConfigurationRequest
import pl.dorlelor.square.app.feature.balance.repository.BalanceRepository
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerRequest
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class BalancePresenter(
    initialBalanceSheet: BalanceSheet,
    private val initialConfiguration: BalanceConfiguration,
    private val dateTimeProvider: DateTimeProvider,
    private val balanceRepository: BalanceRepository,
    lifecycle: Lifecycle
) {

    /**
     * Pairs the last saved request with the sheet it produced, so save can skip the repository for
     * an identical request.
     */
    private var balanceState = Pair(initialConfiguration.toSaveRequest(), initialBalanceSheet)
    val form = BalanceForm(lifecycle, initialConfiguration)
    val viewState = ViewStateFactory().create(initialConfiguration, form.periodPicker, form.dateBridge, form.productPicker)
    /**
     * combine emits nothing until every input has emitted once; filterNotNull drops a cleared
     * period, so no request is built while no period is picked.
     */
    val balanceFlow = BalanceStateFlow(
        accounts = form.productPicker.selectionProvider.flow,
        periodType = form.periodPicker.formSource.flow.filterNotNull(),
        periodValue = form.dateBridge.rangeFlowProvider.flow,
    )

    /**
     * The bindings are built only for their effects on the change notifier; no references are
     * kept.
     */
    init {
        ProductPickerStateBinding(form.productPicker, lifecycle.changeNotifier)
        ProductPickerErrorBinding(form.productPicker, lifecycle.changeNotifier)
        ProductPickerChangeBinding(form.productPicker, lifecycle.changeNotifier)
        PeriodDateRangeBinding(viewState.balanceSection.dateRange, form.periodPicker, form.dateBridge, lifecycle.changeNotifier)
    }

    /**
     * If saveConfiguration throws, balanceState and the shown period type keep their previous
     * values.
     */
    suspend fun save(request: SaveBalanceConfigurationRequest): BalanceModel.Content.SaveResult {
        // An unchanged request reuses the sheet that is already loaded
        val updatedBalanceSheet = if (request == balanceState.first) {
            balanceState.second
        } else {
            balanceRepository.saveConfiguration(request)
        }
        balanceState = Pair(request, updatedBalanceSheet)
        // The shown period type follows the last saved request, not the live form selection.
        viewState.balanceSection.periodType.writeCurrent(PeriodOption.from(request.period))

        return BalanceModel.Content.SaveResult(
            title = Translations.current.balanceSettings.title,
            items = BalanceSheetMapper.toItems(updatedBalanceSheet),
            prompt = Translations.current.common.buttons.ok
        )
    }

    /**
     * The picker ranges from the configured earliest date to today and opens on today. Its limits
     * come from the date bridge.
     */
    fun createDatePicker(): DatePickerRequest {
        return DatePickerRequest(
            DatePickerModel(
                Translations.current.myBalance.datePickerTitle,
                initialConfiguration.earliestDate,
                dateTimeProvider.today(),
                DatePickerModel.DatePickerMode.RANGE,
                dateTimeProvider.today(),
                form.dateBridge.rangeLimits
            )
        ) { selection ->
            form.dateBridge.setSelection(selection as DatePickerModel.Selection.RangeSelection?)
        }
    }

    /**
     * The period type shown at first comes from the initial configuration until the first save.
     */
    private class ViewStateFactory {
        fun create(
            initialConfiguration: BalanceConfiguration,
            periodPicker: PickerBridge,
            dateBridge: DateRangePickerBridge,
            productPickerBridge: BalanceViewModel,
        ): BalanceModel = BalanceModel(
            balanceSection = BalanceModel.Content.BalanceSection(
                sectionTitle = Translations.current.myBalance.period,
                periodPicker = periodPicker.items,
                dateRange = dateBridge.selectedRange,
                periodType = newMutableState(PeriodOption.from(initialConfiguration.periodType)),
                products = productPickerBridge.productItems
            )
        )
    }
}

/**
 * The binding that keeps the stored range in step with the period picker, under the name the presenter builds it by:
 * BalancePeriodPicker takes the same four arguments.
 */
private typealias PeriodDateRangeBinding = BalancePeriodPicker

/**
 * The product picker's three bindings under the names the presenter builds them by (each takes the picker and the
 * change notifier and is kept only for its effects): the state binding writes the selection summary and the
 * select-all tick, the change binding carries a select-all change to the rows, and the error binding keeps the last
 * checked account from being unchecked, so the selection never goes empty.
 */
private typealias ProductPickerStateBinding = BalanceSummaryBinder
private typealias ProductPickerChangeBinding = BalancePickerBinder
private typealias ProductPickerErrorBinding = BalanceSelectionCoordinator
