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
