/*
 * Transfer-request shortcut fallback without blik status: logs at debug level and returns
 * NoDestination, opening nothing.
 */
package pl.dorlelor.square.app.feature.start.presentation

import pl.dorlelor.square.SquareLogger

internal object TransferRequestMissingMetaAction : () -> StartDestination {

    override fun invoke(): StartDestination {
        SquareLogger.debug("got transfer request shortcut without blik meta")
        return StartDestination.NoDestination
    }
}
