/*
 * Wraps inputView so that its focus changes drive a ConfirmableInputBehaviour, and keeps an
 * external activeState in step with focus. ConfirmableInput stores an explicit activation in a
 * holder until focus arrives, so a focus-lost report before then does not reset activeState.
 * AmountConfirmableInput builds a decimal input with a currency label in front and an edit button
 * behind it. The edit button sets activeState and requests focus.
 */
package pl.dorlelor.square.ui.widget.confirmableinput

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.ValueHolder
import pl.dorlelor.square.ui.view.buttons.Widget
import pl.dorlelor.square.ui.view.input.inputView
import pl.dorlelor.square.ui.view.text.TextFormat

@Composable
fun ConfirmableInput(
    model: TextInputModel,
    modifier: Modifier = Modifier,
    activeState: MutableState<Boolean> = remember { mutableStateOf(false) },
    focusRequester: FocusRequester = remember { FocusRequester() },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    trailingContent: (@Composable (() -> Unit))? = null,
    leadingContent: (@Composable (() -> Unit))? = {},
    confirmableInputBehaviour: ConfirmableInputBehaviour,
    format: (RichText) -> AnnotatedString = TextFormat.simpleFormat()
) {

    // Keeps an explicit activation until the input actually gains focus
    val activeHolder = remember { ValueHolder(activeState.value) }
    // This runs on every recomposition where activeState is true, so an activation from outside
    // re-arms the holder even after it was cleared.
    if (activeState.value) {
        activeHolder.value = true
    }

    inputView(
        modifier = modifier,
        activeState = activeState.value,
        focusRequester = focusRequester,
        onfocus = {
            if (activeHolder.value.not() && it.not()) {
                activeState.value = false
            }
            if (it) {
                // Focus has arrived, so the pending activation is used up, and the next focus loss
                // resets activeState.
                activeHolder.value = false
            }
            confirmableInputBehaviour.setActive(it)
        },
        inputModel = model,
        leadingContent = leadingContent,
        trailingContent = trailingContent,
        keyboardOptions = keyboardOptions,
        format = format
    )
}

@Composable
fun AmountConfirmableInput(
    inputModel: TextInputModel,
    editButton: AwesomeIconModel,
    currency: String,
    confirmableInputBehaviour: ConfirmableInputBehaviour,
) {
    // Both are remembered here so the edit button and the input share one requester and one active
    // flag.
    val focusRequester = remember { FocusRequester() }
    val activeState = remember { mutableStateOf(false) }
    // The edit button sets activeState before requesting focus, which ConfirmableInput records as
    // a pending activation.
    ConfirmableInput(
        model = inputModel,
        focusRequester = focusRequester,
        activeState = activeState,
        trailingContent = {
            editButton.Widget(
                onClickListener = {
                    activeState.value = true
                    focusRequester.requestFocus()
                })
        },
        leadingContent = {
            Text(
                text = currency,
                modifier = Modifier.padding(start = getPadding().content().start()),
                color = AppTheme.colors.input.textSecondary,
                style = AppTheme.typography.label.normal
            )
        },
        keyboardOptions =
        KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Decimal,
        ),
        confirmableInputBehaviour = confirmableInputBehaviour,
        format = TextFormat
            .simpleFormat(
                AppTheme.typography.input,
                color = AppTheme.colors.input.content,
            )
    )
}
