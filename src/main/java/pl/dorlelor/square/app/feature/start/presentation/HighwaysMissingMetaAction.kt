/*
 * Highways shortcut fallback without status meta: logs at debug level and returns NoDestination,
 * opening nothing.
 */
package pl.dorlelor.square.app.feature.start.presentation

import pl.dorlelor.square.SquareLogger

internal object HighwaysMissingMetaAction : () -> StartDestination {

    override fun invoke(): StartDestination {
        SquareLogger.debug("got highways shortcut without meta")
        return StartDestination.NoDestination
    }
}
