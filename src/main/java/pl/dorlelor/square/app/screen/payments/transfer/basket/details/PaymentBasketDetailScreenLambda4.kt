/*
 * Outermost step of the placeholder chain: a PagerContentColumn whose content is lambda3, which
 * puts a SectionCard around lambda2's three loading rows.
 */
package pl.dorlelor.square.app.screen.payments.transfer.basket.details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn

internal object PaymentBasketDetailScreenLambda4 {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun Content(fullColumnSkeleton: ColumnScope) {
        PagerContentColumn(
            content = PaymentBasketDetailScreenLambdas.lambda3
        )
    }
}
