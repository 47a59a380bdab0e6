/*
 * Draws loading placeholders from Shimmer bars: a single full-width row for lists and a ten-row
 * grid for tables, both four cells across at a caller-given cell width. Spacing comes from
 * squareMetrics and bar height from SquareSizes.lineHeight. A private Color extension returns its
 * receiver unchanged.
 */
package pl.dorlelor.square.ui.widget.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.ui.SquareSizes
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.squareMetrics
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object TableComposables {
    // One row of four shimmering cells, each cellWidth wide.
    internal val listPlaceholder: @Composable (Dp) -> Unit =
        { cellWidth ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SquareTheme.colors.background.color),
            ) {
                (1..4).map {
                    // The vertical padding sits on the Box, so each list cell is lineHeight plus
                    // twice spaceLarge.value tall; map's result is discarded and only serves to
                    // emit four children.
                    Box(
                        modifier = Modifier
                            .width(cellWidth)
                            .padding(vertical = squareMetrics.spaceLarge.value),
                    ) {
                        // The start padding indents the bar inside the fixed-width cell, and
                        // fillMaxWidth lets the bar take the rest of that width.
                        Shimmer(
                            modifier = Modifier
                                .padding(start = squareMetrics.spaceSmall.value)
                                .height(SquareSizes.lineHeight)
                                .fillMaxWidth(),
                        )
                    }
                }
            }
        }

    // Ten rows of four shimmering cells; the Boolean argument is not used.
    internal val tablePlaceholder: @Composable (Dp, Boolean) -> Unit =
        { cellWidth, _ ->
            Column(
                modifier = Modifier,
            ) {
                (1..10).map {
                    // Unlike the list row, this row sets no background and no fillMaxWidth, so it
                    // is only as wide as its four cells.
                    Row {
                        (1..4).map {
                            Box(
                                modifier = Modifier
                                    .width(cellWidth),
                            ) {
                                // Compact top and bottom padding makes each table row lineHeight
                                // plus twice spaceSmall.compact tall, so table rows are shorter
                                // than list rows, which use spaceLarge.value.
                                Shimmer(
                                    modifier = Modifier
                                        .padding(
                                            start = squareMetrics.spaceSmall.value,
                                            top = squareMetrics.spaceSmall.compact,
                                            bottom = squareMetrics.spaceSmall.compact,
                                        )
                                        .height(SquareSizes.lineHeight)
                                        .fillMaxWidth(),
                                )
                            }
                        }
                    }
                }
            }
        }
}

/** The colour a theme entry stands for: the screen background ([AppColors.background]) is already one. */
private val Color.color: Color get() = this
