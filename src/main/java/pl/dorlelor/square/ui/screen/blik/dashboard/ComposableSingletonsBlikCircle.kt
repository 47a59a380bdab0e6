/*
 * Keeps one image composable lambda in an object, so every use shares the single instance.
 */
package pl.dorlelor.square.ui.screen.blik.dashboard

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.ui.view.Image

internal object ComposableSingletonsBlikCircle {
    /**
     * Accepts only ImageSource.IconImage.
     */
    val localImageIcon: @Composable (ImageSource.IconImage) -> Unit = { localImage ->
        Image(imageSource = localImage)
    }
}
