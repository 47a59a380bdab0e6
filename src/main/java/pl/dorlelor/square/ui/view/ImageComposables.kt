/*
 * Holds a reusable composable lambda that draws a FontAwesome image as segmented text from its
 * segmented string.
 */
package pl.dorlelor.square.ui.view

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.common.presentation.ImageSource.FontAwesomeImage
import pl.dorlelor.square.ui.SegmentedText

object ImageComposables {
    val imageContent: @Composable (image: FontAwesomeImage) -> Unit = {
        SegmentedText(it.segmentedString)
    }
}
