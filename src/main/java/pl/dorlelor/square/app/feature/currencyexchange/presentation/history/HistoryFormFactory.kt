/*
 * Builds the history screen's two filter pickers, one for transaction type and one for period,
 * through the same wiring. A PickerWidget's pick callback pushes into a one-slot shared flow.
 * Collapsed and expanded IconPickers share that picker's error and enabled holders. A PickerBridge
 * renders each permitted option as a translated option row and a translated IconPicker. The two
 * bridges' widgets, the search label and a search widget holding null are packed into
 * HistoryFilters. The private helpers below adapt constructor shapes and names for these calls.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.history

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFocusTarget
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeType
import pl.dorlelor.square.app.feature.currencyexchange.presentation.PeriodType
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.currencyExchange.CurrencyExchangeHistoryTranslations

object HistoryFormFactory {

    fun createState(
        lifecycle: Lifecycle
    ): HistoryViewState.HistoryFilters {
        // OTHER comes first and is the value the mapper turns into "no type filter".
        val typePermitted: List<TransactionExchangeType> = listOf(
            TransactionExchangeType.OTHER,
            TransactionExchangeType.TRANSACTION,
            TransactionExchangeType.ORDER,
            TransactionExchangeType.NOTIFICATION,
        )
        // Every PeriodType is offered in declaration order, including CUSTOM, which the mapper
        // turns into no date bounds.
        val periodPermitted: List<PeriodType> = PeriodType.values().toList()

        val typeOnStack = lifecycle.onStack
        val translations = Translations.CurrencyExchangeTranslations
        val typeLabel = translations.history.filters.type
        val typeInitial = TransactionExchangeType.fallbackType
        // A label with a null key gives a tag built from an empty string.
        val typeTag = Tag.from(typeLabel.key)
        // Picked items are only forwarded; with no collector the oldest one is dropped
        val typePicked = MutableSharedFlow<TransactionExchangeType>(0, 1, BufferOverflow.DROP_OLDEST)
        // This one error holder is bound to the widget and to every IconPicker below, so all of
        // them show the same error state.
        val typeError = FlowFactory.createReadOnlyValue(value = null)
        val typeEnabled = FlowFactory.createReadOnlyValue(value = true)
        val typeWidget = PickerWidget(
            enabled = typeEnabled,
            tag = typeTag.child("picker"),
            error = typeError,
            testTag = "none",
            onItemPicked = { item: IdentifiablePlaceholder ->
                typePicked.tryEmit(item as TransactionExchangeType)
            }
        )
        // The focus entry wraps the widget so the error receiver built below can target it.
        val typeFocus = ErrorFocusHandler.Entry(PickerFocusTarget(typeWidget))
        // Collapsed and expanded pickers have the same label, no title and the same tag, and are
        // passed to the bridge expanded first.
        val typeCollapsed = IconPicker(typeLabel, null, tag = typeTag.asString())
        typeCollapsed.bindError(typeError)
        typeCollapsed.bindEnabled(typeEnabled)
        val typeExpanded = IconPicker(typeLabel, null, tag = typeTag.asString())
        typeExpanded.bindError(typeError)
        typeExpanded.bindEnabled(typeEnabled)
        val typeErrorReceiver = CallbackErrorReceiver(typeFocus)
        val typePicker = PickerBridge(
            typeWidget,
            typePicked,
            { item: IdentifiablePlaceholder, index: Int ->
                val itemTag = typeTag.item(index)
                val type = item as TransactionExchangeType
                // The key is "operation_type_" followed by the type's string form, e.g.
                // "operation_type_ORDER" if that is how ORDER prints.
                val title = CurrencyExchangeHistoryTranslations.HistoryFilterTranslations.text(
                    Translations.CurrencyExchangeTranslations.history.filters,
                    "operation_type_$type"
                )
                OptionListItem(item, null, title, tag = itemTag.asString())
            },
            { item: IdentifiablePlaceholder, index: Int ->
                val itemTag = typeTag.item(index)
                val type = item as TransactionExchangeType
                val title = CurrencyExchangeHistoryTranslations.HistoryFilterTranslations.text(
                    Translations.CurrencyExchangeTranslations.history.filters,
                    "operation_type_$type"
                )
                // Unlike the two base pickers, this one carries the option's title, with null for
                // the third argument and the per-item tag.
                IconPicker(typeLabel, title, null, itemTag.asString()).apply {
                    bindError(typeError)
                    bindEnabled(typeEnabled)
                }
            },
            typeExpanded,
            typeCollapsed,
            typePermitted,
            typeInitial,
            typeErrorReceiver,
            typeOnStack
        )

        // This reads the same lifecycle property as typeOnStack, so both bridges get the onStack
        // value current at this point.
        val periodOnStack = lifecycle.onStack
        val periodLabel = translations.history.filters.period
        val periodInitial = PeriodType.fallbackPeriod
        val periodTag = Tag.from(periodLabel.key)
        // Picked items are only forwarded; with no collector the oldest one is dropped
        val periodPicked = MutableSharedFlow<PeriodType>(0, 1, BufferOverflow.DROP_OLDEST)
        val periodError = FlowFactory.createReadOnlyValue(value = null)
        val periodEnabled = FlowFactory.createReadOnlyValue(value = true)
        val periodWidget = PickerWidget(
            enabled = periodEnabled,
            tag = periodTag.child("picker"),
            error = periodError,
            testTag = "none",
            onItemPicked = { item: IdentifiablePlaceholder ->
                periodPicked.tryEmit(item as PeriodType)
            }
        )
        val periodFocus = ErrorFocusHandler.Entry(PickerFocusTarget(periodWidget))
        val periodCollapsed = IconPicker(periodLabel, null, tag = periodTag.asString())
        periodCollapsed.bindError(periodError)
        periodCollapsed.bindEnabled(periodEnabled)
        val periodExpanded = IconPicker(periodLabel, null, tag = periodTag.asString())
        periodExpanded.bindError(periodError)
        periodExpanded.bindEnabled(periodEnabled)
        val periodErrorReceiver = CallbackErrorReceiver(periodFocus)
        // Named datePicker to match the HistoryFilters field it fills, although it picks a
        // PeriodType.
        val datePicker = PickerBridge(
            periodWidget,
            periodPicked,
            { item: IdentifiablePlaceholder, index: Int ->
                val itemTag = periodTag.item(index)
                val date = item as PeriodType
                val title = CurrencyExchangeHistoryTranslations.HistoryFilterTranslations.text(
                    Translations.CurrencyExchangeTranslations.history.filters,
                    "operation_date_$date"
                )
                OptionListItem(item, null, title, tag = itemTag.asString())
            },
            { item: IdentifiablePlaceholder, index: Int ->
                val itemTag = periodTag.item(index)
                // The key is "operation_date_" followed by the period's string form; with the
                // default enum toString, CUSTOM gives "operation_date_CUSTOM".
                val date = item as PeriodType
                val title = CurrencyExchangeHistoryTranslations.HistoryFilterTranslations.text(
                    Translations.CurrencyExchangeTranslations.history.filters,
                    "operation_date_$date"
                )
                IconPicker(periodLabel, title, null, itemTag.asString()).apply {
                    bindError(periodError)
                    bindEnabled(periodEnabled)
                }
            },
            periodExpanded,
            periodCollapsed,
            periodPermitted,
            periodInitial,
            periodErrorReceiver,
            periodOnStack
        )

        // build() only returns each bridge's widget. The search widget holds null, so no captioned
        // input is shown for a custom period.
        return HistoryViewState.HistoryFilters(
            search = translations.history.filters.search,
            typePicker = typePicker.build(),
            datePicker = datePicker.build(),
            searchWidget = FlowFactory.createReadOnlyValue(value = null)
        )
    }
}

/** The filters under the names the factory passes: the search label heads the card, the search widget is the custom period's info. */
private fun HistoryViewState.Companion.HistoryFilters(
    search: RichText,
    typePicker: PickerWidget,
    datePicker: PickerWidget,
    searchWidget: StateHolder<CaptionedInput?>,
) = HistoryViewState.HistoryFilters(search, typePicker, datePicker, searchWidget)

/** The bridge's picker widget, as the filters hold it. */
private fun PickerBridge.build(): PickerWidget = model

/** A tag from a label's translation key (an empty name when the label has none). */
private fun Tag.Companion.from(key: String?): Tag = of(key.orEmpty())

/** An option row tagged with [tag], as OptionListItem's tagCaption constructor takes it. */
private fun OptionListItem(optionId: IdentifiablePlaceholder, label: RichText?, title: RichText, tag: String) =
    OptionListItem(optionId, label, title, tagCaption = tag)
