package pl.sylano.cameraxfragmentsdk.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import androidx.camera.core.ImageProxy
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Calculates the sample size to use for downsampling
 */
fun calculateInSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
    var inSampleSize = 1
    // Doubles while both sides still exceed the request, so the result is a power of two.
    // 4000x3000 against 1000x1000 gives 4, which is 1000x750.
    while (width / inSampleSize > reqWidth && height / inSampleSize > reqHeight) inSampleSize *= 2
    return inSampleSize
}

/**
 * Decodes the bytes of the first image plane into a bitmap, optionally cropped to the given rect
 */
fun ImageProxy.imageToBitmap(rect: Rect? = null): Bitmap? {
    val buffer: ByteBuffer = planes[0].buffer
    // Rewinds so the whole buffer is read even if its position was moved by an earlier read.
    buffer.rewind()
    val plain = ByteArray(buffer.capacity())
    buffer.get(plain)
    // Plane 0 must hold compressed image data such as JPEG for this to decode.
    val bitmap = BitmapFactory.decodeByteArray(plain, 0, plain.size)

    return if (rect != null) {
        cropBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
    } else {
        bitmap
    }
}

/**
 * Crop bitmap
 */
fun cropBitmap(bitmap: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap? {
    // A non-positive size or a rect ending past the bitmap edge yields null instead of an
    // exception from createBitmap.
    return if (x + width <= bitmap.width
        && y + height <= bitmap.height
        && width > 0
        && height > 0
    ) {
        Bitmap.createBitmap(bitmap, x, y, width, height)
    } else {
        null
    }
}

/**
 * Mirrors bitmap horizontally
 */
fun Bitmap.mirrorHorizontally(): Bitmap {
    val mtx = Matrix()
    // An x scale of -1 flips the image; createBitmap with a matrix shifts the result back to the
    // origin.
    mtx.preScale(-1f, 1f)
    return Bitmap.createBitmap(this, 0, 0, this.width, this.height, mtx, true)
}

/**
 * Rotates bitmap on a given angle
 */
fun Bitmap.rotateBitmap(angle: Float): Bitmap {
    val mtx = Matrix()
    // At 90 or 270 degrees, width and height swap; other angles enlarge the bounds to fit.
    mtx.postRotate(angle)
    return Bitmap.createBitmap(this, 0, 0, width, height, mtx, true)
}

/**
 * Converts bitmap to byteArray (in JPEG format)
 */
fun Bitmap.toJpegBytes(): ByteArray {
    val bitmap = this
    ByteArrayOutputStream().apply {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)

        return toByteArray().apply {
            // Recycles the receiver, so callers must not use the bitmap after this call.
            bitmap.recycle()
        }
    }
}
