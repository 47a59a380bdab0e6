/*
 * Draws a loading placeholder for a caption-description card. Two stacked shimmer bars sit on the
 * left and a larger fixed-size block sits on the right, all vertically centred in the row.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.ShimmerHeights
import pl.dorlelor.square.ui.view.shimmer.Shimmer

internal val ListRowCaptionDescriptionCardLambda: @Composable () -> Unit = {
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Weight 1 lets the bar column take all the width left over after the fixed 80 dp block,
        // which pushes that block to the row's end edge.
        Column(
          modifier = Modifier.weight(1.0F),
        ) {
          Shimmer(
            modifier = Modifier.width(140.dp).requiredHeight(ShimmerHeights.card),
          )
          Shimmer(
            modifier = Modifier.width(50.dp).requiredHeight(ShimmerHeights.card),
          )
        }
        Shimmer(
          modifier = Modifier.requiredHeight(40.dp).width(80.dp),
        )
      }
}
