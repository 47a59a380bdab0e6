/*
 * Renders a caption-and-amounts list row and a shimmer placeholder shaped like it for while data
 * loads. ListRowCaptionAmountBigAmountSmall stacks two or three RichText lines inside ListRowBox
 * in caption, big-amount and small-amount styles. renderCaptionAmountLoading mirrors that stack
 * with fixed-width shimmer bars whose heights come from PaddingTokens, and the third bar depends
 * on a flag.
 */
package pl.dorlelor.square.ui.widget.list.row

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
fun ListRowCaptionAmountBigAmountSmall(
    firstRow: RichText,
    secondRow: RichText,
    thirdRow: RichText? = null,
) {
    // ListRowBox adds the small start inset and full width, so the Column only orders the lines.
    ListRowBox {
        Column {
            SegmentedText(
                text = firstRow,
                style = AppTheme2.typography.caption,
            )
            SegmentedText(
                text = secondRow,
                style = AppTheme2.typography.amountBig,
            )
            // With thirdRow null the row ends after the amount; no space is kept for the missing
            // line.
            if (thirdRow != null) {
                SegmentedText(
                    text = thirdRow,
                    style = AppTheme2.typography.amountSmall,
                )
            }
        }
    }
}

@Composable
fun renderCaptionAmountLoading(showThirdRow: Boolean = true) {
    // This placeholder does not use ListRowBox; it pads itself with the large horizontal token and
    // the small vertical spacing token.
    Column(
        Modifier
            .padding(
                vertical = dimens().spacing.small,
                horizontal = dimens().padding.large,
            )
            .fillMaxWidth(),
    ) {
        // requiredHeight keeps each bar at text-line height even if the parent's constraints are
        // tighter.
        Shimmer(
            Modifier
                .requiredHeight(PaddingTokens.textHeight)
                .width(80.dp),
        )
        Shimmer(
            Modifier
                .requiredHeight(PaddingTokens.bigTextHeight)
                .width(150.dp),
        )
        // showThirdRow defaults to true, so a row built without thirdRow needs false passed here
        // to match its height.
        if (showThirdRow) {
            Shimmer(
                Modifier
                    .requiredHeight(PaddingTokens.textHeight)
                    .width(100.dp),
            )
        }
    }
}
