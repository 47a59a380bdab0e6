/*
 * Pinch-zoom handler: on each scale event, it multiplies the camera's current zoom ratio by the
 * gesture's scale factor and applies the product.
 */
package pl.sylano.cameraxfragmentsdk.fragments

import android.view.ScaleGestureDetector

internal class ZoomGestureListener(private val fragment: CameraFragment) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // With no camera or zoom state the ratio falls back to 0, and the set call is skipped when
        // there is no camera. For example, ratio 2.0 times factor 1.1 sets 2.2.
        val ratio = fragment.camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 0f
        val scaleFactor = detector.getScaleFactor()
        fragment.camera?.cameraControl?.setZoomRatio(ratio * scaleFactor)
        // Returning true marks the event as handled, so the next scale factor is measured from
        // this event.
        return true
    }
}
