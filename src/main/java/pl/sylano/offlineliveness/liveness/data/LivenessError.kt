package pl.sylano.offlineliveness.liveness.data

/**
 * OfflineLiveness session errors.
 */
sealed class LivenessError(val cause: Exception?) {
    /**
     * Indicates that this OfflineLiveness session is unavailable.
     */
    object Unavailable : LivenessError(cause = null)
    /**
     * Indicates that the session ran out of time.
     */
    object Timeout : LivenessError(cause = null)
    /**
     * Indicates that an error occurred during OfflineLiveness processing.
     *
     * @constructor Constructs a [Failure] instance.
     *
     * @param cause An optional [Exception] that caused the failure.
     * @param message An optional human-readable string that describes the specific failure that occurred.
     */
    class Failure(cause: Exception? = null, val message: String? = null) :
        LivenessError(cause = cause)

    /** Indicates that the offlineliveness execution was cancelled. */
    object Cancelled : LivenessError(cause = null)
}
