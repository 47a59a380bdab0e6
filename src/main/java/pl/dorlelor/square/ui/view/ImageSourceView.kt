package pl.dorlelor.square.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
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

/** [Image] under the name the virtual card option row draws its card art by. */
@Composable
fun SourceImage(source: ImageSource, modifier: Modifier = Modifier) = Image(source, modifier)

/** [Image] with [documentContent] drawing a document image (the option row's remote card art). */
@Composable
fun SourceImage(
    source: ImageSource,
    documentContent: @Composable (DocumentImage) -> Unit,
) = Image(source, placeholder = documentContent)

/** [Image] of [image] in a square of side [size] (the selection rows' trailing media). */
@Composable
fun ImageIconSquared(image: ImageSource, size: Dp, modifier: Modifier = Modifier) = Image(image, modifier.size(size))
