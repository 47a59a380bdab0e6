package pl.dorlelor.square.app.feature.payments.basket.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketLayout
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketStore
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketAction
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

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
