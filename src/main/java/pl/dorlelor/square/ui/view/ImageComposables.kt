package pl.dorlelor.square.ui.view

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.common.presentation.ImageModel.FontAwesomeImage

object ImageComposables {
    /**
     * Shared slot content that draws a FontAwesomeImage as an icon.
     */
    val imageContent: @Composable (image: FontAwesomeImage) -> Unit = {
        FontAwesomeIcon(it)
    }
}
