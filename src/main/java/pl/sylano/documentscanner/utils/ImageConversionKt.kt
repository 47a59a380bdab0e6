package pl.sylano.documentscanner.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.util.Log
import java.io.ByteArrayOutputStream
import java.nio.ReadOnlyBufferException
import kotlin.experimental.inv

/**
 * The matrix rotates about the origin; createBitmap returns a new, filtered bitmap sized to the
 * rotated bounds.
 */
internal fun Bitmap.rotateBitmap(degrees: Float): Bitmap = run {
    val matrix = Matrix()
    matrix.postRotate(degrees)
    Bitmap.createBitmap(
        this, 0, 0, width, height, matrix, true
    )
}

/**
 * Converts to NV21, compresses to JPEG, then decodes. A null cropRect compresses the whole frame.
 */
fun Image.yuvToBitmap(quality: Int = 100, cropRect: Rect? = null): Bitmap {
    if (this.format != ImageFormat.YUV_420_888) {
        throw IllegalArgumentException("Invalid Image format! Only YUV_420_888 supported!")
    }
    val start = System.currentTimeMillis()
    val width = this.width
    val height = this.height
    val ySize = width * height
    // Chroma is a quarter of luma each; e.g. 640x480 gives 307200 Y bytes and 460800 total.
    val uvSize = width * height / 4
    val nv21 = ByteArray(ySize + uvSize * 2)
    val yBuffer = planes[0].buffer // Y
    val uBuffer = planes[1].buffer // U
    val vBuffer = planes[2].buffer // V
    var rowStride = planes[0].rowStride
    var pos = 0
    if (rowStride == width) { // likely
        yBuffer[nv21, 0, ySize]
        pos += ySize
    } else {
        // Starts one stride back so the first increment lands on row 0; each row copies only width
        // bytes, skipping padding.
        var yBufferPos = -rowStride.toLong()
        while (pos < ySize) {
            yBufferPos += rowStride
            yBuffer.position(yBufferPos.toInt())
            yBuffer[nv21, pos, width]
            pos += width
        }
    }
    rowStride = planes[2].rowStride
    val pixelStride = planes[2].pixelStride
    assert(rowStride == planes[1].rowStride)
    assert(pixelStride == planes[1].pixelStride)
    // Writes an inverted byte into vBuffer[1]; if uBuffer[0] changes too, both planes share
    // NV21-ordered memory and can be bulk-copied.
    if (pixelStride == 2 && rowStride == width && uBuffer[0] == vBuffer[1]) {
        // maybe V an U planes overlap as per NV21, which means vBuffer[1] is alias
        // of uBuffer[0]
        val savePixel = vBuffer[1]
        val tempPixel = savePixel.inv()
        try {
            vBuffer.put(1, tempPixel)
            if (uBuffer[0] == tempPixel) {
                vBuffer.put(1, savePixel)
                vBuffer.position(0)
                uBuffer.position(0)
                // U and V are swapped
                vBuffer[nv21, ySize, 1]
                uBuffer[nv21, ySize + 1, uBuffer.remaining()]
                val yuvImage = YuvImage(
                    nv21,
                    ImageFormat.NV21,
                    this.width,
                    this.height, null
                )
                val out = ByteArrayOutputStream()

                // Define the region to compress (using crop rectangle)
                // You can modify the rectangle (x, y, width, height) according to your cropping needs.
                val compressionRect = cropRect ?: Rect(0, 0, yuvImage.width, yuvImage.height)

                // Compress the YUV image to JPEG format
                yuvImage.compressToJpeg(compressionRect, quality, out)
                val imageBytes = out.toByteArray()
                out.close()
                val finish = System.currentTimeMillis()
                return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            }
            // The probe byte is restored on every path before falling back.
            vBuffer.put(1, savePixel)
        } catch (ex: ReadOnlyBufferException) {
            if (!vBuffer.isReadOnly) vBuffer.put(1, savePixel)
        }
    }
    var position = ySize
    // Per-sample copy: V then U at the same offset; e.g. pixelStride 2, rowStride 640, row 1, col
    // 3 reads offset 646.
    for (row in 0 until height / 2) {
        for (col in 0 until width / 2) {
            val vuPos = col * pixelStride + row * rowStride
            nv21[position++] = vBuffer[vuPos]
            nv21[position++] = uBuffer[vuPos]
        }
    }
    val yuvImage = YuvImage(
        nv21,
        ImageFormat.NV21,
        this.width,
        this.height, null
    )
    val out = ByteArrayOutputStream()

    // Define the region to compress (using crop rectangle)
    // You can modify the rectangle (x, y, width, height) according to your cropping needs.
    val compressionRect = cropRect ?: Rect(0, 0, yuvImage.width, yuvImage.height)

    // Compress the YUV image to JPEG format
    yuvImage.compressToJpeg(compressionRect, quality, out)
    val imageBytes = out.toByteArray()
    out.close()
    val finish = System.currentTimeMillis()
    Log.i("YUV_CONVERTER_D", "Buffers not overlap")
    return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
}
