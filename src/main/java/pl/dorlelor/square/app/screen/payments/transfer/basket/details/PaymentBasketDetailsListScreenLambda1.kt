/*
 * Draws PaymentBasketDetailLoading with no arguments, the same call the detail screen's lambda1
 * makes.
 */
package pl.dorlelor.square.app.screen.payments.transfer.basket.details

import androidx.compose.runtime.Composable

internal object PaymentBasketDetailsListScreenLambda1 {
    @Composable
    fun Content() {
        PaymentBasketDetailLoading()
    }
}
