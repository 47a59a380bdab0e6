package pl.dorlelor.square.ui.view.input.text

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.view.input.Input
import pl.dorlelor.square.ui.view.input.isReadOnly

/**
 * A form's text field on the given keyboard, whose action key moves on ([imeAction]).
 */
@Composable
fun FormTextInputWithImeAction(
    model: TextInputModel,
    keyboardType: KeyboardType,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Next,
    trailingIcon: @Composable (() -> Unit)? = null,
) = Input(
    model,
    modifier,
    keyboardOptions = KeyboardOptions(
        capitalization = if (model.isReadOnly) KeyboardCapitalization.Sentences else KeyboardCapitalization.None,
        keyboardType = keyboardType,
        imeAction = imeAction,
    ),
    trailingIcon = trailingIcon,
)
