/*
 * Builds a current rate placeholder card: three fixed-size shimmer lines in a padded, full-width
 * column, wrapped in ComponentCard for use inside a Box.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object CurrentRateSectionLambdas {
    /**
     * Card content is a top-arranged, start-aligned column of three shimmer lines with a small
     * spacer before the last.
     */
    val cardContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = getPadding().horizontal.medium,
                vertical = getPadding().vertical.medium
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // requiredHeight and requiredWidth force these sizes even when the incoming
            // constraints differ, so the lines keep their widths on any screen.
            Shimmer(Modifier.requiredHeight(PaddingTokens.paddingMedium).requiredWidth(70.dp))
            // Taller than the other two lines, using paddingXLarge as its height.
            Shimmer(Modifier.requiredHeight(PaddingTokens.paddingXLarge).requiredWidth(160.dp))
            // Only gap in the column; the first two lines touch.
            Spacer(Modifier.height(getPadding().vertical.small))
            Shimmer(Modifier.requiredHeight(PaddingTokens.paddingMedium).requiredWidth(140.dp))
        }
    }

    /**
     * Has a BoxScope receiver but does not use it; it only passes cardContent as the content of
     * ComponentCard.
     */
    val card: @Composable BoxScope.() -> Unit = {
        ComponentCard(content = cardContent)
    }
}
