package pl.dorlelor.square.app.common.domain

/**
 * Outcome of an operation that the bank may hold for confirmation: done at once (200/201/204) or
 * awaiting the user's authorization (202).
 */
sealed class ConfirmationResult {
    abstract val response: Any?

    class CompletedResult(data: Any?) : ConfirmationResult() {
        override val response: Any? = data

        /** A failed operation: its error is the response, as the result mappers read it (`is Throwable`). */
        constructor(error: Throwable) : this(data = error)
    }

    class PendingConfirmation(awaitingConfirmation: Any?) : ConfirmationResult() {
        override val response: Any? = awaitingConfirmation
    }

    companion object {
        /**
         * A failed operation, under the name the form presenters give it: a completed result whose
         * response is the error (the form AbstractOperationPresentation and ApiClient2 build), so the
         * exhaustive whens over the two kinds stay as they are.
         */
        @Suppress("FunctionName")
        fun Failure(error: Throwable): ConfirmationResult = CompletedResult(error)
    }
}
