package pl.sylano.offlineliveness.liveness.data

import android.graphics.Bitmap

sealed class FrameResult {
    /**
     * A bitmap paired with its rotation in degrees.
     */
    class Frame(val bitmap: Bitmap, val rotation: Int): FrameResult()
}
