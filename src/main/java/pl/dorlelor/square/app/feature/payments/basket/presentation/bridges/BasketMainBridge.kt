/*
 * Builds and maintains the basket's payments picker: the select-all checkbox, the list of item ids
 * and an optional summary with a total and an authorize button. BasketMainBridge starts from the
 * initial basket. Once its ChangeNotifier hands it a scope, it follows the store's basket flow,
 * rebuilds one BasketBridge per grouped account and keeps only the bridges with a payable entry.
 * Callers get three sources derived from that item list and from the current checkbox bridge: the
 * concatenated item lists, a readiness flag and the checkbox's toggles. The private extensions at
 * the end map the names this bridge writes onto the layout, store, bridge and translation members
 * they read.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.bridges

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.newMutableState
import pl.dorlelor.square.app.common.domain.update
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.util.FormatSpec
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketAction
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketLayout
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketPresenter
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketStore
import pl.dorlelor.square.app.feature.payments.basket.presentation.chain.BasketTotalPresenter
import pl.dorlelor.square.app.widget.CheckboxModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.ObservableState
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketTranslations as PaymentsBasketTexts

class BasketMainBridge(
    initialBasket: PaymentsBasket,
    private val paymentsDataSource: BasketStore,
    private val scopeProvider: ChangeNotifier,
) {

    /**
     * Empty until attach receives the first basket, then replaced as a whole on every emission,
     * which restarts the flatMapLatest pipelines below.
     */
    private val basketItems: MutableStateFlow<List<BasketBridge>> = FormatSpec.createStateFlow(emptyList())

    /**
     * Starts unchecked; refreshState swaps in a new bridge rather than changing this one.
     */
    private val formState: MutableStateFlow<CheckboxBridge> = FormatSpec.createStateFlow(createFormState(false))

    /**
     * Seeded from the initial basket before any scope exists. The summary is null when the store
     * reports none invalid; otherwise it shows the screen title, the label of
     * BasketPresenter.zeroAmount and a disabled authorize button carrying RefreshAction.
     */
    val summaryState: BasketLayout.PaymentsPicker = BasketLayout.PaymentsPicker(
        newMutableState(formState.value.model),
        newMutableState(createItems(initialBasket).map { it.id }),
        newMutableState(
            if (paymentsDataSource.hasNoneInvalid()) null
            else BasketLayout.BasketSummary(
                newMutableState(Translations.Default.paymentsBasket.basket.screenTitle),
                newMutableState(MoneyOptionsMapper.toLabel(BasketPresenter.zeroAmount)),
                TextAction(
                    Translations.Default.paymentsBasket.basket.authorizeButton,
                    enabledState = newMutableState(false),
                    action = BasketAction.RefreshAction,
                ),
            )
        ),
    )

    private val itemsAction: ValidationStateSource = ValidationStateSource { itemSummaryFlow() }
    private val totalAction: ValidationStateSource = ValidationStateSource { itemStateFlow() }
    private val formField: ValueFlowSource = ValueFlowSource { formFlow() }

    init {
        // Nothing is collected until the notifier calls attach, and each call launches another
        // collector in the scope it is given.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Every basket emission builds fresh bridges and total presenters, so state held by the
        // previous bridges is not carried over.
        paymentsDataSource.basketState.flow
            .map { createItems(it) }
            .onEach { items ->
                // Only items with at least one payable entry are kept in the basket.
                val payableItems = items.filter { item -> item.account.entries.any { it.status.isPayable } }
                basketItems.value = payableItems
                // Ids come from all items, payable or not, so three accounts with one payable
                // gives three ids but one bridge in basketItems.
                summaryState.itemIds.update(items.map { it.id })
                // With nothing payable, the summary and select-all box are set to null; this
                // method never sets them back, and only refreshState puts a checkbox in again.
                if (payableItems.isEmpty()) {
                    summaryState.summary.update(null)
                    summaryState.checkbox.update(null)
                }
            }
            .launchIn(scope)
    }

    /**
     * Each account's position in the grouped list becomes the bridge's index. A
     * BasketTotalPresenter is built per bridge, and no reference to it is kept here.
     */
    private fun createItems(basket: PaymentsBasket): List<BasketBridge> =
        basket.payments.mapIndexed { index, account ->
            BasketBridge(account, index, scopeProvider)
                .also { bridge ->
                    BasketTotalPresenter(bridge, scopeProvider)
                }
        }

    private fun createFormState(value: Boolean): CheckboxBridge {
        // No replay plus one extra buffer slot with DROP_OLDEST means tryEmit never fails: an
        // unconsumed click is replaced by the next one, and a click with no subscriber is dropped.
        val clicks = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST)
        // Clicking only emits into clicks and leaves value as it was; a different value needs a
        // new bridge from refreshState.
        return CheckboxBridge(
            Placeholder.empty(),
            clicks,
            content = {
                val basketTexts = Translations.Default.paymentsBasket.basket
                val label = if (value) basketTexts.checkedLabel else basketTexts.uncheckedLabel
                CheckboxModel(value, { clicks.tryEmit(Placeholder.empty()) }, label)
            },
            scopeProvider = scopeProvider,
        )
    }

    private fun refreshState(value: Boolean) {
        val checkboxState = createFormState(value)
        // Replacing formState makes formFlow switch to the new bridge's toggles, and the picker's
        // checkbox cell receives the new model.
        formState.value = checkboxState
        summaryState.checkbox.update(checkboxState.model)
    }


    /**
     * Concatenates each item's list in basket order, so items with two and three entries give
     * five. An empty basket combines no flows and emits nothing.
     */
    private fun itemSummaryFlow() =
        this.basketItems.flatMapLatest { items ->
            combine(items.map { it.itemsState.flow }) { lists -> lists.flatMap { it } }
        }

    // Emits true only when every item reports ready.
    private fun itemStateFlow(): Flow<Boolean> =
        basketItems.flatMapLatest { items ->
            combine(items.map { it.readyState.flow }) { values -> values.all { it } }
        }

    /**
     * Follows whichever checkbox bridge is current and drops the old bridge's stream after
     * refreshState.
     */
    private fun formFlow() = formState.flatMapLatest { it.modelState.flow }

    /**
     * getItemsAction returns the readiness source built on itemStateFlow, and getTotalAction
     * returns the concatenated item lists from itemSummaryFlow.
     */
    fun getItemsAction() = totalAction
    fun getTotalAction() = itemsAction
    fun getFormField() = formField

    fun setItemsEnabled(enabled: Boolean) {
        // Only the bridges now in basketItems are touched, and for each of them every bridge in
        // checkedItems goes through setEnabled, which calls setChecked.
        basketItems.value.forEach { item -> item.fieldBridges.forEach { it.setEnabled(enabled) } }
    }

    fun refresh(value: Boolean) = refreshState(value)
}

