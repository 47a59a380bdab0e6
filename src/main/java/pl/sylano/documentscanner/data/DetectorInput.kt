package pl.sylano.documentscanner.data

import android.graphics.Bitmap
import android.media.Image

/**
 * Input to a detector: either a media Image or a Bitmap, each paired with its rotation.
 */
sealed class DetectorInput {
    data class MediaImageDetectorInput(val image: Image, val rotation: Int) : DetectorInput()
    data class BitmapDetectorInput(val bitmap: Bitmap, val rotation: Int) : DetectorInput()
}
