/*
 * Provides layout shells for list headers. One is a padded full-width box whose content receives a
 * start-centered alignment modifier, with a shorthand that uses the same padding on both sides.
 * The other is a padded row that centers its children vertically. In both, the caller's modifier
 * is appended after the built-in padding and width, so it acts inside that padding.
 */
package pl.dorlelor.square.ui.widget.list.header

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.ui.getPadding

@Composable
fun headerBox(
    modifier: Modifier = Modifier,
    endPadding: Dp = getPadding().horizontal.medium,
    startPadding: Dp = getPadding().horizontal.medium,
    content: @Composable (Modifier) -> Unit
) {
    // Padding comes before fillMaxWidth, so the box fills the width left after the start and end
    // padding.
    Box(
        modifier = Modifier
            .padding(end = endPadding, start = startPadding)
            .fillMaxWidth()
            .then(modifier)
    ) {
        // The content gets a modifier that aligns it to the vertical center of the start edge
        content(Modifier.align(Alignment.CenterStart))
    }
}

/** [headerBox] with the same padding on both sides (the defined recipient's title row). */
@Composable
fun headerBox(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp,
    content: @Composable (Modifier) -> Unit
) = headerBox(modifier, horizontalPadding, horizontalPadding, content)

/**
 * Unlike headerBox, the content gets no modifier and is aligned only by the row's vertical
 * centering.
 */
@Composable
fun headerRow(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The single-value padding applies the horizontal medium value on all four sides, top and
    // bottom included.
    Row(
        modifier = Modifier
            .padding(getPadding().horizontal.medium)
            .fillMaxWidth()
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}
