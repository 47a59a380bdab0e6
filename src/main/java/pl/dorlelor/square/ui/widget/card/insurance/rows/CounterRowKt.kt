/*
 * Renders the counter section of an insurance card: a single-line header over a row of fixed-size
 * tiles, one per string in daysNumber, followed by the tailing text. Sizes come from
 * InsuranceCardSizes and Dimens, and colours and text styles from AppTheme, so the layout holds no
 * state of its own and is driven only by the model.
 */
package pl.dorlelor.square.ui.widget.card.insurance.rows

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.dashboard.presentation.DetailsCardPresentation
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.widget.card.insurance.InsuranceCardSizes

/**
 * Draws the header, then one tile per entry of model.daysNumber with the tailing text on the same row. With
 * no digits, the row holds only a spacer and the footer.
 */
@Composable
internal fun CounterRow(model: DetailsCardPresentation.TimeSection.Counter) {
    Column {
        SegmentedText(
            text = model.header, maxLines = MaxLinesOption.SINGLE, style = AppTheme.typography.subtitle
        )
        // The vertical gap under the header uses the same insuranceSpacing constant as the
        // horizontal gaps between tiles.
        Spacer(modifier = Modifier.height(InsuranceCardSizes.insuranceSpacing))
        // CenterVertically aligns the title-style tailing text on the tiles' vertical midline,
        // even though the two may differ in height.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Each digit is drawn in its own translucent rounded tile
            model.daysNumber.forEach { numberItem ->
                Box(
                    modifier = Modifier
                        .height(InsuranceCardSizes.insuranceIconSize)
                        .width(InsuranceCardSizes.insuranceTextSize)
                        .background(
                            color = AppTheme.colors.card.primary.copy(alpha = 0.39f),
                            shape = RoundedCornerShape(Dimens.mediumSpacing)
                        )) {
                    // The inner Box fills the tile, which is insuranceIconSize tall and
                    // insuranceTextSize wide, so that align(Center) can centre the digit on both
                    // axes.
                    Box(modifier = Modifier.fillMaxSize()) {
                        // Display style is limited to one line, so a string wider than the tile is
                        // not wrapped onto a second line.
                        SegmentedText(
                            text = numberItem,
                            modifier = Modifier.align(Alignment.Center),
                            maxLines = MaxLinesOption.SINGLE,
                            style = AppTheme.typography.display
                        )
                    }
                }
                // A spacer follows every tile, including the last one.
                Spacer(modifier = Modifier.width(InsuranceCardSizes.insuranceSpacing))
            }
            // Together with the spacer after the last tile, this doubles the gap before the
            // tailing text. For example, 3 tiles give 4 spacers in the row, and the final gap is 2
            // × insuranceSpacing.
            Spacer(modifier = Modifier.width(InsuranceCardSizes.insuranceSpacing))
            SegmentedText(
                text = model.tailing, maxLines = MaxLinesOption.SINGLE, style = AppTheme.typography.title
            )
        }
    }
}
