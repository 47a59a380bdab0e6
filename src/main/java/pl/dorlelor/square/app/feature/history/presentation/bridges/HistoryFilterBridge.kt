/*
 * Builds the history-filter section for one product: a toggle for the product, one child bridge
 * for each of its cards, and a combined stream of their form values. A tap on the toggle emits the
 * product into a one-slot shared flow, which is handed to the CheckboxBridge as its toggle
 * channel. The card bridges get the same filters, notifier and product index as the toggle.
 * Properties initialise top to bottom, so `entries` and `productState` must stay declared above
 * `formSection`, because `productSection()` reads both of them.
 */
package pl.dorlelor.square.app.feature.history.presentation.bridges

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createIbanText
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.widget.CheckboxItemPair
import pl.dorlelor.square.app.widget.ContentBlock
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.ValidatedSelection
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

class HistoryFilterBridge(
    val product: ProductItem,
    val filters: TransactionHistoryRequest.Filters?,
    private val label: String?,
    private val productIndex: Int,
    private val scopeProvider: ChangeNotifier,
    private val forceSelectable: Boolean,
) {

    /**
     * One extra buffer slot with DROP_OLDEST means `tryEmit` never fails or suspends. If taps
     * arrive faster than they are collected, only the newest product is kept.
     */
    private val checkedProductEvent = MutableSharedFlow<ProductItem>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Creates one child bridge per card. It is given the card's position within this product as
     * well as `productIndex`. A product with no cards gives an empty list, so its section has no
     * card widgets.
     */
    val entries: List<HistoryFiltersBridge> = product.cards.mapIndexed { index, card ->
        HistoryFiltersBridge(card, filters, scopeProvider, forceSelectable, productIndex, index)
    }

    /**
     * Inside the factory, `product` is the factory argument, while the filter lookup uses the
     * bridge's own product through `this@`. The toggle starts checked only when the product is
     * already in the filters or `forceSelectable` is set, and the product also has the permission.
     * Example: with `filters` null and `forceSelectable` false, the toggle starts unchecked.
     * `enabled` depends on the permission alone, and `productIndex` 2 gives the tag
     * `transaction_history_filters.product_2`.
     */
    private val productState = CheckboxBridge(product, checkedProductEvent, itemFactory = { product ->
        // A product is preselected when the current filters already contain this bridge's product.
        val hasFilters = filters?.productIds?.find { it.code == this@HistoryFilterBridge.product.code } != null
        val selectable = (hasFilters || forceSelectable)
                && (product.hasPermission(ActionType.SELECTABLE_IN_HISTORY_FILTER))
        val checked = selectable
        val text = "transaction_history_filters.product_${productIndex}"
        ToggleSwitchItem(
            checked = checked,
            text = text,
            enabled = product.hasPermission(ActionType.SELECTABLE_IN_HISTORY_FILTER),
            action = { checkedProductEvent.tryEmit(product) }
        )
    }, scopeProvider = scopeProvider)

    val formView: ValueFlowSource = productState.changesSource

    val formFlow: ValidationStateSource = object : ValidationStateSource {
        // Emits the values of all card entries together with the latest checked product.
        override fun getValidationState(): Flow<List<Any?>> {
            // Each new checked product cancels the previous combination and starts a new one.
            val checkedFlow = productState.checkedSource.valueFlow
            val entryFlows = entries.map { it.form.valueFlow }
            return checkedFlow
                .flatMapLatest { checkedProduct ->
                    val flows: List<Flow<Any?>> = entryFlows + flowOf(checkedProduct)
                    // `combine` emits only after every card flow has produced a value. The list
                    // holds the card values in `entries` order with the checked product last; two
                    // cards give `[card0, card1, product]`.
                    combine(flows) { it.toList() }
                }
        }
    }

    val formSection: ValidatedSelection.ItemSection = productSection()
    private fun productSection(): ValidatedSelection.ItemSection {
        // This cast throws ClassCastException if the model is anything other than a
        // ToggleSwitchItem.
        val formModel = productState.model as ToggleSwitchItem
        // The funds line is omitted when `availableFunds` is null. The account number is formatted
        // before being turned into IBAN text. The empty content description becomes the block's
        // test tag.
        val contentBlock = ContentBlock(
            header = RowMapper.createRow(product.label, product.isCoOwner, true),
            details = product.availableFunds?.let { MoneyOptionsMapper.toLabel(it) },
            footnote = AccountNumberFormatter.format(product.accountNumber).createIbanText(),
            contentDescription = ""
        )
        // The card widgets are placed under the toggle/block pair in the same order as `entries`.
        return ValidatedSelection.ItemSection(CheckboxItemPair(formModel, contentBlock), entries.map { it.widget })
    }
}

// The bridge, toggle and block under the argument names this bridge passes; each hands them on under the declaration's own names.

/** The product's bridge over its typed toggle channel (the bridge only collects it: each emission is a toggle). */
@Suppress("UNCHECKED_CAST")
private fun <T> CheckboxBridge(value: T, userToggle: MutableSharedFlow<T>, itemFactory: (T) -> SelectionItem, scopeProvider: ChangeNotifier) =
    CheckboxBridge(value, userToggle as MutableSharedFlow<Placeholder>, true, { itemFactory(it as T) }, scopeProvider)

/** The product's toggle; text is its test tag. */
private fun ToggleSwitchItem(checked: Boolean, text: String, enabled: Boolean, action: () -> Unit) =
    ToggleSwitchItem(isChecked = checked, toggle = action, testTag = text, isEnabled = enabled)

/** The product's block: its name (with the co-owner badge), its funds, its number under them. */
private fun ContentBlock(header: RichText, details: RichText?, footnote: RichText, contentDescription: String) =
    ContentBlock(title = header, subtitle = details, description = footnote, testTag = contentDescription)
