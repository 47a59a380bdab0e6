/*
 * Draws a full-width shimmer skeleton with a fixed 180 dp height, inset by large start padding: an
 * 80 by 16 dp bar and a 280 by 90 dp block, each preceded by small spacing.
 */
package pl.dorlelor.square.app.screen.parking.vehicles

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

internal val SkeletonPlaceholderComposable: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(180.dp)
            .padding(
                start = getPadding()
                    .padding
                    .large,
            ),
    ) {
        Spacer(
            modifier = Modifier
                .height(
                    getPadding()
                        .spacing
                        .small,
                ),
        )
        // The two blocks take 106 dp of the fixed 180 dp height, which leaves 74 dp for both small
        // spacings and any empty space below.
        Shimmer(
            modifier = Modifier
                .width(80.dp)
                .height(16.dp),
        )
        Spacer(
            modifier = Modifier
                .height(
                    getPadding()
                        .spacing
                        .small,
                ),
        )
        // A plain width modifier is clamped by incoming constraints, so this block narrows on
        // screens with less width available.
        Shimmer(
            modifier = Modifier
                .width(280.dp)
                .height(90.dp),
        )
    }
}
