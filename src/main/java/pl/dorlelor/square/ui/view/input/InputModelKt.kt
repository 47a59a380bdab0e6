package pl.dorlelor.square.ui.view.input

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.MutableStateValue
import pl.dorlelor.square.app.common.domain.ObservableState
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.InputLines
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.keyboard.KeyboardAction
import pl.dorlelor.square.ui.view.text.InputTextStyleProvider
import pl.dorlelor.square.ui.view.text.InputValueStyles

// TextInputModel as the input views read it.

/**
 * The text the user edits, with its cursor: the model's text holder; an edit goes through the model's text behaviour
 * (setText), which the forms' bridges follow a field's text by.
 */
internal fun TextInputModel.domain(): InputDomain = InputDomain(this)

/** Formats typed text: the value style of the model's text behaviour. */
internal fun TextInputModel.formatter(): TextReplacer = valueStyle

internal fun TextInputModel.passwordMode(): StateHolder<Boolean> = isSecured

/** What the field announces: its label. */
internal fun TextInputModel.textState(): StateHolder<RichText?> = label

/** The model has no line setting: its fields are single-line (as their keyboard options). */
internal fun TextInputModel.isMultiline(): Boolean = false

/** The text an echo shows on paste; the model has none, so pasting shows nothing extra. */
internal fun TextInputModel.toolbarValue(): RichText? = null

internal fun TextInputModel.inputId(): String = valueTag

internal fun TextInputModel.onFocusGained() = focus()

internal fun TextInputModel.onFocusLost() = blur()

/** The first letter is a capital where [Input] asks the keyboard for sentence capitalization. */
internal fun TextInputModel.capitalizeFirstLetter(): Boolean = isReadOnly

fun TextInputModel.error(): StateHolder<RichText?> = errorMessage

fun TextInputModel.isEnabled(): StateHolder<Boolean> = isEnabled

fun TextInputModel.textValue(): StateHolder<TextValue> = domain()

fun TextInputModel.tag(): String = code

fun TextInputModel.label(): StateHolder<RichText?> = label

fun TextInputModel.description(): StateHolder<RichText?> = description

fun TextInputModel.descriptionContentDescription(): String = descriptionTag

fun TextInputModel.errorContentDescription(): String = errorTag

fun TextInputModel.tooltip(): ClickableMessageModel? = validator

val TextInputModel.secured: StateHolder<Boolean>
    get() = isSecured

/** The keyboard the field asks for: its field style. */
val TextInputModel.keyboardType: Choice?
    get() = fieldStyle

val TextInputModel.isReadOnly: Boolean
    get() = readOnly

/** The mask of a password input: its toggle and the descriptors of its two states. */
val ToggleSwitchItem.onTrailingClick: () -> Unit
    get() = onClick

val ToggleSwitchItem.shownIcon: AccessibilityProvider
    get() = checkedToggleDescriptor

val ToggleSwitchItem.hiddenIcon: AccessibilityProvider
    get() = uncheckedToggleDescriptor

/** The field's text holder, as the fake field reads it. */
internal fun TextInputModel.getText(): InputDomain = domain()

internal val KeyboardAction.CharacterKey.character: String
    get() = char

internal fun TextValue.textValue(): RichText = segmentedText

internal fun TextValue.cursor(): Int = position

internal val TextValue.text: RichText
    get() = segmentedText

internal fun InputLines.lineCount(): Int = maxLines

/** The model's text holder, writable: the text the user edits, with its cursor. */
internal class InputDomain(private val model: TextInputModel) : MutableStateValue<TextValue>() {
    private val text = ObservableState<TextValue>(model.text)

    override fun getCurrent(): TextValue = text.current

    override fun getValue(): TextValue = current

    override fun setValue(t: TextValue) = model.setText(t.segmentedText.text)

    override fun getFlow(): Flow<TextValue> = text.flow

    override fun equals(other: Any?): Boolean = other is InputDomain && other.model === model

    override fun hashCode(): Int = System.identityHashCode(model)
}

internal fun InputDomain.state(): InputDomain = this

internal fun InputDomain.getValueState(): InputDomain = this

/**
 * The field's look in each state (the same states [Styling] maps).
 */
typealias ErrorState = InputState

enum class InputState {
    ENABLED,
    ACTIVE,
    DISABLED,
    ERROR,
    ERROR_AND_EMPTY,
}

@Immutable
class InputColors(
    val background: Color,
    val labelTextStyle: TextStyle,
    val cursorColor: Color,
)

object InputDefaults {

