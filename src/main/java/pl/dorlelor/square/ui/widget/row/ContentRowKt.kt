/*
 * Builds a loading skeleton for a content row from shimmer shapes: an icon circle, two stacked
 * text bars in a column that takes the free width, and a fixed-width trailing bar. It takes no
 * input, so every caller gets the same skeleton.
 */
package pl.dorlelor.square.ui.widget.row

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
internal fun ContentRowLoading() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimens().screenPadding.medium, vertical = dimens().spacing.small)
    ) {
        // A RowDimens.rowHeight square clipped to CircleShape, so the icon slot sets the row's
        // height; its end padding spaces it from the text.
        Shimmer(
            modifier = Modifier
                .padding(end = dimens().spacing.medium)
                .width(RowDimens.rowHeight)
                .height(RowDimens.rowHeight),
            shape = CircleShape
        )

        //content column
        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
        ) {
            // This bar fills the column, which weight(1f) limits to the width left after the
            // circle, spacer and trailing box; the fixed 80dp second bar makes the lines uneven.
            Shimmer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(PaddingTokens.paddingMedium)
            )

            Shimmer(
                modifier = Modifier
                    .width(80.dp)
                    .height(PaddingTokens.paddingMedium)
            )
        }

        Spacer(modifier = Modifier.width(dimens().spacing.medium))

        Box(
            modifier = Modifier
                .height(PaddingTokens.paddingMedium * 2)
                .align(Alignment.CenterVertically)
        ) {
            // requiredWidth holds the bar at 75dp even under narrower constraints, so the trailing
            // slot never shrinks; the Box around it is twice the bar's height.
            Shimmer(
                modifier = Modifier
                    .requiredWidth(75.dp)
                    .height(PaddingTokens.paddingMedium)
            )
        }
    }
}

/** A history row's placeholder: [ContentRowLoading], the icon circle beside its text lines. */
@Composable
fun HistoryRowLoading() = ContentRowLoading()
