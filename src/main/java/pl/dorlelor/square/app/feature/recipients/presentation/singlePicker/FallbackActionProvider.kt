/*
 * Always yields Proceed, the fallback action for unhandled picker interactions.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.singlePicker

object FallbackActionProvider : () -> SinglePickerAction.Proceed {
    override fun invoke() = SinglePickerAction.Proceed
}
