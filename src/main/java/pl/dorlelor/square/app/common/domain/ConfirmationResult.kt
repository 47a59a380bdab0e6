package pl.dorlelor.square.app.common.domain

/**
 * Outcome of an operation that the bank may hold for confirmation: done at once (200/201/204) or
 * awaiting the user's authorization (202).
 */
sealed class ConfirmationResult {
    abstract val response: Any?

    class CompletedResult(data: Any?) : ConfirmationResult() {
        override val response: Any? = data
    }

    class PendingConfirmation(awaitingConfirmation: Any?) : ConfirmationResult() {
        override val response: Any? = awaitingConfirmation
    }
}
