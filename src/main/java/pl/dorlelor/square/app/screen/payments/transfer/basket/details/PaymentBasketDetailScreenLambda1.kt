/*
 * Draws PaymentBasketDetailLoading with no arguments; PaymentBasketDetailScreenLambdas.lambda1
 * wraps this call as a value.
 */
package pl.dorlelor.square.app.screen.payments.transfer.basket.details

import androidx.compose.runtime.Composable

internal object PaymentBasketDetailScreenLambda1 {
    @Composable
    fun Content() {
        PaymentBasketDetailLoading()
    }
}
