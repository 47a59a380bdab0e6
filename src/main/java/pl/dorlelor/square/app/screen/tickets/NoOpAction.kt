/*
 * A shared zero-argument callback whose invoke does nothing and returns.
 */
package pl.dorlelor.square.app.screen.tickets

internal object NoOpAction : () -> Unit {

    override fun invoke() {}
}
