package pl.dorlelor.square.ui.view.input

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.widget.table.AuthorizationInputModel
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.util.collectState

/** The token field of an authorization input. */
val AuthorizationInputModel.input: TextInputModel
    get() = token

/** The typed text of the field, with its cursor. */
val TextInputModel.state: StateHolder<TextValue>
    get() = domain()

val TextValue.fieldValue: RichText
    get() = segmentedText

/** What the action's link hands on when clicked. */
val TextAction.target
    get() = action

internal object InputDimens {
    val dotActiveSizeSmall = 12.dp
    val dotActiveSizeBig = 16.dp
    /** One token position: a dot and the gap after it. */
    val itemWidth = 24.dp
    val errorSizing = MaxLinesOption.DEFAULT
}

/**
 * The field that takes a token from the number keyboard; it is not seen (the dots show its
 * state) but holds focus and the text, and is read out by its label.
 */
@Composable
internal fun HiddenTokenField(
    input: TextInputModel,
    label: StateHolder<RichText?>,
    focusRequester: FocusRequester,
) {
    val description = label.collectState().value?.text.orEmpty()
    EditText(
        modifier = Modifier
            .size(1.dp)
            .alpha(0f)
            .semantics { contentDescription = description },
        model = input,
        focusRequester = focusRequester,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        keyboardActions = KeyboardActions.Default,
        formatText = { AnnotatedString(it.text) },
        enabled = true,
    )
}
