/*
 * Holds one mutable composable lambda that draws a shimmer placeholder row. On the left is a
 * weighted column of three stacked bars, 160dp, 80dp and 80dp wide. On the right are two
 * vertically centred bars, 80dp and 20dp wide. Every bar is paddingMedium tall, and the gaps
 * between bars come from the appSizes() spacing tokens. The lambda is a BoxScope extension, so it
 * can only be invoked inside a Box, and getLambda hands it out.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.appSizes
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object AccordionProgressBarSingletons {
  // Shimmer placeholder laid out like the accordion progress bar row.
  @JvmField
  var accordionProgressBarLambda: @Composable BoxScope.() -> Unit = {
    Row(
      modifier = Modifier.fillMaxWidth(),
      content = {
        Column(
          modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
          horizontalAlignment = Alignment.Start,
          content = {
            Shimmer(
              modifier = Modifier.requiredWidth(160.dp).requiredHeight(PaddingTokens.paddingMedium)
            )
            Spacer(
              modifier = Modifier.requiredHeight(appSizes().spacing.small)
            )
            Shimmer(
              modifier = Modifier.requiredWidth(80.dp).requiredHeight(PaddingTokens.paddingMedium)
            )
            Spacer(
              modifier = Modifier.requiredHeight(appSizes().spacing.small)
            )
            Shimmer(
              modifier = Modifier.requiredWidth(80.dp).requiredHeight(PaddingTokens.paddingMedium)
            )
          }
        )
        Spacer(
          modifier = Modifier.requiredWidth(appSizes().spacing.large)
        )
        Shimmer(
          modifier = Modifier.align(Alignment.CenterVertically).requiredWidth(80.dp).requiredHeight(PaddingTokens.paddingMedium)
        )
        Spacer(
          modifier = Modifier.requiredWidth(appSizes().spacing.medium)
        )
        Shimmer(
          modifier = Modifier.align(Alignment.CenterVertically).requiredWidth(20.dp).requiredHeight(PaddingTokens.paddingMedium)
        )
      }
    )
  }

  fun getLambda() = accordionProgressBarLambda
}