    /**
     * The label takes the state's style in the state's colour; a disabled field has the disabled
     * background.
     */
    @Composable
    fun colors(state: InputState): InputColors {
        val config = Styling.getCurrentColors(state)
        val colors = AppTheme.colors
        return InputColors(
            background = if (state == InputState.DISABLED) colors.input.disabledBackground else colors.input.background,
            labelTextStyle = config.textStyle.copy(color = config.cursorColor),
            cursorColor = config.cursorColor,
        )
    }
}

/** The parts [InputLabelValue] lays out. */
internal enum class InputSection {
    LabelSection,
    TextFieldSection,
    SpacerSection,
}

/**
 * The label above the field: [InputLabelValue], which moves the label with the progress.
 */
@Composable
internal fun FloatingLabelLayout(
    modifier: Modifier,
    label: @Composable () -> Unit,
    input: @Composable () -> Unit,
    labelProgress: State<Float>,
) = InputLabelValue(modifier, label, input, labelProgress)

/**
 * The edit field of an input view; only a required (enabled) field takes input.
 */
@Composable
internal fun InputEditText(
    modifier: Modifier,
    onFocusChanged: (Boolean) -> Unit,
    model: TextInputModel,
    focusRequester: FocusRequester,
    keyboardActions: KeyboardActions,
    keyboardOptions: KeyboardOptions,
    maxLinesOption: MaxLinesOption?,
    textStyle: InputTextStyleProvider,
    isRequired: Boolean,
) = EditText(
    modifier = modifier,
    onFocusChanged = onFocusChanged,
    model = model,
    focusRequester = focusRequester,
    textStyle = textStyle.textStyle,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    maxLines = maxLinesOption,
    formatText = textStyle.format,
    enabled = isRequired,
)

/**
 * An input view of the model whose value is drawn with [format].
 */
@Composable
internal fun inputView(
    modifier: Modifier,
    model: TextInputModel,
    focusRequester: FocusRequester,
    enabled: Boolean,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    leadingIcon: @Composable (() -> Unit)?,
    trailingIcon: @Composable (() -> Unit)?,
    format: (RichText) -> AnnotatedString,
) = InputView(
    modifier = modifier,
    model = model,
    focusRequester = focusRequester,
    isRequired = enabled,
    actions = keyboardActions,
    options = keyboardOptions,
    leadingIcon = leadingIcon,
    trailingIcon = trailingIcon,
    textStyle = InputValueStyles.defaultStyle(format, enabled),
)

/**
 * A plain text field of the model: [Input].
 */
@Composable
fun InputField(
    model: TextInputModel,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
) = Input(model, modifier, focusRequester)

/**
 * An input view of [inputModel] that reports focus changes to [onfocus] and takes focus while
 * [activeState] is set; the value is drawn with [format].
 */
@Composable
fun inputView(
    modifier: Modifier = Modifier,
    inputModel: TextInputModel,
    focusRequester: FocusRequester = remember { FocusRequester() },
    enabled: Boolean = true,
    activeState: Boolean = false,
    onfocus: (Boolean) -> Unit = {},
    leadingContent: @Composable (() -> Unit)? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    format: ((RichText) -> AnnotatedString)? = null,
) {
    LaunchedEffect(activeState) {
        if (activeState) focusRequester.requestFocus()
    }
    InputView(
        modifier = modifier,
        onFocused = onfocus,
        model = inputModel,
        focusRequester = focusRequester,
        isRequired = enabled,
        options = keyboardOptions,
        leadingIcon = leadingContent,
        trailingIcon = trailingContent,
        textStyle = InputValueStyles.defaultStyle(format, enabled),
    )
}

/**
 * A search field of the model: its keyboard's action key searches and calls [onChange].
 */
@Composable
fun SearchInput(
    model: TextInputModel,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
    onFocused: (Boolean) -> Unit = {},
    onChange: () -> Unit = {},
) = InputView(
    modifier = modifier,
    onFocused = onFocused,
    model = model,
    actions = KeyboardActions(onSearch = { onChange() }, onDone = { onChange() }),
    options = keyboardOptions,
    textStyle = InputValueStyles.defaultStyle(enabled = model.isEnabled().collectState().value),
)

/** [Input] whose value is drawn with [textStyle] (the format, as some forms name it). */
@Composable
fun Input(
    model: TextInputModel,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions? = null,
    textStyle: (RichText) -> AnnotatedString,
) = Input(model, modifier, keyboardOptions = keyboardOptions, format = textStyle)

/** [Input] whose value is drawn with [textFormat]. */
@Composable
fun Input(
    model: TextInputModel,
    textFormat: (RichText) -> AnnotatedString,
    modifier: Modifier = Modifier,
) = Input(model, modifier, format = textFormat)
