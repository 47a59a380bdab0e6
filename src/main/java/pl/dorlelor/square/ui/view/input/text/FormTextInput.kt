package pl.dorlelor.square.ui.view.input.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.view.input.Input

/**
 * A form's text field: the model decides the keyboard, the enabled and secured state and the
 * format.
 */
@Composable
fun FormTextInput(
    model: TextInputModel,
    modifier: Modifier = Modifier,
    trailingIcon: @Composable (() -> Unit)? = null,
) = Input(model, modifier, trailingIcon = trailingIcon)
