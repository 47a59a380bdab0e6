/*
 * Library error for storage failures, built from a message or a cause.
 */
package pl.dorlelor.square.app.storage

import pl.dorlelor.square.lib.LibraryException

class StorageException : LibraryException {

    constructor(message: String) : super(message)

    constructor(e: Throwable) : super(e)
}

typealias SecureStorageException = StorageException
