/*
 * A zero-argument callback that does nothing, used to fill a required liveness callback.
 */
package pl.dorlelor.square.ui.view.verification

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
