/*
 * Fallback for shortcut types with no mapping; it always returns NoDestination, so nothing opens.
 */
package pl.dorlelor.square.app.feature.start.presentation

internal object DefaultShortcutAction : () -> StartDestination {

    override fun invoke(): StartDestination {
        return StartDestination.NoDestination
    }
}
