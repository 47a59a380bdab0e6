/*
 * Builds one card's checkbox row in the history filter form. The row's toggle starts checked from
 * the incoming filters. Tapping it emits the card into a one-slot flow that the CheckboxBridge
 * collects. The widget pairs that toggle with a row showing the card's name and number. The form
 * exposes the bridge's checked source. The private helpers at the end only map argument names onto
 * the widget and bridge constructors.
 */
package pl.dorlelor.square.app.feature.history.presentation.bridges

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.CheckboxRow
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

/**
 * productIndex and cardIndex are used only to build the test ids, which are shared by the toggle
 * and the row.
 */
class HistoryFiltersBridge(
    val card: Card,
    filters: TransactionHistoryRequest.Filters?,
    scopeProvider: ChangeNotifier,
    isOnlyProductSelected: Boolean,
    productIndex: Int,
    cardIndex: Int,
) {
    /**
     * One extra buffer slot with DROP_OLDEST makes tryEmit always succeed without suspending. If
     * two toggles arrive before the bridge collects, only the newer card stays buffered.
     */
    private val flow = MutableSharedFlow<Card>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * The toggle is checked when the filters list a card whose code equals this card's code, or
     * when isOnlyProductSelected is true. For example, with cardIds holding codes A and B, the
     * card with code B starts checked. With null filters or null cardIds, only
     * isOnlyProductSelected decides.
     */
    private val formBridge = CheckboxBridge(
        model = card,
        valueFlow = flow,
        modelFactory = { item: Card ->
            ToggleSwitchItem(
                checked = filters?.cardIds?.firstOrNull { selectedCard ->
                    selectedCard.code == card.code
                } != null || isOnlyProductSelected,
                action = { flow.tryEmit(item) },
                testId = "transaction_history_filters.product_${productIndex}_card_${cardIndex}",
            )
        },
        changeNotifier = scopeProvider,
    )

    /**
     * The cast expects the bridge's model to be the ToggleSwitchItem built by modelFactory.
     */
    val widget = CheckboxRow(
        model = formBridge.model as ToggleSwitchItem,
        content = MultiTitleRow(
            topTitle = null,
            title = createPlainText(card.name),
            note = createPlainText(card.cardNumber),
            testId = "transaction_history_filters.product_${productIndex}_card_${cardIndex}",
        ),
    )
    val form = formBridge.checkedSource
}

// The bridge, toggle and row under the argument names this bridge passes; each hands them on under the declaration's own names.

/** A card's bridge over its typed toggle channel (the bridge only collects it: each emission is a toggle). */
@Suppress("UNCHECKED_CAST")
private fun <T> CheckboxBridge(model: T, valueFlow: MutableSharedFlow<T>, modelFactory: (T) -> SelectionItem, changeNotifier: ChangeNotifier) =
    CheckboxBridge(model, valueFlow as MutableSharedFlow<Placeholder>, true, { modelFactory(it as T) }, changeNotifier)

/**
 * Maps checked to isChecked, action to toggle and testId to testTag.
 */
private fun ToggleSwitchItem(checked: Boolean, action: () -> Unit, testId: String) =
    ToggleSwitchItem(isChecked = checked, toggle = action, testTag = testId)

/**
 * Passes the toggle as the row's checkbox and the card row as its item.
 */
private fun CheckboxRow(model: ToggleSwitchItem, content: MultiTitleRow) = CheckboxRow(checkbox = model, item = content)

/** The card's row: its name over its number. */
private fun MultiTitleRow(topTitle: RichText?, title: RichText, note: RichText, testId: String) =
    MultiTitleRow(caption = topTitle, title = title, subtitle = note, testTag = testId)
