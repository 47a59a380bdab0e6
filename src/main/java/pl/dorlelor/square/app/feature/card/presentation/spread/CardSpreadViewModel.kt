package pl.dorlelor.square.app.feature.card.presentation.spread

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.time.Duration.Companion.seconds

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.presentation.uitl.Factory
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.AnyValueSentinel
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.datasource.FormValueFlows
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.IntegerRangeValidator
import pl.dorlelor.square.app.feature.card.domain.CreditCardTransfers
import pl.dorlelor.square.app.feature.card.domain.SpreadTransactionRequest
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.widget.CheckboxState
import pl.dorlelor.square.app.widget.FilteredListModel
import pl.dorlelor.square.app.widget.ListWidgetModel
import pl.dorlelor.square.app.widget.OptionValue
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.CheckboxAmountOption
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.presentation.uitl.ShowMoreList
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.TranslationBundle

class CardSpreadViewModel(
    private val scopeProvider: ChangeNotifier,
    val instalmentsDomain: CreditCardTransfers,
    val params: SpreadScreenState2,
) {
    /**
     * Entry is capped at two digits, which is enough for the upper bound of 72; the validator then
     * rejects anything outside 3..72. The hint arguments must stay in sync with these bounds.
     */
    val form = FormFieldValidator(
        FormBridge(
            TextInputFactory.createDefault(
                label = Translations.Cards.spread.instalments.rangeHint(
                    "72",
                    "3"
                )
            ),
            TextLengthFormatter(2, "[0-9]")
        ),
        IntegerRangeValidator(3, 72),
        scopeProvider
    )
    /**
     * Initializers run in declaration order. Items must exist before rows are built, and the
     * fields must exist before validationFlow and fieldGroup read them, or those reads see null.
     */
    val items = buildSpreadItems()
    private val rows = buildRows()
    private val selectAllField = createSelectAllField()
    private val primaryField = createAmountField(IntValue(6), false)
    private val secondaryField = createAmountField(IntValue(12), true)

    // The custom count input is offered only while the "other" option is selected.
    val validationFlow = FlowFactory.createFromFlow(
        selectAllField.selection.flow.map { if (it != null) form.bridge.model else null },
        null
    )

    /**
     * Throws ClassCastException if a row key is not a TransactionItem wrapping a Transaction.
     */
    private fun transactionIdOf(it: CheckboxAmountOption): String =
        ((it.id as SpreadSelection.TransactionItem).item as Transaction).id

    val fieldGroup: CheckboxGroupBridge = CheckboxGroupBridge(
        listOf(primaryField, secondaryField, selectAllField),
        scopeProvider
    )
    /**
     * A screen opened for one transaction marks that transaction's row as active. The other states
     * show a plain list.
     */
    val listWidget: ListWidgetModel = when (params) {
        is SpreadScreenState2.HistoryItemState -> {
            FilteredListModel(
                label = Translations.Cards.spread.transactions.header,
                isActiveRow = { (params.historyItem as Transaction).id == transactionIdOf(it) },
                source = rows,
            )
        }
        is SpreadScreenState2.IdState, is SpreadScreenState2.ContractState -> {
            // Only the first 10 rows are visible until the more button is used.
            Factory.createWithMoreButton(
                title = Translations.common.listTitle,
                label = Translations.Cards.spread.transactions.header,
                source = rows,
                numbersVisibleToShow = 10,
            )
        }
    }

    /**
     * With replay 0 and one buffer slot that drops the oldest value, tryEmit never fails or
     * suspends. Rapid taps keep only the latest undelivered option, and late collectors get no
     * earlier toggles.
     */
    private fun createAmountField(
        value: IntValue,
        isEnabled: Boolean
    ) = MutableSharedFlow<OptionValue>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ).let { changes ->
        CheckboxBridge(
            value,
            changes,
            false,
            { option ->
                ToggleItem(
                    isEnabled,
                    { changes.tryEmit(option) },
                    Translations.Cards.spread.instalments.countLabel(value.value.toString())
                )
            },
            scopeProvider,
        )
    }

    private fun createSelectAllField() = MutableSharedFlow<OptionValue>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ).let { changes ->
        CheckboxBridge(
            AnyValueSentinel,
            changes,
            false,
            { option ->
                ToggleItem(
                    false,
                    { changes.tryEmit(option) },
                    Translations.Cards.spread.instalments.otherCount
                )
            },
            scopeProvider,
        )
    }

    private fun buildFormFlow(): Flow<IntValue?> =
        FormValueFlows.combine(
            fieldGroup.getValueFlow(),
            form.getModelTextSource()
        )

    private fun buildRows() = items.map { checkboxState ->
        CheckboxAmountOption(
            SpreadSelection.TransactionItem(checkboxState.value),
            checkboxState.content,
            MoneyOptionsMapper.format(checkboxState.value.amount),
            MultiTextItem(
                title = DateFormats.formatDayMonthYear(
                    checkboxState.value.accountingDate
                ).let {
                    TextNodeFactory.createPlainText(it)
                },
                subtitle = checkboxState.value.transferMode?.name.orEmpty()
                    .let {
                        // A missing transfer mode or card provider renders as empty text rather
                        // than failing.
                        TextNodeFactory.createPlainText(it)
                    },
                caption = checkboxState.value.cardProvider.orEmpty()
                    .let {
                        TextNodeFactory.createPlainText(it)
                    },
            )
        )
    }

    /**
     * Each transaction gets its own bridge. Only the transaction passed with HistoryItemState starts
     * checked.
     */
    private fun buildSpreadItems() =
        instalmentsDomain.list.map { transaction ->
            CheckboxBridge(
                transaction,
                MutableSharedFlow<OptionValue>(
                    replay = 0,
                    extraBufferCapacity = 1,
                    onBufferOverflow = BufferOverflow.DROP_OLDEST
                ),
                content = { creditCardTransaction ->
                    val isSelected = when (params) {
                        is SpreadScreenState2.IdState, is SpreadScreenState2.ContractState -> false
                        is SpreadScreenState2.HistoryItemState ->
                            if (params.historyItem is Transaction) {
                                (params.historyItem as Transaction).id == creditCardTransaction.id
                            } else {
                                // A non-Transaction value never matches, so nothing is
                                // preselected.
                                false
                            }
                    }
                    CheckboxState(isSelected)
                },
                scope = scopeProvider,
            )
        }

    /**
     * combine waits until every item's flow has emitted once. With no transactions it emits
     * nothing, so spreadTransactions stays silent.
     */
    fun combineSelectionFlows(): Flow<List<String>> {
        val flows = items.map { it.selection.flow }
        // Unselected items yield null and are dropped. Ids keep the order of the transactions
        // list.
        return combine(flows) { array ->
            array.mapNotNull { it?.idExternalTransaction }
        }
    }

    // Builds a spread request from the chosen instalment count and the selected transactions.
    fun spreadTransactions(
        idContract: String
    ): Flow<SpreadTransactionRequest?> =
        combine(
            buildFormFlow().map { it?.value },
            combineSelectionFlows()
        ) { amount, items ->
            amount?.let {
                // No request is built until an instalment count is available.
                SpreadTransactionRequest(idContract, items, it)
            }
        }.distinctUntilChanged().debounce(1.seconds)

    /**
     * A transaction's bridge (the common one, enabled as by default), typed by its transaction and checkbox: a
     * member, so that the transaction boxes take it before the common bridge's untyped builder.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : OptionValue, I : SelectionItem> CheckboxBridge(
        value: T,
        userToggle: MutableSharedFlow<OptionValue>,
        content: (T) -> I,
        scope: ChangeNotifier,
    ) = SpreadCheckbox<T, I>(
        value,
        CheckboxBridge(value, userToggle as MutableSharedFlow<Placeholder>, true, { content(it as T) }, scope),
    )

    /**
     * Equal consecutive requests are dropped before debouncing, so they don't restart the timer. A
     * request is emitted only after one second without changes.
     */
    companion object
}

