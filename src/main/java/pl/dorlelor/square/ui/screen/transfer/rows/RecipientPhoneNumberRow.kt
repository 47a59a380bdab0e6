/*
 * Shows a phone number field using the generic Input widget, not the form input with an IME
 * action.
 */
package pl.dorlelor.square.ui.screen.transfer.rows

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.view.input.Input

@Composable
fun RecipientPhoneNumberRow(
    model: TextInputModel,
) {
    // Copies the default keyboard options and changes only the keyboard type, keeping every other
    // default.
    Input(
        model = model,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Phone,
        ),
    )
}
