/*
 * Draws a loading placeholder for an operations section: a header placeholder between two medium
 * spacers, one separator, then three shimmer lines stacked in the caller's column.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading

object CurrenciesOperationsSectionLambdas {
    /**
     * Only one separator is drawn, under the header; the shimmer lines have none between them.
     * Modifier.padding with one argument pads all four sides by the vertical medium value, and the
     * required size then applies inside that padding.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().vertical.medium))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().vertical.medium))
        Separators.StartingLeft()
        repeat(3) {
            // Each line is 150.dp wide and paddingMedium high.
            Shimmer(
                Modifier.padding(getPadding().vertical.medium)
                    .requiredHeight(PaddingTokens.paddingMedium)
                    .requiredWidth(150.dp)
            )
        }
    }
}
