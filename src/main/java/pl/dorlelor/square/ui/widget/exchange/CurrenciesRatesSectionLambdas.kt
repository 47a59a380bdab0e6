/*
 * Renders a rates section placeholder: a header placeholder followed by four rate rows.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators

object CurrenciesRatesSectionLambdas {
    val content: @Composable ColumnScope.() -> Unit = {
        HeaderLoading()
        repeat(4) { index ->
            if (index != 0) {
                // Skipped for index 0, so four rows get three separators, none above the first.
                Separators.StartingLeft()
            }
            ExchangeRateTabLoading()
            // Follows every row, the last included.
            Spacer(Modifier.height(getPadding().vertical.small))
        }
    }
}
