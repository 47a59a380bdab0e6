package pl.dorlelor.square.app.feature.payments.basket.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketLayout
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketStore
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketAction
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket
import pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketTranslations as PaymentsBasketTexts

/**
 * Shows the basket warning while any payment is zero or while warningEnabled is set; otherwise
 * writes null to clear it.
 */
class BasketWarningPresenter(
    private val model: BasketLayout,
    private val paymentsDataSource: BasketStore,
    scopeProvider: ChangeNotifier,
    private val warningEnabled: Boolean
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        paymentsDataSource.basket
            .asFlow()
            .onEach { basket ->
                val hasInvalidPayment = basket
                    .groupedPayments
                    .map { it.payments }
                    .flatten()
                    .any { it.model.isZero }

                model.noneInvalid.writeCurrent(
                    when {
                        // warningEnabled forces the warning even when every payment is non-zero.
                        hasInvalidPayment || warningEnabled -> {
                            TextAction(
                                Translations.PaymentsBasketTranslations.payments.basket.warning,
                                action = BasketAction.IdleAction,
                            )
                        }

                        else -> null
                    },
                )
            }
            .launchIn(scope)
    }
}

/** The store's basket as it changes (removals included), which the store hands out as formProvider. */
@Suppress("UNCHECKED_CAST")
private val BasketStore.basket get() = formProvider.asFlow() as Flow<PaymentsBasket>

private fun <T> Flow<T>.asFlow(): Flow<T> = this

/*
 * The layout's button cell, which holds null while the button is hidden. The summary factory fills
 * it first under the same rule (a zero payment) with the same IdleAction and the authorize label,
 * and this presenter keeps it current, so the text it writes is that label.
 */
private val BasketLayout.noneInvalid get() = newTransferButton

@Suppress("UNCHECKED_CAST")
private fun StateHolder<*>.writeCurrent(value: TextAction?) = (this as StateHolder<Any?>).writeCurrent<Any?>(value)

private val Translations.PaymentsBasketTranslations.payments get() = this

private val PaymentsBasketTexts.warning get() = summary.authorizeLabel
