/*
 * Error hierarchy for storage failures: a sealed class whose ten subclasses each carry only a
 * message. Callers tell failures apart by type, and a when over StorageException can be exhaustive
 * without an else branch.
 */
package pl.dorlelor.square.lib.storage

import pl.dorlelor.square.lib.LibraryException

/**
 * systemMessage is kept as a public property and is also passed up as the LibraryException
 * message, so both read the same text.
 */
sealed class StorageException(val systemMessage: String) : LibraryException(systemMessage) {

    class ReadFailure(systemMessage: String) : StorageException(systemMessage)

    class WriteFailure(systemMessage: String) : StorageException(systemMessage)

    class Corrupted(systemMessage: String) : StorageException(systemMessage)

    class Expired(systemMessage: String) : StorageException(systemMessage)

    class Denied(systemMessage: String) : StorageException(systemMessage)

    class Timeout(systemMessage: String) : StorageException(systemMessage)

    class QuotaExceeded(systemMessage: String) : StorageException(systemMessage)

    class Conflict(systemMessage: String) : StorageException(systemMessage)

    class Missing(systemMessage: String) : StorageException(systemMessage)

    class Invalid(systemMessage: String) : StorageException(systemMessage)
}
