/*
 * Logs a failed recipient deletion at debug level and does nothing else.
 */
package pl.dorlelor.square.app.screen.payments.definedrecipients

import pl.dorlelor.square.SquareLogger

internal object DeleteRecipientErrorHandler : (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        SquareLogger.debug(exception)
    }
}