/** The custom-value option's sentinel: the Java object's one instance, as this file names it in expression position. */
private val AnyValueSentinel get() = pl.dorlelor.square.app.common.presentation.uitl.form.bridge.AnyValueSentinel.INSTANCE

/**
 * A transaction's box on the spread list: [value] the transaction, [content] its checkbox, [selection] the
 * transaction while the box is ticked (null otherwise). The common bridge underneath ([bridge]) keeps the state.
 */
class SpreadCheckbox<T, I : SelectionItem>(val value: T, val bridge: CheckboxBridge) {
    @Suppress("UNCHECKED_CAST")
    val content: I = bridge.model as I

    @Suppress("UNCHECKED_CAST")
    val selection: Selection<T> = Selection(bridge.checkedSource.validationState as Flow<T?>)

    /** The bridge's checked-value source, as the spread check reads it. */
    val checkedSource get() = bridge.checkedSource

    /** A box's checked value: the value while ticked, null while not. */
    class Selection<T>(val flow: Flow<T?>)
}

// The bridges, widgets and texts under the names this view model uses; each hands them on under the declaration's own names.

/** The option's checked value (the option while ticked, null otherwise). */
@Suppress("UNCHECKED_CAST")
private val CheckboxBridge.selection get() = SpreadCheckbox.Selection(checkedSource.validationState as Flow<Any?>)

