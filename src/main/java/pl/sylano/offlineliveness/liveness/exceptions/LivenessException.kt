/*
 * Defines a sealed family of liveness failures: every subclass wraps an exception, HintException
 * and WithHintException also carry a LivenessErrorType hint, and only WithHintException exposes it
 * through getHint.
 */
package pl.sylano.offlineliveness.liveness.exceptions

sealed class LivenessException : Exception() {
    class CauseException(private val exception: Exception) : LivenessException()

    class HintException(
        private val exception: Exception? = null,
        private val hint: LivenessErrorType = LivenessErrorType.SET_CORRECT_MOVEMENT
    ) : LivenessException()

    class ErrorCauseException(private val exception: Exception) : LivenessException()
    class FailureCauseException(private val exception: Exception) : LivenessException()
    class WithHintException(private val exception: Exception, private val hint: LivenessErrorType) :
        LivenessException() {
        fun getHint() = hint
    }
}
