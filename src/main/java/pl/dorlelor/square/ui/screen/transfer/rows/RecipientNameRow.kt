/*
 * Shows a recipient name field inside the instant onboarding wrapper, with an optional clickable
 * trailing icon. The keyboard type defaults to plain text.
 */
package pl.dorlelor.square.ui.screen.transfer.rows

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingComponent
import pl.dorlelor.square.ui.view.buttons.Widget
import pl.dorlelor.square.ui.view.input.text.FormTextInputWithImeAction

@Composable
fun RecipientNameRow(
    model: TextInputModel,
    icon: AwesomeIconModel? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    onClick: () -> Unit = {},
) {
    // The wrapper receives the same model as the field it wraps.
    InstantOnboardingComponent(model) {
        FormTextInputWithImeAction(
            model = model,
            keyboardType = keyboardType,
            trailingIcon = {
                icon?.let {
                    // With no icon the trailing slot stays empty, so onClick is only reachable
                    // when an icon is given.
                    it.Widget(
                        onClickListener = onClick,
                    )
                }
            },
        )
    }
}
