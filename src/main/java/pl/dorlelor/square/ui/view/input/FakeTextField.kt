/*
 * Keeps an invisible, focusable text field in step with an InputFieldModel through the keyboard
 * event flow taken from eventFlowLocal. Text that the field receives is emitted on that flow. A
 * coroutine tied to the model collects the same flow and writes each event into the model, whose
 * observed text feeds back into the field's value.
 */
package pl.dorlelor.square.ui.view.input

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

import pl.dorlelor.square.app.common.util.segmentedTextOf
import pl.dorlelor.square.app.widget.InputFieldModel
import pl.dorlelor.square.app.widget.InputTextValue
import pl.dorlelor.square.ui.util.observeAsState
import pl.dorlelor.square.ui.view.keyboard.KeyboardAction
import pl.dorlelor.square.ui.view.keyboard.eventFlowLocal
import pl.dorlelor.square.ui.view.withTestTag

/**
 * Renders a BasicTextField showing the model's text and requests focus for it.
 *
 * Keyboard events collected from the event flow delete the last character
 * or append typed text to the model.
 *
 * Text typed into the field is sent to the event flow as character key events.
 */

@Composable
fun FakeTextField(
    modifier: Modifier = Modifier,
    model: InputFieldModel,
    testTag: String,
    focusRequester: FocusRequester,
) {
    // Focus is requested once for each focusRequester instance, so the field takes input as soon
    // as it enters composition.
    LaunchedEffect(focusRequester) {
        focusRequester.requestFocus()
    }

    val eventFlow: MutableSharedFlow<KeyboardAction> = eventFlowLocal.current

    // Only the part beyond the model's current length is emitted. With model text "ab" and input
    // "abc", added is "c". A shorter input, such as a deletion in the field, yields an empty
    // string and emits nothing.
    val onInputValueChange: (String) -> Unit =
        { input: String ->
            val added: String = input.drop(model.getText().getValueState().value.segmentedText.asString().length)
            if (added.length > 0) {
                // tryEmit does not suspend, so whether the event is delivered depends on the
                // flow's buffer configuration.
                eventFlow.tryEmit(KeyboardAction.CharacterKey(added))
            }
        }

    // Collection restarts when the model changes, and the current text is read afresh for each
    // event.
    LaunchedEffect(model) {
        eventFlow.collectLatest { event ->
            val currentText = model.getText().getValueState().value.segmentedText.asString()
            when (event) {
                is KeyboardAction.CharacterKey -> {
                    appendKey(currentText, event, model)
                }

                is KeyboardAction.SpaceKey -> {
                    // A SpaceKey event removes the last character rather than inserting a space.
                    updateText(currentText, model)
                }

                else -> {}
            }
        }
    }

    // The 1 dp size, together with the transparent cursor and text below, keeps the field out of
    // sight while it still holds focus.
    val customModifier: Modifier =
        modifier.withTestTag(testTag)
            .size(
                1.dp,
            ).focusRequester(
                focusRequester = focusRequester,
            )

    val value: String = model.getText().observeAsState().value.segmentedText.asString()

    val customCursorColor: SolidColor = SolidColor(Color.Transparent)

    val customTextStyle: TextStyle =
        TextStyle(
            color = Color.Transparent,
        )

    BasicTextField(
        value = value,
        onValueChange = onInputValueChange,
        modifier = customModifier,
        cursorBrush = customCursorColor,
        textStyle = customTextStyle,
    )
}

private fun updateText(
    text: String,
    model: InputFieldModel,
) {
    // For "abc" this stores "ab" with length 2, and empty text stays empty. The value state is
    // written directly instead of going through setText.
    val restText: String = if (text.isEmpty()) text else text.dropLast(0x1)
    model.getText().getValueState().value = InputTextValue(segmentedTextOf(restText), restText.length)
}

private fun appendKey(
    text: String,
    key: KeyboardAction.CharacterKey,
    model: InputFieldModel,
) {
    model.setText(text + key.character)
}
