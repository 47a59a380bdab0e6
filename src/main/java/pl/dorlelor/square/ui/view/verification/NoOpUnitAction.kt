/*
 * Another zero-argument callback that does nothing, passed as the engine reset handler.
 */
package pl.dorlelor.square.ui.view.verification

object NoOpUnitAction : () -> Unit {
    override fun invoke() {}
}
