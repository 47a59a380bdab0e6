/*
 * Renders a history-style list header in two states: a shimmer skeleton while loading, and the
 * filled AmountHeader layout once data is present. The loading column uses the same small, large
 * and xLarge spacers, in the same order, as the first three gaps of the filled header. The
 * skeleton's bars stand in for the text rows that come later. Both layouts are plain Columns with
 * no shared state.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.header.AmountHeader
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.headerBox

/**
 * Skeleton header built from four shimmer bars with fixed widths shrinking from 200dp to 100dp.
 * The bar heights are taken from the horizontal padding scale.
 */
@Composable
fun ListHeaderHistoryLoading() {

    Column(Modifier) {

        Spacer(
            Modifier
                .height(padding.vertical.small)
        )

        // requiredWidth comes before padding, so the horizontal padding is taken out of the fixed
        // width rather than added to it. A 200dp bar therefore draws 200dp minus twice
        // padding.horizontal.small of shimmer.
        Shimmer(
            modifier = Modifier
                .requiredWidth(200.dp)
                .padding(horizontal = padding.horizontal.small)
                .requiredHeight(padding.horizontal.medium),
        )

        Shimmer(
            modifier = Modifier
                .requiredWidth(160.dp)
                .padding(horizontal = padding.horizontal.small)
                .requiredHeight(padding.horizontal.medium),
        )

        Spacer(
            Modifier
                .height(padding.vertical.large)
        )

        Shimmer(
            modifier = Modifier
                .requiredWidth(150.dp)
                .padding(horizontal = padding.horizontal.small)
                .requiredHeight(padding.horizontal.small),
        )

        Spacer(
            Modifier
                .height(padding.vertical.xLarge)
        )

        Shimmer(
            modifier = Modifier
                .requiredWidth(100.dp)
                .padding(horizontal = padding.horizontal.small)
                .requiredHeight(padding.horizontal.medium),
        )

        Spacer(
            Modifier
                .height(padding.vertical.small)
        )
    }
}

/**
 * Draws the filled header inside headerBox: an optional id, then the title, the amount as a
 * headline, and finally an optional badge and subtitle.
 */
@Composable
fun AmountHeader.Widget() {

    headerBox(
        Modifier,
    ) {

        Column(
            modifier = Modifier,
        ) {

            Spacer(
                Modifier
                    .height(padding.vertical.small)
            )

            // When id is null, both its label row and its space are skipped, so the title sits
            // directly under the top spacer.
            this@Widget.id?.let {
                SegmentedText(
                    it,
                    style = AppTheme2.typography.label,
                )
            }

            SegmentedText(
                this@Widget.title,
                style = AppTheme2.typography.body,
                maxLines = MaxLinesOption.UNLIMITED,
            )

            Spacer(
                Modifier
                    .height(padding.vertical.large)
            )

            SegmentedText(
                this@Widget.amount,
                style = AppTheme2.typography.headline,
            )

            Spacer(
                Modifier
                    .height(padding.vertical.xLarge)
            )

            // When neither badge nor subtitle is present, this extra medium spacer keeps the
            // header from ending abruptly. The amount is then followed by xLarge, medium and
            // medium. With both present, the sequence after the amount is xLarge, badge, xLarge,
            // subtitle, xLarge, medium.
            if (this@Widget.badge == null && this@Widget.subtitle == null) {
                Spacer(
                    Modifier
                        .height(padding.vertical.medium)
                )
            }

            this@Widget.badge?.let {
                SegmentedText(
                    it,
                    style = AppTheme2.typography.body,
                )
                Spacer(
                    Modifier
                        .height(padding.vertical.xLarge)
                )
            }

            this@Widget.subtitle?.let {
                SegmentedText(
                    it,
                    style = AppTheme2.typography.body,
                )
                Spacer(
                    Modifier
                        .height(padding.vertical.xLarge)
                )
            }

            // This closing medium spacer is added in every case, after whichever optional rows
            // were drawn.
            Spacer(
                Modifier
                    .height(padding.vertical.medium)
            )

        }
    }
}
