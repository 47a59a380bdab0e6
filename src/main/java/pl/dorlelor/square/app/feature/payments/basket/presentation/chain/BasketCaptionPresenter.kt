/*
 * Keeps the basket's summary section in step with the selected payments. Each list the main bridge
 * emits sets three things: the authorize button's enabled flag, the formatted total and the
 * caption. Collection starts only when the ChangeNotifier hands attach a CoroutineScope, and it
 * runs for as long as that scope lives. The summary is read again on each emission, so nothing is
 * written while it is null. The private extensions below only rename or cast the bridge, layout
 * and translation members the presenter reads.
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
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.basket.presentation.bridges.BasketMainBridge
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.currentValue
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketLayout
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketTranslations as PaymentsBasketTexts

class BasketCaptionPresenter(
    private val mainBridge: BasketMainBridge,
    scopeProvider: ChangeNotifier
) {

    init {
        // attach is passed by reference, so each time the notifier calls back with a scope another
        // collection is launched in it. The presenter keeps no scope of its own.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // The summary is read inside onEach rather than once up front. A summary that appears
        // later is therefore picked up, but only on the next items emission. A list emitted while
        // the summary is null is dropped and is not replayed.
        mainBridge
            .items
            .asFlow()
            .onEach { items ->
                mainBridge.summaryState.content
                    .currentValue()?.let { summary ->
                        summary
                            .authorize.enabled
                            .writeCurrent(items.isNotEmpty())

                        // The total is rebuilt from the whole list on every emission. Each item's
                        // transfer amount is folded into a zero start through subtract, and the
                        // result is labelled in the default currency. An empty list yields the
                        // zero amount's label.
                        summary.totalAmount
                            .writeCurrent(
                                MoneyOptionsMapper.toLabel(
                                    Money.of(
                                        items
                                            .fold(Amount.zero()) { amount, item ->
                                                amount.subtract(item.transferAmount.amount)
                                            },
                                        Currency.defaultCurrency()
                                    )
                                )
                            )

                        // Empty and non-empty lists take different translation entries, and only
                        // the non-empty one receives the count. For example, three selected items
                        // pass 3 to itemsCaption.
                        when {
                            items.isEmpty() -> {
                                summary
                                    .caption
                                    .writeCurrent(
                                        Translations.PaymentsBasketTranslations.payments.basket.emptyCaption
                                    )
                            }

                            else -> {
                                summary
                                    .caption
                                    .writeCurrent(
                                        Translations.PaymentsBasketTranslations.payments.basket.itemsCaption(items.size)
                                    )
                            }
                        }
                    }
            }
            .launchIn(scope)
    }
}

/*
 * The selected payments across all accounts (each checked item's payment, as the bridge hands them
 * out by getTotalAction()), whose count and amounts make the caption and the total.
 */
@Suppress("UNCHECKED_CAST")
private val BasketMainBridge.items get() = getTotalAction().asFlow() as Flow<List<PaymentsBasket.PaymentBasketItem>>

/**
 * Identity conversion, so the chain above reads as a plain Flow call on the bridge's source.
 */
private fun <T> Flow<T>.asFlow(): Flow<T> = this

/** The picker's summary section: its caption, its total and its authorize button (null while hidden). */
@Suppress("UNCHECKED_CAST")
private val BasketLayout.PaymentsPicker.content get() = summary as StateHolder<BasketLayout.BasketSummary?>

/**
 * Alias for the authorize button's isEnabled holder, which the presenter writes with
 * items.isNotEmpty().
 */
private val TextAction.enabled get() = isEnabled

/**
 * Casts any holder to StateHolder<Any?>, so one helper can write a RichText into both the caption
 * and the total holders without naming their element types.
 */
@Suppress("UNCHECKED_CAST")
private fun StateHolder<*>.writeCurrent(value: RichText) = (this as StateHolder<Any?>).writeCurrent<Any?>(value)

/*
 * The basket list's summary captions (payments_basket.home transfers_list): "Nie wybrałeś jeszcze
 * płatności" for an empty selection, else "{{count}} płatności na łączną kwotę:" by count.
 */
private val Translations.PaymentsBasketTranslations.payments get() = this

private val PaymentsBasketTexts.emptyCaption get() = transfersList.summaryCaptionEmptySelection

private fun PaymentsBasketTexts.itemsCaption(count: Int) = transfersList.getSummaryCaptionSelectedTransfers(count)

/**
 * Delegates to Amount's minus operator.
 */
private fun Amount.subtract(other: Amount) = this - other
