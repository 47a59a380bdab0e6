/*
 * Decodes an image source into a Bitmap on the given dispatcher and publishes it through a Compose
 * state, so composables reading bitmapState recompose once loading finishes.
 */
package pl.dorlelor.square.ui.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.dorlelor.square.app.feature.common.presentation.ImageSource

class BitmapLoader(private val dispatcher: CoroutineDispatcher) {

    /**
     * Starts null, and becomes null again when the source kind is not handled or decoding fails.
     */
    val bitmapState: MutableState<Bitmap?> = mutableStateOf(null)

    suspend fun loadBitmap(imageSource: ImageSource) {
        bitmapState.value = withContext(dispatcher) {
            when (imageSource) {
                is ImageSource.FileImage -> BitmapFactory.decodeFile(File(imageSource.filePath.path).absolutePath)
                is ImageSource.ByteArrayImage -> BitmapFactory.decodeByteArray(imageSource.byteArray, 0, imageSource.byteArray.size)
                else -> null
            }
        }
    }
}
