package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.input.amount.AmountWithCurrencyInputLoading

object BuySellSectionLambdas {
    /**
     * Body of one buy/sell card placeholder: a box aligned TopStart around the amount input
     * placeholder.
     */
    val lambda1: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier.padding(
                horizontal = getPadding().horizontal.medium,
                vertical = getPadding().vertical.medium
            ),
            contentAlignment = Alignment.TopStart,
        ) {
            AmountWithCurrencyInputLoading()
        }
    }

    /**
     * Same box layout as lambda1, so each card keeps its own instance.
     */
    val lambda2: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier.padding(
                horizontal = getPadding().horizontal.medium,
                vertical = getPadding().vertical.medium
            ),
            contentAlignment = Alignment.TopStart,
        ) {
            AmountWithCurrencyInputLoading()
        }
    }
}
