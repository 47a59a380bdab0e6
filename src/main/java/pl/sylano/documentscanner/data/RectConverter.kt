/*
 * Converts a Rect to CropBounds, passing width() and height() rather than right and bottom.
 */
package pl.sylano.documentscanner.data

import android.graphics.Rect

internal fun Rect.fromRect(): CropBounds {
    return CropBounds(
        left,
        top,
        width(),
        height()
    )
}
