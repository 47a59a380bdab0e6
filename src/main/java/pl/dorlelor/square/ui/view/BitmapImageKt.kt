/*
 * Shows an image decoded from a byte array. A BitmapLoader on the default dispatcher decodes it
 * inside an effect keyed to the image, and Coil's async painter draws the resulting bitmap state.
 */
package pl.dorlelor.square.ui.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.rememberAsyncImagePainter
import kotlinx.coroutines.Dispatchers
import pl.dorlelor.square.app.feature.common.presentation.ImageSource.ByteArrayImage
import pl.dorlelor.square.ui.util.BitmapLoader

@Composable
fun BitmapImage(
    modifier: Modifier,
    byteArrayImage: ByteArrayImage,
    contentScale: ContentScale = ContentScale.Fit,
    bitmapState: BitmapLoader = remember(byteArrayImage) { BitmapLoader(Dispatchers.Default) }
) {
    // Keyed on the image, so a new image cancels the old load and starts another.
    LaunchedEffect(byteArrayImage) {
        bitmapState.loadBitmap(byteArrayImage)
    }

    // Reading through the delegate subscribes this composable, so it recomposes when decoding
    // finishes.
    val bitmap by bitmapState.bitmapState
    Image(
        painter = rememberAsyncImagePainter(bitmap),
        contentDescription = null,
        modifier = modifier.withSemanticsTag(byteArrayImage.tag?.label?.name ?: ""),
        contentScale = contentScale
    )
}
