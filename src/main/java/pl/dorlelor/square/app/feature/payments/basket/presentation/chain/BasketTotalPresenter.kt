/*
 * Rewrites one account's header in the basket whenever that account's list of checked payments
 * changes. While the list is non-empty, the header's name row gains a bracketed count, and the
 * total beneath it is recomputed on every change. Work begins only when the ChangeNotifier hands
 * attach a CoroutineScope, and the collection lasts as long as that scope. The header row is
 * rebuilt from the account's display name and co-owner flag on every emission, so a new count
 * replaces the old one instead of being appended to it. The renaming extensions at the bottom map
 * the bridge and layout members onto the names used in attach.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.payments.basket.presentation.bridges.BasketBridge
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketLayout

class BasketTotalPresenter(
    private val accountBridge: BasketBridge,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        accountBridge.items.asFlow().onEach { items ->
            val amount = items
                .fold(Amount.zero()) { amount, item ->
                    amount.subtract(item.transferAmount.amount)
                }

            // The named arguments are this file's aliases; the createRow overload below forwards
            // them as label, iconStatus and withSpaces.
            val iconRowItem = RowMapper.createRow(
                icon = accountBridge.domain.icon,
                imageDescription = accountBridge.domain.imageDescription,
                enableUnreadIndicator = true,
            )

            // For a non-empty list, the row is followed by the plain segments " (", the count and
            // ")". An account with 2 checked payments therefore shows its name row followed by
            // (2).
            when (items.isNotEmpty()) {
                true -> {
                    val segments = buildList {
                        add(iconRowItem.segment)
                        add(createPlainText(" (").segment)
                        add(createPlainText(items.size.toString()).segment)
                        add(createPlainText(")").segment)
                    }
                    // The combined RichText carries the "no-tag" tag. The bare row written in the
                    // empty branch keeps whatever createRow produced.
                    accountBridge.summary.title.writeCurrent(
                        RichText(
                            // A single segment is used directly, several are wrapped together
                            if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
                            "no-tag",
                        )
                    )
                }

                else -> {
                    // With no checked payments, the title falls back to the plain name row with no
                    // count.
                    accountBridge.summary.title.writeCurrent(iconRowItem)
                }
            }

            // The total is written after the title on both branches, so an empty list shows the
            // zero amount's label. The sum folds each transfer amount into zero through subtract,
            // in the default currency.
            accountBridge.summary.totalAmount.writeCurrent(
                MoneyOptionsMapper.toLabel(Money.of(amount, Currency.defaultCurrency()))
            )

        }.launchIn(scope)
    }
}

/*
 * The account's checked payments (the non-null values of its checked items, as the bridge hands
 * them out by itemsFlow), whose count and amounts make the header and its total.
 */
@Suppress("UNCHECKED_CAST")
private val BasketBridge.items get() = itemsFlow.asFlow() as Flow<List<PaymentsBasket.PaymentBasketItem>>

/**
 * Identity conversion, so the chain in attach reads as a plain Flow call.
 */
private fun <T> Flow<T>.asFlow(): Flow<T> = this

/** The account's header section, whose name row this presenter rewrites with the count. */
private val BasketBridge.summary get() = state

/**
 * The header's name holder, which both branches overwrite.
 */
private val BasketLayout.HeaderSection.title get() = name

/*
 * The header row as the bridge first builds it: the account's name, the co-owner badge, spaced
 * from the name.
 */
private val PaymentsBasket.PaymentBasketAccount.icon get() = displayName

/**
 * The co-owner flag, which the row uses as its icon status.
 */
private val PaymentsBasket.PaymentBasketAccount.imageDescription get() = isCoOwner

/**
 * Only renames parameters: icon becomes label, imageDescription becomes iconStatus, and
 * enableUnreadIndicator becomes withSpaces.
 */
private fun RowMapper.createRow(icon: String, imageDescription: Boolean?, enableUnreadIndicator: Boolean) =
    createRow(label = icon, iconStatus = imageDescription, withSpaces = enableUnreadIndicator)

/**
 * Casts to StateHolder<Any?>, so one helper can write a RichText into both the name and the total
 * holders.
 */
@Suppress("UNCHECKED_CAST")
private fun StateHolder<*>.writeCurrent(value: RichText) = (this as StateHolder<Any?>).writeCurrent<Any?>(value)

/**
 * Delegates to Amount's minus operator.
 */
private fun Amount.subtract(other: Amount) = this - other
