/*
 * Data class holding a bitmap, its rotation and a back-lens flag.
 */
package pl.sylano.cameraxfragmentsdk.data

import android.graphics.Bitmap

data class ImageWrapper(val bitmap: Bitmap, val rotation: Int, val isLensFacingBack: Boolean)
