package pl.sylano.offlineliveness.liveness.engine

import android.content.Context

/**
 * Thresholds are read from the native library once, at construction, and stay fixed afterwards.
 */
class MovementDetectorImpl(subcontext: Context) {
    val context = subcontext
    val upThreshold: Float
    val leftThreshold: Float
    val rightThreshold: Float
    val downThreshold: Float
    val leftEyeThreshold: Float
    val rightEyeThreshold: Float

    init {
        System.loadLibrary("offlineliveness-lib")

        if (!currentContext().isRestricted) {
            currentContext()
        }
        currentContext()

        this.upThreshold = readThreshold(1)
        this.leftThreshold = readThreshold(2)
        this.rightThreshold = readThreshold(3)
        this.downThreshold = readThreshold(4)
        this.leftEyeThreshold = readThreshold(5)
        this.rightEyeThreshold = readThreshold(5)

    }

    private fun currentContext() = context

    /**
     * Any index outside 1..5 yields 0f.
     */
    fun readThreshold(i: Int): Float {
        return when(i) {
            1 -> x1()
            2 -> x2()
            3 -> x3()
            4 -> x4()
            5 -> x5()
            else -> 0f
        }
    }

    private external fun x1(): Float

    private external fun x2(): Float

    private external fun x3(): Float

    private external fun x4(): Float

    private external fun x5(): Float

    companion object {
        /**
         * All four conditions must hold. eulerX2 must lie within -5..5 and eulerY2 within -7..7,
         * both ranges inclusive.
         */
        fun isWithinBounds(
            eulerX: Float,
            eulerY: Float,
            eulerZ: Float,
            eulerX1: Float,
            eulerX2: Float,
            eulerY2: Float
        ) = eulerX < eulerY && eulerZ < eulerX1 && eulerX2 in -5.0..5.0 && eulerY2 in -7.0..7.0
    }
}
