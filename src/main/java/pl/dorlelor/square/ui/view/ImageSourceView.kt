package pl.dorlelor.square.ui.view

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.common.presentation.ImageSource.DocumentImage

/**
 * [Image] under the slot names the card option row uses: [documentImage] draws a document image,
 * [placeholder] stands in while there is no image at all; every other source is drawn as [Image]
 * draws it.
 */
@Composable
fun ImageSourceView(
    imageSource: ImageSource?,
    documentImage: @Composable (DocumentImage) -> Unit,
    placeholder: @Composable () -> Unit,
) {
    if (imageSource == null) placeholder() else Image(imageSource, placeholder = documentImage)
}
