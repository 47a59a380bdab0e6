/*
 * Shows an image centred on a 190dp circular disc filled with the neutral surface color.
 */
package pl.dorlelor.square.ui.view.icon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.view.Image

@Composable
fun GlassIconBackground(imageResource: ImageSource) {
    Box(
        modifier = Modifier
            .size(190.dp)
            .clip(CircleShape)
            .background(AppTheme.colors.neutral.surface),
    ) {
        // Any part of the image that reaches past the disc is cut off by the clip above.
        Image(
            imageSource = imageResource,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}
