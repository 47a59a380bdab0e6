/*
 * Wraps the Material TextField as a login input with an optional label and a visual transformation
 * that defaults to showing text as typed. A second overload requires a modifier and a label and
 * forwards to the first with no transformation.
 */
package pl.dorlelor.square.app.screen.temp.ui

import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation

@Composable
internal fun TemporaryLoginTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: (@Composable () -> Unit)? = null,
    transformation: VisualTransformation = VisualTransformation.None
) {
    // With singleLine set to true, the field keeps its text on one line and does not wrap or grow.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        visualTransformation = transformation,
        singleLine = true
    )
}

/** The field with its [label] as the trailing content, as the temporary login passes it. */
@Composable
internal fun TemporaryLoginTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    label: @Composable () -> Unit,
) = TemporaryLoginTextField(value, onValueChange, modifier, label, VisualTransformation.None)
