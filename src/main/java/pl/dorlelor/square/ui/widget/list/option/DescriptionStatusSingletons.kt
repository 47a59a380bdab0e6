/*
 * Holds one shared composable lambda, run inside a BoxScope, that draws a loading placeholder
 * built only from shimmer shapes. Because it is a property of an object, every caller gets the
 * same lambda instance.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object DescriptionStatusSingletons {
    // Loading placeholder: two stacked shimmer lines followed by a small square shimmer.
    val content: @Composable BoxScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives this column all the width left after the spacer and the fixed 18.dp
            // square, so the square stays at the right edge.
            Column(Modifier.weight(1f)) {
                // requiredHeight keeps 50.dp even when the parent offers less height.
                Shimmer(Modifier.fillMaxWidth().requiredHeight(50.dp))
                Spacer(Modifier.height(getPadding().spacings.itemSpacing))
                // The short second line is a fixed 62.dp wide, so it does not stretch with the
                // row.
                Shimmer(Modifier.requiredWidth(62.dp).requiredHeight(PaddingTokens.paddingMedium))
            }
            Spacer(Modifier.width(getPadding().spacings.iconSpacing))
            Shimmer(Modifier.requiredSize(18.dp))
        }
    }
}
