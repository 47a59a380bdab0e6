/*
 * Input renders a text field for a TextInputModel by filling any option the caller leaves null
 * from the model and passing everything to inputView. The enabled and secured flags come from the
 * model's state, the keyboard options from its keyboard type, and the formatter from TextFormat.
 * InputLabel reuses Input and places its end content in the trailing icon slot.
 */
package pl.dorlelor.square.ui.view.input

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardCapitalization
import pl.dorlelor.square.app.widget.SegmentedText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.defaultKeyboardOptions
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.text.TextFormat

@Composable
fun Input(
   model: TextInputModel,
   modifier: Modifier = Modifier,
   focusRequester: FocusRequester = remember { FocusRequester() },
   keyboardOptions: KeyboardOptions? = null,
   keyboardActions: KeyboardActions? = null,
   leadingIcon: @Composable() (() -> Unit)? = null,
   trailingIcon: @Composable() (() -> Unit)? = null,
   format: ((SegmentedText) -> AnnotatedString)? = null
){
   // Enabled is read once here and feeds both inputView and the default formatter, so both follow
   // the same value.
   val enabled = model.isEnabled().collectAsState().value
   val secured = model.secured.collectAsState().value
   // Caller-supplied options replace this whole default, so secured and read-only then have no
   // effect on the keyboard.
   val keyboardOpts = keyboardOptions ?: model.keyboardType.defaultKeyboardOptions(secured, keyboardCapitalization = if(model.isReadOnly)KeyboardCapitalization.Sentences else KeyboardCapitalization.None)
   val keyboardAct = keyboardActions ?: KeyboardActions.Default
   // A custom format receives no enabled flag; only the default simpleFormat is built with it, so
   // a caller formatter must handle the disabled look itself.
   val formatter = format ?: TextFormat.simpleFormat(enabled = enabled)
   inputView(
      modifier = modifier,
      model = model,
      focusRequester = focusRequester,
      enabled = enabled,
      keyboardOptions = keyboardOpts,
      keyboardActions = keyboardAct,
      leadingIcon = leadingIcon,
      trailingIcon = trailingIcon,
      format = formatter
   )
}

/** An input with [endContent] at the end of its field (a labelled input: the label after the value). */
@Composable
fun InputLabel(model: TextInputModel, modifier: Modifier = Modifier, endContent: @Composable () -> Unit) =
    Input(model = model, modifier = modifier, trailingIcon = endContent)
