/*
 * Acts as the platform input service: show and startInput calls go to showKeyboardListener, and
 * hide and stopInput calls go to hideKeyboardListener. Edit state, the focus rectangle and the
 * callbacks are ignored.
 */
package pl.dorlelor.square.ui.view.keyboard

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.PlatformTextInputService
import androidx.compose.ui.text.input.TextFieldValue

class KeyboardInputService(
    private val showKeyboardListener: () -> Unit,
    private val hideKeyboardListener: () -> Unit
): PlatformTextInputService {

    override fun showSoftwareKeyboard() =
        showKeyboardListener()

    override fun hideSoftwareKeyboard() =
        hideKeyboardListener()

    override fun notifyFocusedRect(rect: Rect) {}

    /**
     * The value, the options and both callbacks are dropped, so edit commands and IME actions
     * never come back through this service.
     */
    override fun startInput(
        value: TextFieldValue,
        imeOptions: ImeOptions,
        onEditCommand: (List<EditCommand>) -> Unit,
        onImeActionPerformed: (ImeAction) -> Unit
    ) = showKeyboardListener()

    override fun stopInput() =
        hideKeyboardListener()

    override fun updateState(
        oldValue: TextFieldValue?,
        newValue: TextFieldValue
    ) {
    }
}