/** The group's picked value. */
private fun CheckboxGroupBridge.getValueFlow(): ValidationStateSource = valueFlow

/** The count typed in: the validator's source, which holds the entry while it passes (null otherwise). */
private fun FormFieldValidator.getModelTextSource(): ValidationStateSource = validationStateSource

/** The custom count's input. */
private val FormBridge.model get() = uiModel

/** A state that follows [flow], starting from [initialValue]. */
private fun <T> FlowFactory.createFromFlow(flow: Flow<T>, initialValue: T) = createStateFromFlow(defValue = flow, initialValue = initialValue)

/** The list opened for one transaction: that row shows, the others come with the more button; [label] is its header. */
private fun FilteredListModel(
    label: RichText,
    isActiveRow: (CheckboxAmountOption) -> Boolean,
    source: List<CheckboxAmountOption>,
) = FilteredListModel(
    title = label,
    emptyItemsText = Translations.Cards.spread.transactions.emptyText,
    visiblePredicate = { isActiveRow(it as CheckboxAmountOption) },
    items = source,
)

/**
 * The list that shows [numbersVisibleToShow] rows at a time: [title] is the more button's text, [label] the text
 * [ShowMoreList.createWithMoreButton] puts in its empty state; built at once, as [ShowMoreList.createBlocking] does.
 */
private fun ShowMoreList.Companion.createWithMoreButton(
    title: RichText,
    label: RichText,
    source: List<Any?>,
    numbersVisibleToShow: Int,
): ShowMoreList = runBlocking {
    createWithMoreButton(title = title, header = label, items = source, pageSize = numbersVisibleToShow)
}

/** The more button's text: the one the list factories show by default. */
private val TranslationBundle.listTitle get() = downloadMore

/** A transaction row's text: the booking date (title), transfer mode (subtitle) and card provider (caption). */
private fun MultiTextItem(title: RichText, subtitle: RichText, caption: RichText) =
    MultiTextItem(caption = caption, title = title, description = subtitle)

/** The booking date, or an empty text while the transaction has none. */
private fun DateFormats.formatDayMonthYear(date: LocalDate?) = date?.let { formatDayMonthYear(it) }.orEmpty()

/** The transfer mode as the response gives it (a plain name). */
private val String.name get() = this

/** The card provider's name, or an empty text. */
private fun Card.Issuer?.orEmpty() = this?.name.orEmpty()
