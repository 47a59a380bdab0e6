/*
 * Shows an image source by loading its bitmap in the background with a BitmapLoader started from a
 * LaunchedEffect, then drawing that bitmap through a Coil async painter. Until the loader's bitmap
 * exists, a fallback Image is shown instead. Both branches use the same full-size modifier
 * carrying the source tag's label name as a semantics tag.
 */
package pl.dorlelor.square.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import coil.compose.rememberAsyncImagePainter
import kotlinx.coroutines.Dispatchers
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.ui.util.BitmapLoader

@Composable
fun SavedLocalImage(
    modifier: Modifier,
    savedLocalImage: ImageSource,
    desaturate: Boolean = true,
    contentScale: ContentScale = ContentScale.Fit,
    bitmapLoader: BitmapLoader = remember(savedLocalImage) { BitmapLoader(Dispatchers.Default) },
) {
    Row {
        // The loader is remembered per source and this effect is keyed on the same source, so a
        // new source gets a fresh loader and a new load, and the old load is cancelled.
        LaunchedEffect(savedLocalImage) {
            bitmapLoader.loadBitmap(savedLocalImage)
        }

        val bitmap = bitmapLoader.bitmapState.value
        val painter = rememberAsyncImagePainter(bitmap)
        // A zero-saturation matrix renders the image in grayscale
        val colorFilter = if (desaturate) {
            null
        } else {
            ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
        }
        val modifierWithTestTag =
            modifier.fillMaxSize().withSemanticsTag(savedLocalImage.tag?.label?.name ?: "")
        // While no bitmap is loaded, file sources show their default image and other sources go to
        // an Image overload that takes the source itself.
        when (bitmap == null) {
            true -> when (savedLocalImage) {
                is ImageSource.FileImage -> {
                    Image(
                        savedLocalImage.defaultImage,
                        modifierWithTestTag
                    )
                }
                else -> {
                    Image(
                        savedLocalImage,
                        modifierWithTestTag
                    )
                }
            }

            false -> {
                // Clipping to the bounds keeps a scaled bitmap, for example with
                // ContentScale.Crop, from drawing outside the layout.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = modifierWithTestTag.clip(RectangleShape),
                    contentScale = contentScale,
                    colorFilter = colorFilter,
                )
            }
        }
    }
}
