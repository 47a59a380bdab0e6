/*
 * Wraps lambda2's placeholder rows in a SectionCard; lambda3 exposes this so PagerContentColumn in
 * PaymentBasketDetailScreenLambda4 can nest the card.
 */
package pl.dorlelor.square.app.screen.payments.transfer.basket.details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.SectionCard

internal object PaymentBasketDetailScreenLambda3 {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun Content(pagerContentColumn: ColumnScope) {
        SectionCard(
            PaymentBasketDetailScreenLambdas.lambda2
        )
    }
}
