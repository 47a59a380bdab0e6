/*
 * Builds the balance settings form from a stored configuration during construction: a date-range
 * bridge seeded with a stored custom range, a period picker bridge and a BalanceViewModel for the
 * accounts. Each value the PickerWidget reports is cast to a period type and sent into a one-slot
 * shared flow, which the PickerBridge reads alongside the option rows, the header rows and both
 * dropdowns. All of these dropdowns are given the same error and enabled observables, so one write
 * shows on all of them. The private helpers below map the names the form uses onto translation
 * texts, tags and dropdown setters.
 */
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
            // `it` is the stored period. Only a Custom period produces a range selection, and any
            // other type gives null.
            val it = balanceConfiguration.getPeriod()
            (it as? BalanceConfiguration.Period.Custom)?.let { customPeriod ->
                DatePickerModel.Selection.RangeSelection(
                    customPeriod.getStartDate(),
                    customPeriod.getEndDate()
                )
            }
        }
        // getOrNull yields null in two cases: when reading the stored range throws, and when the
        // stored period is not custom.
        dateBridge = DateRangePickerBridge(customRange.getOrNull(), dateRangeLabel)
        val changeNotifier = lifecycle.changeNotifier
        val periodLabel = Translations.current.myBalance.periodLabel
        // Every period type is listed in declaration order, and the index j used for each row's
        // tag follows that order.
        val options = BalanceConfiguration.PeriodType.values().toList()
        val initialSelected = balanceConfiguration.getPeriod().getType()
        val accountTag = Translations.current.myBalance.period
        // With no replay, a collector that starts late misses earlier picks. The single extra slot
        // with DROP_OLDEST lets tryEmit succeed without suspending. If LAST_MONTH and then CUSTOM
        // are picked before the collector runs, only CUSTOM is delivered.
        val periodChanges = MutableSharedFlow<BalanceConfiguration.PeriodType>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        // Starts at null and is shared by the picker and by every dropdown below.
        val errorState = newMutableState(null)
        // Starts as true and is shared in the same way as the error state.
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
        // The error registry is built around a submitter for the picker and is then passed to the
        // ErrorFocusHandler helper below.
        val errorRegistry = FormItem.ErrorRegistry(ItemSubmitter(picker))
        val headerDropdown = IconPicker(periodLabel, null, inputTag = accountTag.name())
        headerDropdown.setErrorState(errorState)
        headerDropdown.setEnabledState(isEnabled)
        // Has the same caption and tag as the header dropdown and is bound to the same two states,
        // so both show the same error and enabled status.
        val collapsedDropdown = IconPicker(periodLabel, null, inputTag = accountTag.name())
        collapsedDropdown.setErrorState(errorState)
        collapsedDropdown.setEnabledState(isEnabled)
        val errorFocusHandler = ErrorFocusHandler(errorRegistry)
        // Each option row's tag is accountTag with the row's index appended. Its text is looked up
        // by the key period_ followed by the type's name.
        val toOptionItem = { option: PickerItem, j: Int ->
            val parentLabel = accountTag.withIndex(j)
            val periodType = option as BalanceConfiguration.PeriodType
            val text = Translations.current.myBalance.parent("period_$periodType")
            OptionListItem(option, null, text, inputTag = parentLabel.name())
        }
        // Uses the same tag and text as an option row but returns an IconPicker bound to the
        // shared error and enabled states.
        val toHeaderItem = { option: PickerItem, j: Int ->
            val parentLabel = accountTag.withIndex(j)
            val periodType = option as BalanceConfiguration.PeriodType
            val text = Translations.current.myBalance.parent("period_$periodType")
            val item = IconPicker(periodLabel, text, null, parentLabel.name())
            item.setErrorState(errorState)
            item.setEnabledState(isEnabled)
            item
        }
        // The arguments are passed by position, so this order must match PickerBridge's
        // constructor.
        periodPicker = PickerBridge(
            picker,
            periodChanges,
            toOptionItem,
            toHeaderItem,
            collapsedDropdown,
            headerDropdown,
            options,
            initialSelected,
            errorFocusHandler,
            changeNotifier
        )
        // Receives the same change notifier that the period picker got through changeNotifier.
        productPicker = BalanceViewModel(balanceConfiguration, lifecycle.changeNotifier)
    }
}

// The balance settings texts, the period picker's tags, the dropdowns' states and the picker's error receiver
// under the names this form uses.

/** The balance settings texts (my_balance.home balance_settings). */
private val pl.dorlelor.square.lib.translations.account.AccountTranslations.myBalance
    get() = Translations.MyBalanceTranslations.home.balanceSettings()

private typealias BalanceSettingsTexts =
    pl.dorlelor.square.lib.translations.myBalance.MyBalanceTranslations.BalanceSettingsTranslations

/** The custom range's caption ("Przedział dat") and the period picker's caption ("Okres bilansu"). */
private val BalanceSettingsTexts.dateRangeLabel get() = customBalancePeriodLabel()
private val BalanceSettingsTexts.periodLabel get() = balancePeriodLabel()

/** The period picker's test tags are built from its caption's tag. */
private val BalanceSettingsTexts.period: pl.dorlelor.square.app.common.domain.Tag get() = balancePeriodLabel()

/** A period option's text, read by its key (period_CUSTOM, period_LAST_MONTH). */
private fun BalanceSettingsTexts.parent(key: String) = translation(key)

/**
 * Gives the tag's name as the plain string that the dropdowns and rows take as their input tag.
 */
private fun pl.dorlelor.square.app.common.domain.Tag.name() = name

/** The shared error and enabled states, as the dropdown's state holders (both views of the one observable). */
private fun IconPicker.setErrorState(state: pl.dorlelor.square.app.common.domain.Observable) {
    // Each call wraps the given observable in a new ObservableState. Because the observable itself
    // is shared, every dropdown reads the same value.
    error = pl.dorlelor.square.app.common.domain.ObservableState(state)
}

private fun IconPicker.setEnabledState(state: pl.dorlelor.square.app.common.domain.Observable) {
    enabled = pl.dorlelor.square.app.common.domain.ObservableState(state)
}

/** The picker's error receiver: each error goes to the registry, which writes it to the picker. */
@Suppress("FunctionName")
private fun ErrorFocusHandler(registry: ErrorFocusHandler.ErrorRegistry): ErrorFocusHandler =
    pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver(registry)

/** A period option tagged [inputTag]. */
@Suppress("FunctionName")
private fun OptionListItem(
    optionId: pl.dorlelor.square.app.widget.IdentifiablePlaceholder,
    label: pl.dorlelor.square.app.widget.RichText?,
    title: pl.dorlelor.square.app.widget.RichText,
    inputTag: String,
) = OptionListItem(optionId, label, title, tagCaption = inputTag)
