package pl.dorlelor.square.app.common.error

import pl.dorlelor.square.app.common.domain.StateHolder

// Error with a domain state, a title and a code.
interface AppError : ErrorSource {
    /**
     * A non-null current value here marks this error as present.
     */
    val domainError: StateHolder<*>

    val title: String

    /**
     * ErrorPropagation writes this code into this error's and its parent's details.
     */
    val code: String
}
