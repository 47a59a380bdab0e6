/*
 * Holds the current basket in a state flow that a validation source observes. removePayment
 * replaces the value, and allPayments flattens whichever basket is current. noneInvalid and
 * anyInvalid reflect only the initial basket.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket.PaymentBasketAccount
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket.PaymentBasketItem

class BasketStore(paymentsBasket: PaymentsBasket) {

    private val stateFlow = MutableStateFlow(paymentsBasket)

    val formProvider = ValidationStateSource { stateFlow }

    // Evaluated once, against the basket given at construction
    val noneInvalid = allPayments.none { it.model.isInvalid }

    val anyInvalid = allPayments.any { it.model.isInvalid }

    val allPayments: List<PaymentBasketItem>
        get() = stateFlow.value.groupedPayments.flatMap(PaymentBasketAccount::payments)

    /**
     * Accounts left with no payments are dropped. For example, accounts A (p1, p2) and B (p3)
     * become just A after removing p3. If the id matches nothing, the new basket equals the old
     * one, and StateFlow does not emit.
     */
    fun removePayment(paymentId: String) {
        val basket = stateFlow.value

        val updatedBasket = basket.groupedPayments.map { account ->
            account.copy(payments = account.payments.filter { (model, _) ->
                model.id != paymentId
            })
        }.filter { account ->
            account.payments.isNotEmpty()
        }

        stateFlow.value = basket.copy(groupedPayments = updatedBasket)
    }

}
