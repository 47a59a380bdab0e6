/*
 * A do-nothing route, used as ActionRedirector's fallback for unhandled actions.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

internal object NoOpRoute : () -> Unit {
    override operator fun invoke() {}
}
