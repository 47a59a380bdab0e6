/*
 * Renders an AccordionAmountItem as a row and provides a loading placeholder. The item's title and
 * subtitle sit in a weighted text column on the left, and its amount sits on the right at its
 * natural width. HarmoAccordionLoading takes no parameters and draws shimmer bars inside a
 * ScreenComponent in a similar two-sided arrangement. Both functions build their spacing from
 * appSizes() tokens and their bar heights from PaddingTokens.paddingMedium, so the placeholder
 * follows the same size tokens as the rest of the UI.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header

import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.accordion.AccordionAmountItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.appSizes
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Inside the Row and Column lambdas, plain `this` is the layout scope, so the item's fields are
 * reached through this@Widget. The title is ellipsised on overflow and the amount is limited to
 * MaxLinesOption.SINGLE.
 */
@Composable
fun AccordionAmountItem.Widget() {
  // weight(1f) makes the text column take only the width left after the spacer and the amount are
  // measured, so a long title shrinks instead of pushing the amount out of the row.
  Row(
    content = {
      Column(
        modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
        content = {
          SegmentedText(
            text = this@Widget.title,
            overflow = TextOverflow.Ellipsis,
            style = AppTheme2.typography.title
          )
          SegmentedText(
            text = this@Widget.subtitle,
            style = AppTheme2.typography.caption
          )
        }
      )
      Spacer(
        modifier = Modifier.requiredWidth(appSizes().spacing.large)
      )
      SegmentedText(
        text = this@Widget.amount,
        modifier = Modifier.align(Alignment.CenterVertically),
        maxLines = MaxLinesOption.SINGLE,
        style = AppTheme2.typography.amount
      )
    }
  )
}

/**
 * SpaceBetween pushes the two-bar column to the start and the bar pair to the end. These bars use
 * width rather than requiredWidth, so tight parent constraints can narrow them. The last bar is
 * square, with paddingMedium on both sides.
 */
@Composable
fun HarmoAccordionLoading() {
  // Shimmer placeholder shown in place of the accordion header.
  ScreenComponent(
    content = {
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        content = {
          Column(
            content = {
              Shimmer(
                modifier = Modifier.width(80.dp).requiredHeight(PaddingTokens.paddingMedium)
              )
              Spacer(
                modifier = Modifier.height(appSizes().spacing.small)
              )
              Shimmer(
                modifier = Modifier.width(80.dp).requiredHeight(PaddingTokens.paddingMedium)
              )
            }
          )
          Row(
            content = {
              Shimmer(
                modifier = Modifier.width(80.dp).requiredHeight(PaddingTokens.paddingMedium)
              )
              Spacer(
                modifier = Modifier.width(appSizes().spacing.medium)
              )
              Shimmer(
                modifier = Modifier.width(PaddingTokens.paddingMedium).requiredHeight(PaddingTokens.paddingMedium)
              )
            }
          )
        }
      )
    }
  )
}
