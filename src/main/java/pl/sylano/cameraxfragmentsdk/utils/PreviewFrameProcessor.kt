package pl.sylano.cameraxfragmentsdk.utils

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Size
import androidx.camera.core.CameraSelector

internal class PreviewFrameProcessor(
    private val lensFacing: Int,
    private val isBackCameraPreviewMirrored: Boolean,
    private val previewSize: Size
) {

    /**
     * Processes bitmap: crops, mirrors, rotates and downsamples it, according to the input values
     *
     * @param bitmap base bitmap
     * @param rect specifies a part of the bitmap which is visible on the screen
     * @param rotation rotation of a bitmap (depends on the rotation of the device)
     */
    fun processFrame(bitmap: Bitmap, rect: Rect, rotation: Int): Bitmap? {
        // Mirroring happens before cropping, so the rect applies to the mirrored image.
        val initialBitmap = if (!isBackCameraPreviewMirrored) {
            bitmap.mirrorHorizontally()
        } else {
            bitmap
        }
        val croppedFrame = cropBitmap(
            initialBitmap,
            rect.left,
            rect.top,
            rect.width(),
            rect.height()
        ) ?: return null
        // For the back lens, the mirror plus the extra 180 degrees equals a vertical flip.
        val frame = if (isBackCameraPreviewMirrored || lensFacing != CameraSelector.LENS_FACING_BACK) {
            croppedFrame.rotateBitmap(rotation.toFloat())
        } else {
            croppedFrame.rotateBitmap(rotation.toFloat() + 180)
        }
        // Power-of-two downscale toward the preview size, such as 2000x1500 to 1000x750 for a
        // 1000x700 preview.
        return calculateInSampleSize(
            frame.width, frame.height, previewSize.width, previewSize.height
        ).let {
            Bitmap.createScaledBitmap(frame, frame.width / it, frame.height / it, true)
        }
    }
}
