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
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.ObservableState
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.stateHolderOf
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SelectAllItem
import pl.dorlelor.square.lib.translations.TranslationBundle
import pl.dorlelor.square.lib.translations.account.AccountTranslations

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
    internal val viewState = ViewStateFactory().create(initialConfiguration, form.periodPicker, form.dateBridge, form.productPicker)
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
    internal suspend fun save(request: SaveBalanceConfigurationRequest): SaveResult {
        // An unchanged request reuses the sheet that is already loaded
        val updatedBalanceSheet = if (request == balanceState.first) {
            balanceState.second
        } else {
            balanceRepository.saveConfiguration(request).let { balanceRepository.getBalanceInfo() }
        }
        balanceState = Pair(request, updatedBalanceSheet)
        // The shown period type follows the last saved request, not the live form selection.
        viewState.balanceSection.periodType.writeCurrent(PeriodOption.from(request.period))

        return SaveResult(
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
            balanceSettingsSection = BalanceSection(
                sectionTitle = Translations.current.myBalance.period,
                periodPicker = periodPicker.model,
                dateRange = dateBridge.selectedRange,
                periodType = newMutableState(PeriodOption.from(initialConfiguration.periodType)),
                products = productPickerBridge.productItems
            )
        )
    }
}

/**
 * The product picker's three bindings under the names the presenter builds them by (each takes the picker and the
 * change notifier and is kept only for its effects): the state binding writes the selection summary and the
 * select-all tick, the change binding carries a select-all change to the rows, and the error binding keeps the last
 * checked account from being unchecked, so the selection never goes empty.
 */
private typealias ProductPickerStateBinding = BalanceSummaryBinder
private typealias ProductPickerChangeBinding = BalancePickerBinder
private typealias ProductPickerErrorBinding = BalanceSelectionCoordinator

// The names this presenter reads, joined to what the balance model, bridges and texts hold.

/** The stored configuration as the request that would save it: the accounts in service, the period and a custom period's dates. */
private fun BalanceConfiguration.toSaveRequest(): SaveBalanceConfigurationRequest {
    val period = getPeriod()
    val custom = period as? BalanceConfiguration.Period.Custom
    return SaveBalanceConfigurationRequest(getAccountsInServiceIds(), period.getType(), custom?.getStartDate(), custom?.getEndDate())
}

private val BalanceConfiguration.earliestDate get() = getMinDate()
private val BalanceConfiguration.periodType get() = getPeriod().getType()

private fun DateTimeProvider.today() = getDate()

/** The accounts with their ticks, as the product picker's state source gives them. */
private val BalanceViewModel.selectionProvider get() = stateFlow

/** The product rows as the settings section shows them (the select-all item over the products). */
private val BalanceViewModel.productItems get() = balanceSection

/** The picked range as the date picker opens on it. */
private val DateRangePickerBridge.rangeLimits get() = getSelectedRange()

private fun DateRangePickerBridge.setSelection(selection: DatePickerModel.Selection.RangeSelection?) = setRange(selection)

/** The shown range: the bridge's range row (its display state) while a range is picked, which the period binding rewrites. */
private val DateRangePickerBridge.selectedRange: StateHolder<CaptionedInput?>
    get() = stateHolderOf(getSelectedRange()?.let { displayState.current })

/** The request stream built from the form's sources, typed as their values are. */
@Suppress("UNCHECKED_CAST", "FunctionName")
private fun BalanceStateFlow(accounts: Flow<*>, periodType: Flow<*>, periodValue: Flow<*>) = BalanceStateFlow(
    accounts as Flow<List<BalanceConfigurationAccount>>,
    periodType as Flow<BalanceConfiguration.PeriodType>,
    periodValue as Flow<DatePickerModel.Selection.RangeSelection?>,
)

private val BalanceModel.balanceSection get() = balanceSettingsSection

/**
 * The settings section: its title, the period picker, the shown range, the shown period type (the section's
 * additional row) and the products.
 */
@Suppress("FunctionName")
private fun BalanceSection(
    sectionTitle: RichText,
    periodPicker: PickerWidget,
    dateRange: StateHolder<CaptionedInput?>,
    periodType: Observable,
    products: SelectAllItem<*>,
) = BalanceModel.BalanceSection.BalanceSettings(sectionTitle, periodPicker, dateRange, ObservableState<PeriodOption>(periodType), products)

@Suppress("UNCHECKED_CAST")
private val BalanceModel.BalanceSection.BalanceSettings.periodType get() = additionalInfo as StateHolder<PeriodOption>

/** The period type the settings show, taken from a configuration or a saved request. */
class PeriodOption private constructor(val type: BalanceConfiguration.PeriodType) {
    companion object {
        fun from(type: BalanceConfiguration.PeriodType) = PeriodOption(type)
    }
}

/** What a save yields: the settings title, the saved period's summary rows and the acknowledge button. */
internal class SaveResult(
    val title: RichText,
    val items: List<BalanceModel.BalanceSection.BalanceSummary.SummaryItem>,
    val prompt: RichText,
)

/** The binding that keeps the shown range in step with the period picker (BalancePeriodPicker, on the section's range holder). */
@Suppress("UNCHECKED_CAST")
private fun PeriodDateRangeBinding(
    dateRange: StateHolder<*>,
    periodPicker: PickerBridge,
    dateBridge: DateRangePickerBridge,
    changeNotifier: ChangeNotifier,
) = BalancePeriodPicker(dateRange as StateHolder<CaptionedInput?>, periodPicker, dateBridge, changeNotifier)

// The balance texts (my_balance.home): the settings section and the shared acknowledge button.
private typealias SettingsTexts = pl.dorlelor.square.lib.translations.myBalance.MyBalanceTranslations.BalanceSettingsTranslations

private val AccountTranslations.myBalance: SettingsTexts get() = Translations.MyBalanceTranslations.home.balanceSettings()
private val AccountTranslations.balanceSettings: SettingsTexts get() = myBalance
private val AccountTranslations.common: TranslationBundle get() = Translations.common
private val SettingsTexts.title get() = title()
private val SettingsTexts.datePickerTitle get() = customBalancePeriodDatePickerTitle()
private val SettingsTexts.period get() = balancePeriodLabel()
private val TranslationBundle.buttons get() = this
private val TranslationBundle.ok get() = dialogPositiveAction
