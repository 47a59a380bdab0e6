/*
 * Exposes the list screen's single loading composable as a value that needs no ColumnScope
 * receiver.
 */
package pl.dorlelor.square.app.screen.payments.transfer.basket.details

import androidx.compose.runtime.Composable

internal object PaymentBasketDetailsListScreenLambdas {
    val lambda1: @Composable () -> Unit = { PaymentBasketDetailsListScreenLambda1.Content() }
}
