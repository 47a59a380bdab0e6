/*
 * Provides one shared composable lambda that draws a loading placeholder for a list option row. A
 * 40dp-tall row holds a 40dp square shimmer and two stacked bar shimmers on the left, with a small
 * shimmer at the trailing edge.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.squareTheme
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object OptionSingletons {

  /** Shimmer placeholder for a list option with initials. */
  val shimmerOptionContent: @Composable () -> Unit = {
    Row(
        modifier = Modifier.height(40.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
      // Weight 1f gives this group all the width the trailing box leaves, so the trailing shimmer
      // stays at the right edge.
      Row(
          modifier = Modifier.weight(1f),
          verticalAlignment = Alignment.CenterVertically,
      ) {
        Shimmer(
            modifier = Modifier.size(40.dp),
        )

        Spacer(
            modifier = Modifier.width(squareTheme().spacing.medium),
        )

        Column {
          // The bars stand in for two text lines: 160dp and 80dp wide, so the second is half as
          // long.
          Shimmer(
              modifier = Modifier
                  .width(160.dp)
                  .height(Dimens.paddingMedium),
          )
          Spacer(modifier = Modifier.height(5.dp))
          Shimmer(
              modifier = Modifier
                  .width(80.dp)
                  .height(Dimens.paddingMedium),
          )
        }
      }

      // fillMaxHeight takes the full 40dp row height, so the 18dp shimmer sits centered with 11dp
      // above and below.
      Box(
          modifier = Modifier.fillMaxHeight(),
          contentAlignment = Alignment.Center,
      ) {
        Shimmer(
            modifier = Modifier.size(18.dp),
        )
      }
    }
  }
}
