package pl.dorlelor.square.app.common.util

import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.SquareLogger

fun Placeholder.handleUnhandledInteraction(
    actionFactory: () -> Any,
): Any {
    // Only logs; the caller still gets the action built by actionFactory.
    SquareLogger.info(logMessage = "Unhandled interaction $this")
    return actionFactory()
}
