/*
 * Shows an account number field as a form text input with an IME action.
 */
package pl.dorlelor.square.ui.screen.transfer.rows

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.view.input.text.FormTextInputWithImeAction

@Composable
fun AccountNumberRow(
    model: TextInputModel,
) {
    // Uses the phone keyboard layout, so the on-screen keys favour digits.
    FormTextInputWithImeAction(
        model = model,
        keyboardType = KeyboardType.Phone,
    )
}
