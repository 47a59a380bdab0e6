/*
 * Binds an InputModel to a Compose BasicTextField, keeping a local TextFieldValue and the model's
 * domain state in step in both directions. User edits go through the model's formatter, are
 * reported as a Replacement on LocalKeyboardEvents and are written back to the domain. Key events
 * from LocalEventFlow change the domain directly while the field is focused. A LaunchedEffect then
 * copies domain changes back into the field. Focus changes are passed to the caller and to the
 * model's focus callbacks.
 */
package pl.dorlelor.square.ui.view.input

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue

import java.util.Locale

import kotlinx.coroutines.flow.collectLatest

import pl.dorlelor.square.app.common.domain.update
import pl.dorlelor.square.app.common.util.normalizeText
import pl.dorlelor.square.app.widget.InputModel
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.InputLines
import pl.dorlelor.square.ui.util.MutableRef
import pl.dorlelor.square.ui.util.collectMutableState
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.util.insertText
import pl.dorlelor.square.ui.util.toSegments
import pl.dorlelor.square.ui.view.input.toolbar.StandardInputLayout
import pl.dorlelor.square.ui.view.keyboard.KeyboardAction
import pl.dorlelor.square.ui.view.keyboard.LocalEventFlow
import pl.dorlelor.square.ui.view.keyboard.LocalKeyboardEvents
import pl.dorlelor.square.ui.view.keyboard.TextEdit
import pl.dorlelor.square.ui.view.withInputId

/**
 * Used in place of the segmented transformation whenever the model's password mode is on.
 */
private val NULL_CHAR = PasswordVisualTransformation()

