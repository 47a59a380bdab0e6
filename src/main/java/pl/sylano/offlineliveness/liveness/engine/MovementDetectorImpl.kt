/*
 * Loads the native library and reads six thresholds from native getters once at construction. The
 * companion check passes only when both eye-open probabilities are below their thresholds and both
 * head angles are near zero.
 */
package pl.sylano.offlineliveness.liveness.engine

import android.content.Context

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
        // Index 5 is read for both eye thresholds, so rightEyeThreshold always equals
        // leftEyeThreshold.
        this.rightEyeThreshold = readThreshold(5)

    }

    private fun currentContext() = context

    /**
     * Indexes 1 to 5 map to the native getters, and any other index yields 0f.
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

    /**
     * For example, eye probabilities 0.1 against thresholds 0.3 with eulerY 5.0 and eulerX -7.0
     * pass, while eulerY 5.1 fails.
     */
    companion object {
        /**
         * All four conditions must hold. eulerY must lie within -5..5 and eulerX within -7..7,
         * both ranges inclusive.
         */
        fun isWithinBounds(
            leftEyeOpenProbability: Float,
            leftEyeThreshold: Float,
            rightEyeOpenProbability: Float,
            rightEyeThreshold: Float,
            eulerY: Float,
            eulerX: Float
        ) = leftEyeOpenProbability < leftEyeThreshold && rightEyeOpenProbability < rightEyeThreshold && eulerY in -5.0..5.0 && eulerX in -7.0..7.0
    }
}
