package pl.dorlelor.square.app.feature.balance.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.newMutableState
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormItem
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.feature.balance.BalanceConfiguration
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.widget.PickerItem
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the three form inputs (date range, period picker, products) from one stored
 * configuration.
 */
class BalanceForm(
    lifecycle: Lifecycle,
    balanceConfiguration: BalanceConfiguration
) {
    val dateBridge: DateRangePickerBridge
    val periodPicker: PickerBridge
    val productPicker: BalanceViewModel

    init {
        val dateRangeLabel = Translations.current.myBalance.dateRangeLabel
        // An invalid stored range leaves the date bridge empty
        val customRange = runCatching {
            val it = balanceConfiguration.getPeriod()
            (it as? BalanceConfiguration.Period.Custom)?.let { customPeriod ->
                DatePickerModel.Selection.RangeSelection(
                    customPeriod.getStartDate(),
                    customPeriod.getEndDate()
                )
            }
        }
        // A non-custom stored period also gives null, so the bridge starts with no range.
        dateBridge = DateRangePickerBridge(customRange.getOrNull(), dateRangeLabel)
        val changeNotifier = lifecycle.changeNotifier
        val periodLabel = Translations.current.myBalance.periodLabel
        // Options follow enum declaration order. Each new PeriodType needs a translation key and a
        // branch in the when in BalanceStateFlow.
        val options = BalanceConfiguration.PeriodType.values().toList()
        val initialSelected = balanceConfiguration.getPeriod().getType()
        val accountTag = Translations.current.myBalance.period
        // With no replay, late collectors never get an earlier choice. The one-slot buffer with
        // DROP_OLDEST means tryEmit never fails; during a burst only the newest value waits for a
        // slow collector.
        val periodChanges = MutableSharedFlow<BalanceConfiguration.PeriodType>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        // One error state and one enabled state are shared by the picker and every IconPicker, so
        // they all change together.
        val errorState = newMutableState(null)
        val isEnabled = newMutableState(true)
        val picker = PickerWidget(
            enabled = isEnabled,
            tag = accountTag.withSuffix("picker"),
            value = errorState,
            placeholder = "none",
            onValueChanged = {
                periodChanges.tryEmit(it as BalanceConfiguration.PeriodType)
            }
        )
        val errorRegistry = FormItem.ErrorRegistry(ItemSubmitter(picker))
        val headerDropdown = IconPicker(periodLabel, null, inputTag = accountTag.name())
        headerDropdown.setErrorState(errorState)
        headerDropdown.setEnabledState(isEnabled)
        val collapsedDropdown = IconPicker(periodLabel, null, inputTag = accountTag.name())
        collapsedDropdown.setErrorState(errorState)
        collapsedDropdown.setEnabledState(isEnabled)
        val errorFocusHandler = ErrorFocusHandler(errorRegistry)
        // Builds list rows. Row j is tagged with index j, and its text is looked up under
        // "period_" plus the period type's toString.
        val dropdown = { option: PickerItem, j: Int ->
            val parentLabel = accountTag.withIndex(j)
            val periodType = option as BalanceConfiguration.PeriodType
            val text = Translations.current.myBalance.parent("period_$periodType")
            OptionListItem(option, null, text, inputTag = parentLabel.name())
        }
        // Uses the same label and lookup as the list rows, but each item is an IconPicker wired to
        // the shared error and enabled states.
        val dropdown2 = { option: PickerItem, j: Int ->
            val parentLabel = accountTag.withIndex(j)
            val periodType = option as BalanceConfiguration.PeriodType
            val text = Translations.current.myBalance.parent("period_$periodType")
            val item = IconPicker(periodLabel, text, null, parentLabel.name())
            item.setErrorState(errorState)
            item.setEnabledState(isEnabled)
            item
        }
        periodPicker = PickerBridge(
            picker,
            periodChanges,
            dropdown,
            dropdown2,
            collapsedDropdown,
            headerDropdown,
            options,
            initialSelected,
            errorFocusHandler,
            changeNotifier
        )
        productPicker = BalanceViewModel(balanceConfiguration, lifecycle.changeNotifier)
    }
}