@Composable
fun EditText(
  modifier: Modifier,
  onFocusChanged: (Boolean) -> Unit = {},
  model: InputModel,
  focusRequester: FocusRequester,
  textStyle: TextStyle = LocalTextStyle.current,
  keyboardOptions: KeyboardOptions,
  keyboardActions: KeyboardActions,
  maxLines: InputLines? = null,
  formatText: (RichText) -> AnnotatedString,
  enabled: Boolean,
  decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField -> innerTextField() }
) {
  logTrace { "recompose" }
  // An explicit maxLines wins; otherwise a multiline model gets UNLIMITED and any other model gets
  // SINGLE.
  val lines = maxLines ?: if (model.isMultiline()) InputLines.UNLIMITED else InputLines.SINGLE
  val isPassword = model.passwordMode().collectState().value
  // The transformation is created once per composition, but its formatter is replaced on every
  // recomposition so it always uses the latest formatText lambda.
  val visualTransformation = remember { SegmentedVisualTransformation(formatText) }
  visualTransformation.setFormatter(formatText)
  // Keyed on model, so a new model starts from an empty value until the domain effect below fills
  // it in.
  var textFieldValueState by remember(model) { mutableStateOf(TextFieldValue()) }
  val domainValueState = model.domain().collectMutableState()
  val domainState = domainValueState.value
  logTrace { "recompose textDomainValue ${domainState.textValue().text()} ${domainState.textValue().joinDomainValues()}" }
  logTrace { "recompose currentText ${textFieldValueState.text}" }
  val textStateState = model.textState().collectState().value
  // Tracks whether the field currently holds focus; keyboard events are ignored otherwise.
  val duringValidate = remember(model) { mutableStateOf(false) }
  val keyboardKeyEventFlow = LocalEventFlow.current
  val backspaceEventFlow = LocalKeyboardEvents.current

  // Restarted when the model changes. Events that arrive while the field is unfocused are dropped
  // rather than queued.
  LaunchedEffect(model) {
    keyboardKeyEventFlow.collectLatest { event ->
      if (duringValidate.value) {
        when (event) {
          is KeyboardAction.BackspaceLongPressKey -> model.clearAllText()
          is KeyboardAction.BackspaceKey -> model.deleteLastCharacter()
          is KeyboardAction.CharacterKey -> model.insertKeyText(event)
          else -> Unit
        }
      }
    }
  }

  // Runs whenever the domain text changes, for example after a key event, and pushes that text
  // into the field.
  LaunchedEffect(domainState.textValue(), model) {
    logTrace { "LaunchedEffect domain changed '${domainState.textValue().text()}', currentText = '${textFieldValueState.text}'" }
    // Texts are compared after normalizeText and without regard to case. The update is skipped
    // only if they match and the transformation reports that it does not need refreshing.
    if (normalizeText(textFieldValueState.text).equals(normalizeText(domainState.textValue().text()), ignoreCase = true)) {
      logTrace { "LaunchedEffect maybe skip update" }
      if (!visualTransformation.needsUpdate(textFieldValueState.text, domainState.textValue())) {
        logTrace { "LaunchedEffect skip update" }
        return@LaunchedEffect
      }
    }
    // If the texts match, the user's selection is kept. Otherwise the cursor goes to the end of
    // the domain text. For example, domain "abc" against field "ab" gives TextRange(3).
    val selection =
      if (normalizeText(domainState.textValue().text()).equals(normalizeText(textFieldValueState.text), ignoreCase = true)) textFieldValueState.selection
      else TextRange(domainState.textValue().text().length)
    val formatted = formatText(domainState.textValue())
    textFieldValueState = TextFieldValue(formatted, selection)
    logTrace { "LaunchedEffect new value ${textFieldValueState.text}" }
    // Keeps the transformation's segment data matched to the text that was just set, so the next
    // needsUpdate check compares against it.
    visualTransformation.update(formatted.text, domainState.textValue())
  }

  StandardInputLayout(model.toolbarValue()) {
    // Each edit is formatted against the previous text and selection and announced as a
    // Replacement. The raw input value is kept only if formatting changed nothing beyond
    // normalization and case. The focus modifier before focusHandling sets the flag that gates key
    // events.
    BasicTextField(
      value = textFieldValueState,
      onValueChange = { newInputText ->
        val selection = textFieldValueState.selection.start..textFieldValueState.selection.end
        val formatted = model.formatter().format(newInputText.text, textFieldValueState.text, selection)
        logTrace { "onValueChange: inputText: $newInputText, format[oldText=${textFieldValueState.text}, selection=$selection]=$formatted" }
        backspaceEventFlow.tryEmit(TextEdit.Replacement(textFieldValueState.text, formatted.textValue().text()))
        textFieldValueState =
          if (formatted.isTransformationOnly(newInputText)) newInputText
          else TextFieldValue(formatted.textValue().text(), TextRange(formatted.cursor()))
        visualTransformation.update(textFieldValueState.text, formatted.textValue())
        if (formatted.textValue().text() == newInputText.text && newInputText.text == domainValueState.value.textValue().text()) {
          // The formatter left the input unchanged and the domain already holds it, so nothing is
          // written back to the domain.
          logTrace { "skip domain update" }
        } else {
          logTrace { "update domain '${formatted.textValue().text()}' '${newInputText.text}'" }
          // Writing the domain re-triggers the domain effect above, which then compares the domain
          // text with the field text set here.
          domainValueState.value = formatted
        }
      },
      modifier = Modifier
        .onFocusChanged { duringValidate.value = it.isFocused }
        .focusHandling(model, onFocusChanged)
        .focusRequester(focusRequester)
        .withInputId(model.inputId())
        .semantics {
          // Falls back to an empty description when there is no text state.
          contentDescription = textStateState?.text().orEmpty()
        }
        .then(modifier),
      enabled = enabled,
      textStyle = textStyle,
      keyboardOptions = keyboardOptions,
      keyboardActions = keyboardActions,
      singleLine = lines == InputLines.SINGLE,
      maxLines = lines.lineCount(),
      visualTransformation = if (isPassword) NULL_CHAR else visualTransformation,
      cursorBrush = SolidColor(textStyle.color),
      decorationBox = decorationBox
    )
  }
}

