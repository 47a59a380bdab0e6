/*
 * Scanner errors are three singleton cases plus MessageError, which carries an optional message.
 */
package pl.sylano.documentscanner.data

/**
 * The exception defaults to null, and only MessageError can pass one.
 */
sealed class ScannerError(val exception: Exception? = null) {
    object UnknownError : ScannerError()
    object NotSupportedError : ScannerError()
    object CancelledError : ScannerError()
    class MessageError(exception: Exception? = null, val message: String? = null) : ScannerError(exception = exception)
}
