/*
 * Stores each Content function as a reusable composable value; lambda4, lambda3 and lambda2 nest
 * in that order, from pager column to card to rows.
 */
package pl.dorlelor.square.app.screen.payments.transfer.basket.details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object PaymentBasketDetailScreenLambdas {
    /**
     * Has no ColumnScope receiver, unlike the other three.
     */
    val lambda1: @Composable () -> Unit = { PaymentBasketDetailScreenLambda1.Content() }

    val lambda2: @Composable ColumnScope.() -> Unit = { PaymentBasketDetailScreenLambda2.Content(this) }

    val lambda3: @Composable ColumnScope.() -> Unit = { PaymentBasketDetailScreenLambda3.Content(this) }

    val lambda4: @Composable ColumnScope.() -> Unit = { PaymentBasketDetailScreenLambda4.Content(this) }
}
