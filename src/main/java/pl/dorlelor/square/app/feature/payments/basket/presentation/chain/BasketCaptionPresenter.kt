package pl.dorlelor.square.app.feature.payments.basket.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.basket.presentation.bridges.BasketMainBridge
import pl.dorlelor.square.lib.translations.Translations

/**
 * Derives the authorize state, the total and the caption of the summary from the main bridge's
 * items.
 */
class BasketCaptionPresenter(
    private val mainBridge: BasketMainBridge,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        mainBridge
            .items
            .asFlow()
            .onEach { items ->
                mainBridge.summaryState.content
                    .currentValue()?.let { summary ->
                        summary
                            .authorize.enabled
                            .writeCurrent(items.isNotEmpty())

                        // Same rule as the basket total: zero minus each transfer amount in the
                        // default currency, so 10 and 5 give -15.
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

                        // An empty list gets its own caption; otherwise the caption is built from
                        // the item count.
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
