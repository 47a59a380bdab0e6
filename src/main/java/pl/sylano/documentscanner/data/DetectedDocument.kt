/*
 * Holds a detected document's bitmap, its rotation and the mrzSide flag.
 */
package pl.sylano.documentscanner.data

import android.graphics.Bitmap

data class DetectedDocument(
    val bitmap: Bitmap,
    val rotation: Int,
    val mrzSide: Boolean
)