/**
 * True when the formatted text equals the input after normalizeText, ignoring case. For example,
 * "Ab" against "ab" is true, so the input keeps its own selection and composition.
 */
private fun TextValue.isTransformationOnly(inputText: TextFieldValue): Boolean {
  val transformationOnly =
    normalizeText(textValue().text()).equals(normalizeText(inputText.text), ignoreCase = true)
  logTrace { "isVisualTransformationOnly $transformationOnly $this, $inputText" }
  return transformationOnly
}

// Trace logging is disabled; messages are never built.
private fun logTrace(message: () -> String) {
}

/**
 * Only used to build trace messages.
 */
private fun RichText.joinDomainValues() =
  toSegments().joinToString()

/**
 * Title-cases the first character using the default locale, only if it is lowercase. For example,
 * "a" becomes "A", while "Ab" and "" are returned as they are.
 */
private fun String.capitalize(): String {
  return if (isNotEmpty()) {
    val firstChar = this[0]
    if (firstChar.isLowerCase()) {
      firstChar.titlecase(Locale.getDefault()) + substring(1)
    } else {
      this
    }
  } else {
    this
  }
}

/**
 * Every focus event is forwarded. onFocusGained runs on each focused event, but onFocusLost runs
 * only after a gain that has not yet been matched by a loss, so the unfocused event at first
 * composition does not report a loss.
 */
private fun Modifier.focusHandling(model: InputModel, onFocusChange: (Boolean) -> Unit) = composed {
  var wasFocused by remember(model) { mutableStateOf(false) }
  val isActive = remember { MutableRef(false) }

  onFocusChanged { state ->
    onFocusChange(state.isFocused)

    if (state.isFocused) {
      wasFocused = true
      isActive.set(true)

      model.onFocusGained()
    } else if (wasFocused && isActive.get()) {
      isActive.set(false)

      model.onFocusLost()
    }
  }
}

/**
 * Always removes the last character of the domain text, whatever the cursor position; the cursor
 * is only passed as a collapsed selection. For example, "abc" with cursor 3 formats "ab" against
 * "abc" with selection 3..3. Empty text is left unchanged.
 */
private fun InputModel.deleteLastCharacter() {
  val trimmedText = domain().state().value.textValue().text()
  val currentCursorPosition = domain().state().value.cursor()

  if (trimmedText.isNotEmpty()) {
    val transformedValue = formatter()
      .format(
        trimmedText.substring(0, trimmedText.length - 1),
        trimmedText,
        currentCursorPosition..currentCursorPosition
      )

    domain().update(transformedValue)
  }
}

/**
 * Inserts the key's text at the domain cursor, then formats the result against the old text. The
 * key text is title-cased only when the model asks for it and the field is empty.
 */
private fun InputModel.insertKeyText(event: KeyboardAction.CharacterKey) {
  val strippedFieldText = domain().state().value.textValue().text()
  val currentCursorPosition = domain().state().value.cursor()

  val updatedText = if (capitalizeFirstLetter() && strippedFieldText.isEmpty()) event.char.capitalize() else event.char
  val updatedVisuallyText = formatter().format(
    insertText(strippedFieldText, updatedText, currentCursorPosition),
    strippedFieldText,
    currentCursorPosition..currentCursorPosition
  )
  domain().update(updatedVisuallyText)
}

/**
 * Formats an empty string against the current text and writes the result, even when the text is
 * already empty.
 */
private fun InputModel.clearAllText() {
  val strippedFieldText = domain().state().value.textValue().text()
  val currentCursorPosition = domain().state().value.cursor()
  val updatedVisuallyText = formatter().format(
    "",
    strippedFieldText,
    currentCursorPosition..currentCursorPosition
  )
  domain().update(updatedVisuallyText)
}
