package pl.dorlelor.square.logging

import pl.dorlelor.square.SquareLogger

/**
 * Logs the message as critical, then throws it as an IllegalStateException.
 */
fun crashlyticsAndThrow(message: String): Nothing {
    SquareLogger.critical(message)
    throw IllegalStateException(message)
}
