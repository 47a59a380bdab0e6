package pl.dorlelor.square.ui.view.verification

import android.graphics.Bitmap

fun Bitmap.scaleDown(maxWidth: Int, maxHeight: Int): Bitmap =
    if (width > maxWidth || height > maxHeight) {
        // The ratio comes from the side that exceeds its limit the most, which keeps the aspect ratio. For example,
        // 4000x3000 with a 2000x2000 maximum gives a ratio of 2, so the result is 2000x1500.
        val ratio = maxOf(width.toFloat() / maxWidth, height.toFloat() / maxHeight)

        Bitmap.createScaledBitmap(
            this,
            (width / ratio).toInt(),
            (height / ratio).toInt(),
            true
        )
    } else {
        this
    }

/** [scaleDown] called on the scaler object, as the verification scanner scales a manual photo before encoding it. */
object BitmapScaler {
    fun scaleDown(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap = bitmap.scaleDown(maxWidth, maxHeight)
}
