/*
 * Abstract base for network errors: a LibraryException with an optional message and cause.
 */
package pl.dorlelor.square.lib.network

import pl.dorlelor.square.lib.LibraryException

abstract class NetworkException(
    message: String? = null,
    cause: Throwable? = null
) : LibraryException(message, cause)
