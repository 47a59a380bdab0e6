/*
 * Draws the background revealed behind a swipe-to-delete row: a full-width strip in the theme's
 * destructive color with the remove icon near its end edge.
 */
package pl.dorlelor.square.ui.view.swipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.view.icon.AppIcon

@Composable
fun SwipeToDeleteBackground() {
    // The strip spans the full width of the row, while its height is left to the parent because
    // none is set here.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.global.destructiveColor)
    ) {
        // Aligned to the end and inset 30 dp, the icon sits on the side uncovered first by an
        // end-to-start swipe.
        AppIcon(
            model = AppIcons.removeInRow,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 30.dp)
        )
    }
}

/**
 * [SwipeToDeleteBackground] under the name the swipe lists use.
 */
@Composable
fun drawDeleteBackground() = SwipeToDeleteBackground()
