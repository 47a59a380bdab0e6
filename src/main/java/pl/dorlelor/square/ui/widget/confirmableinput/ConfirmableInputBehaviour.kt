/*
 * Drives a shared cancel/apply buttons bar from an input's focus changes. Gaining focus fills the
 * bar with labels and callbacks from the subclass and shows it. Losing focus while the bar is
 * still shown hides it and commits through onApply. Subclasses supply the labels, the commit
 * action and whether cancelling is allowed.
 */
package pl.dorlelor.square.ui.widget.confirmableinput

import androidx.compose.ui.focus.FocusManager
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.widget.bar.button.CancelApplyButtonsState

abstract class ConfirmableInputBehaviour(private val keyboardButtonsBarModel: CancelApplyButtonsState,
                                         private val focusManager: FocusManager) {
    @Suppress("UNCHECKED_CAST")
    fun setActive(active: Boolean) {
        this.active = active
        if (active) {
            keyboardButtonsBarModel.apply {
                // Both label factories must return a TextAction, or the cast throws.
                applyLabel = this@ConfirmableInputBehaviour.applyLabel().invoke() as TextAction
                cancelLabel = this@ConfirmableInputBehaviour.cancelLabel().invoke() as TextAction
                onCancel = {
                    if (isEditable()) {
                        visible.value = false
                        focusManager.clearFocus(true)
                    }
                }
                onApply = {
                    visible.value = false
                    focusManager.clearFocus(true)
                    this@ConfirmableInputBehaviour.onApply()
                }
                visible.value = true
            }
        } else if (keyboardButtonsBarModel.visible.value) {
            keyboardButtonsBarModel.visible.value = false
            onApply()
        }
    }

    abstract fun onApply()

    abstract fun applyLabel(): () -> Any

    abstract fun cancelLabel(): () -> Any

    abstract fun isEditable(): Boolean

    private var active = false
}