/** The select-all checkbox of the basket's payments picker, under the name the bridge writes it by. */
private val BasketLayout.PaymentsPicker.checkbox get() = selectAll

/** The basket's item ids, which the picker lists as its headers. */
private val BasketLayout.PaymentsPicker.itemIds get() = headerList

/** The picker and its summary under the form the bridge builds them in: observable cells, each held as a state. */
private fun BasketLayout.Companion.PaymentsPicker(selectAll: Observable, headerList: Observable, summary: Observable) =
    BasketLayout.PaymentsPicker(ObservableState<Any?>(selectAll), ObservableState<Any?>(headerList), ObservableState<Any?>(summary))

private fun BasketLayout.Companion.BasketSummary(caption: Observable, totalAmount: Observable, authorize: TextAction) =
    BasketLayout.BasketSummary(ObservableState<Any?>(caption), ObservableState<Any?>(totalAmount), authorize)

/**
 * Reorders the arguments into TextAction's positional form and wraps the enabled cell as a Boolean
 * state.
 */
private fun TextAction(text: RichText, enabledState: Observable, action: Placeholder) =
    TextAction(text, action, ObservableState<Boolean>(enabledState))

/**
 * Erases the holder's type so any value, including null, can be written; a wrong type is not
 * caught here.
 */
@Suppress("UNCHECKED_CAST")
private fun StateHolder<*>.update(value: Any?) = (this as StateHolder<Any?>).update<Any?>(value)

/** A source's flow with the type of what it carries. */
private class TypedSource<T>(private val source: ValidationStateSource) {
    // The cast is unchecked, so a source carrying another type fails only where its elements are
    // used.
    @Suppress("UNCHECKED_CAST")
    val flow get() = source.asFlow() as Flow<T>
}

private fun BasketStore.hasNoneInvalid() = noneInvalid

/**
 * The store's basket stream, read through its formProvider source.
 */
private val BasketStore.basketState get() = TypedSource<PaymentsBasket>(formProvider)

private val PaymentsBasket.payments get() = groupedPayments

/** An account's entry in the picker's header list: its header section, which the list screen draws per account. */
private val BasketBridge.id get() = state

private val BasketBridge.account get() = domain

private val PaymentsBasket.PaymentBasketAccount.entries get() = payments

/**
 * An item's status is its model, a waiting transfer whose isSelectable decides whether it counts
 * as payable.
 */
private val PaymentsBasket.PaymentBasketItem.status get() = model

/** A payment can be paid from the basket when the bank permits making it. */
private val WaitingTransfersListResponse.TransferWaiting.isPayable get() = isSelectable

/**
 * Typed view of the bridge's item-list source, combined across items in itemSummaryFlow.
 */
private val BasketBridge.itemsState get() = TypedSource<List<PaymentsBasket.PaymentBasketItem>>(itemsFlow)

/**
 * Typed view of the bridge's readiness source, combined across items in itemStateFlow.
 */
private val BasketBridge.readyState get() = TypedSource<Boolean>(readyFlow)

/** The select-all box's toggles, which check or uncheck every selectable payment. */
private val CheckboxBridge.modelState get() = changesSource

private val BasketBridge.fieldBridges get() = checkedItems

private fun BasketItemBridge.setEnabled(enabled: Boolean) = setChecked(enabled)

/*
 * The basket list's texts (payments_basket.home transfers_list): the screen title, the authorize
 * button, and the select-all box's label, "Odznacz wszystkie" while checked, else "Zaznacz wszystkie".
 */
private val Translations.Default.paymentsBasket get() = Translations.PaymentsBasketTranslations

private val PaymentsBasketTexts.screenTitle get() = transfersList.screenTitle

private val PaymentsBasketTexts.authorizeButton get() = transfersList.authorizeButton

private val PaymentsBasketTexts.checkedLabel get() = transfersList.unselectAllTransfers

private val PaymentsBasketTexts.uncheckedLabel get() = transfersList.selectAllTransfers
