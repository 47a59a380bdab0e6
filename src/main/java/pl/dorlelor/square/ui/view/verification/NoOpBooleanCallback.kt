/*
 * A Boolean callback that ignores its value, used to fill a required liveness engine parameter.
 */
package pl.dorlelor.square.ui.view.verification

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) { /* No-op */
    }
}
