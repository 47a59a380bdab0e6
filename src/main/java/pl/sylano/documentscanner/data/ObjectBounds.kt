package pl.sylano.documentscanner.data

import android.graphics.Rect

/**
 * Bounds of the detected object within the analysed frame.
 */
data class ObjectBounds(val bounds: Rect)
