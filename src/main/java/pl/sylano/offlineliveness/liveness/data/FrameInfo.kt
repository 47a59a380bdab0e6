/*
 * Holds one captured frame: head angles, either a bitmap or separate Y, U and V planes with size,
 * plus timestamp, rotation and a progress value.
 */
package pl.sylano.offlineliveness.liveness.data

import android.graphics.Bitmap
import java.nio.ByteBuffer

data class FrameInfo(
    var eulerX: Float,
    var eulerY: Float,
    var bmp: Bitmap?,
    val bufferY: ByteBuffer?,
    val bufferU: ByteBuffer?,
    val bufferV: ByteBuffer?,
    val width: Int,
    val height: Int,
    var timestamp: Long?,
    var rotation: Int,
    var accomplishPercent: Float,
)
