/*
 * Builds the ImageAnalysis that LivenessCameraController uses by default. It targets 480x640 and
 * keeps only the latest frame, so frames arriving during analysis are dropped. Each call returns a
 * new instance.
 */
package pl.dorlelor.square.ui.view.verification

import android.util.Size
import androidx.camera.core.ImageAnalysis

object PreviewDefaults {

    fun defaultImageAnalysis(): ImageAnalysis = buildImageAnalysis()

    private fun buildImageAnalysis(): ImageAnalysis =
        ImageAnalysis.Builder()
            .setTargetResolution(Size(480, 640))   // portrait
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
}
