package pl.dorlelor.square.app.feature.payments.basket.presentation.bridges

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.span
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketAction
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketLayout
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketMapper
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

class BasketItemBridge(
    val domain: PaymentsBasket.PaymentBasketItem,
    private val checked: Boolean,
    private val testTagPart: RichText,
    private val index: Int,
    private val scopeProvider: ChangeNotifier,
) {

    /**
     * With no replay, new collectors never see an old toggle. With one buffered slot and
     * DROP_OLDEST, tryEmit from the click callback never fails, and rapid taps keep only the
     * newest one.
     */
    private val changes = MutableSharedFlow<Any>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * setChecked emits the item's model rather than the new boolean.
     */
    private val formBridge = CheckboxBridge<PaymentsBasket.PaymentBasketItem>(
        domain = domain,
        changes = changes,
        buildModel = { item ->
            ToggleSwitchItem(
                checked = checked,
                setChecked = { changes.tryEmit(item.model) },
                testTag = testTagPart
                    .withSuffix(index = index)
                    .tag,
            )
        },
        scopeProvider = scopeProvider,
    )

    /**
     * The cast relies on buildModel always producing a ToggleSwitchItem.
     */
    val viewState = BasketLayout.PaymentItemModel(
        leadingButton = if (domain.model.isSelectable) formBridge.model as ToggleSwitchItem else null,
        cancelAction = BasketAction.CancelAction(domain.model),
        detailsAction = BasketAction.DetailsAction(domain.model),
        isCooperatorVisible = domain.model.hasCooperator,
        item = StatusCard(
            id = testTagPart
                .withSuffix(index = index)
                .tag,
            title = BasketMapper.mapCategory(domain.category),
            amount = MoneyOptionsMapper.toLabel(domain.transferAmount),
            caption = span(domain.recipientName),
            description = span(domain.title),
        ),
    )

    val formField = formBridge.checkedSource

    /**
     * For non-selectable items leadingButton is null, so this does nothing.
     */
    fun setChecked(value: Boolean) {
        viewState.leadingButton?.isChecked?.writeCurrent(value)
    }
}

/**
 * The item's checkbox bridge. Its toggle flow carries the payment's model, which the bridge only
 * counts, as the generic CheckboxBridge form does.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> CheckboxBridge(
    domain: T,
    changes: MutableSharedFlow<Any>,
    buildModel: (T) -> SelectionItem,
    scopeProvider: ChangeNotifier,
) = CheckboxBridge(domain, changes as MutableSharedFlow<Placeholder>, true, { buildModel(it as T) }, scopeProvider)

/** The item's switch: its start state, its click, and the tag its accessibility texts carry. */
private fun ToggleSwitchItem(checked: Boolean, setChecked: () -> Unit, testTag: String) = ToggleSwitchItem(
    isChecked = FlowFactory.createReadOnlyValue(checked),
    descriptor = AccessibilityProvider.fromTag(testTag),
    toggle = setChecked,
)

/** The card's tag, built from the account's tag and the item's index. */
private fun StatusCard(id: String, title: RichText, amount: RichText, caption: RichText, description: RichText) =
    StatusCard(caption = caption, title = title, description = description, amount = amount, testTag = id)

private fun BasketMapper.mapCategory(category: TransactionCategory) = category.mapCategoryLabel()

/**
 * A payment's row. The basket presenter answers CancelAction with the payment's details and
 * DetailsAction with the delete dialog, so the click carries the first and the swipe the second.
 * The row starts selected when its toggle starts checked. The layout has no co-owner badge, so
 * isCooperatorVisible is not shown.
 */
@Suppress("UNUSED_PARAMETER")
private fun BasketLayout.Companion.PaymentItemModel(
    leadingButton: ToggleSwitchItem?,
    cancelAction: BasketAction,
    detailsAction: BasketAction,
    isCooperatorVisible: Boolean,
    item: StatusCard,
) = BasketLayout.PaymentItemModel(
    clickId = cancelAction,
    swipeId = detailsAction,
    leadingButton = leadingButton,
    selected = leadingButton?.isChecked?.getCurrent() == true,
    item = item,
)

/** The payment is made from a co-owned account: the co-owner flag the basket's account rows show. */
private val WaitingTransfersListResponse.TransferWaiting.hasCooperator: Boolean
    get() = remitter?.isCoOwner == true
