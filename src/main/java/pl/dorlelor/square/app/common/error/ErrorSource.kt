package pl.dorlelor.square.app.common.error

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder

// Provides access to error details holder.
interface ErrorSource {
    /**
     * Read-only to callers, but ErrorPropagation writes codes into it through StateAccessors.
     */
    val details: ReadOnlyStateHolder<*>
}

/** What an error source's [ErrorSource.details] hold: the code [ErrorContainer] writes for the error view. */
typealias ErrorViewPlaceholder = String

/** The code held in an error source's details, under the name the password-change sections type their details by. */
typealias ErrorDetails = ErrorViewPlaceholder
