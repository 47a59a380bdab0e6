/*
 * Fallback for start-screen interactions nothing else matched; it always yields no destination.
 */
package pl.dorlelor.square.app.feature.start.presentation

internal object DefaultEntityAction : () -> StartDestination {

    override fun invoke(): StartDestination {
        return StartDestination.NoDestination
    }
}
