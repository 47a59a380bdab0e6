/*
 * Error path for the manual document photo: a capture failure is only logged at debug level, and
 * no photo callback follows.
 */
package pl.dorlelor.square.ui.view.verification

import androidx.camera.core.ImageCaptureException
import pl.dorlelor.square.SquareLogger

internal object ManualPhotoErrorHandler {
    fun consume(exception: ImageCaptureException) {
        SquareLogger.debug("Error during taking manual photo ${exception.message}")
    }
}
