/*
 * A no-argument function that always returns PickerEffect.Idle; SinglePicker hands it to
 * handleUnhandledInteraction.
 */
package pl.dorlelor.square.app.feature.picker.single.presentation

internal object IdleStateFactory : () -> PickerEffect.Idle {
    override fun invoke() = PickerEffect.Idle
}
