package pl.sylano.offlineliveness.liveness.data

import android.graphics.Bitmap

sealed class FrameResult {
    /**
     * A bitmap paired with its index in the frame sequence.
     */
    class Frame(val bitmap: Bitmap, val index: Int): FrameResult()
}
