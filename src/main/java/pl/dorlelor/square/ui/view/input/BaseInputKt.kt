/*
 * Renders a labelled text input row for a TextInputModel. The row is a tinted box holding a
 * floating label over an edit field, an optional row of tooltip and icon buttons, and a
 * description and error footer. InputView reads the model's error, enabled and text state, keeps
 * focus in local state, and maps these through inputState to the colors. The same focus flag and
 * the text's emptiness drive getLabelAnimationProgress. Its 0..1 value goes both to
 * FloatingLabelLayout and to LabelText, where it blends the label's text style.
 */
package pl.dorlelor.square.ui.view.input

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.lerp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.AppTheme24
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.animation.defaultSpec
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.util.observeState
import pl.dorlelor.square.ui.view.text.InputTextStyleProvider
import pl.dorlelor.square.ui.view.text.InputValueStyles
import pl.dorlelor.square.ui.view.tooltip.Tooltip
import pl.dorlelor.square.ui.view.withContentDescription
import pl.dorlelor.square.ui.withTag

/**
 * Despite the name, this is applied as the minimum height of the layout column, not as a width.
 */
private val LabelWidth = 76.dp

@Composable
fun InputView(
    modifier: Modifier = Modifier,
    onFocused: (Boolean) -> Unit = {},
    model: TextInputModel,
    focusRequester: FocusRequester = remember { FocusRequester() },
    isRequired: Boolean = true,
    actions: KeyboardActions = KeyboardActions.Default,
    options: KeyboardOptions = KeyboardOptions.Default,
    maxLinesOptions: MaxLinesOption? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    textStyle: InputTextStyleProvider = InputValueStyles.defaultStyle()
) {
    // Any non-null error counts, even a blank one, although ErrorDescriptionSection shows no
    // message for blank text.
    val isErrorVisible = model.error().collectState().value != null
    val isEnabled = model.isEnabled().collectState().value
    // Starts false and changes only through the edit field's onFocusChanged callback below.
    var isFocused by remember { mutableStateOf(false) }
    // Emptiness only matters when an error is present, where it selects ERROR_AND_EMPTY.
    val isEmpty = model.textValue().observeState().value.text.plainText.isEmpty()

    val colors = InputDefaults.colors(inputState(isErrorVisible, isEnabled, isFocused, isEmpty))

    Box(
        modifier = Modifier
            .background(colors.background)
            .withTag(model.tag())
            .clickable {
                // Tapping anywhere in the box focuses the edit field, because the same requester
                // is handed to InputEditText. The caller's modifier is chained after background,
                // tag and click handling.
                focusRequester.requestFocus()
            }
            .then(modifier)
    ) {
        // The progress is computed once and shared by the layout and the label, so both move in
        // step.
        val labelAnimatedProgress = getLabelAnimationProgress(model, isFocused)
        ListInputLayout(
            labelAnimationProgress = labelAnimatedProgress,
            label = {
                LabelText(
                    model = model,
                    colors = colors,
                    labelAnimationProgress = labelAnimatedProgress
                )
            },
            input = {
                InputEditText(
                    modifier = Modifier.fillMaxWidth(),
                    onFocusChanged = {
                        onFocused(it)
                        isFocused = it
                    },
                    model = model,
                    focusRequester = focusRequester,
                    keyboardActions = actions,
                    keyboardOptions = options,
                    maxLinesOption = maxLinesOptions,
                    textStyle = textStyle,
                    isRequired = isRequired && isEnabled
                )
            },
            buttons = buttonsRow(model, trailingIcon, leadingIcon),
            description = {
                ErrorDescriptionSection(model = model)
            }
        )
    }
}

// An error takes precedence over focus, focus over the enabled flag.
private fun inputState(
    isError: Boolean,
    isEnabled: Boolean,
    isFocused: Boolean,
    isEmpty: Boolean
): ErrorState =
    when {
        // An error wins over focus. For example, a focused, empty field with an error yields
        // ERROR_AND_EMPTY, and a disabled field with an error yields ERROR. A focused but disabled
        // field without an error yields ACTIVE.
        isError -> {
            if (isEmpty)
                ErrorState.ERROR_AND_EMPTY else
                ErrorState.ERROR
        }
        isFocused -> {
            ErrorState.ACTIVE
        }
        isEnabled -> {
            ErrorState.ENABLED
        }
        else -> {
            ErrorState.DISABLED
        }
    }

@Composable
private fun LabelText(
    model: TextInputModel,
    colors: InputColors,
    labelAnimationProgress: State<Float>
) {
    // At progress 0 the label uses the theme's secondary label style, and at 1 it uses the state
    // color's label style. Intermediate values blend size and color. Decoration is cleared after
    // blending so that neither style's decoration shows.
    val style = SegmentedTextStyle(
        lerp(
            AppTheme24.typography.labelTextStyle.copy(color = AppTheme24.colors.text.secondary),
            colors.labelTextStyle,
            labelAnimationProgress.value
        ).copy(textDecoration = null)
    )
    SegmentedText(
        segmentedText = model.label().collectState().value,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Start,
        maxLinesOption = MaxLinesOption.SINGLE,
        style = style
    )
}

@Composable
private fun ListInputLayout(
    labelAnimationProgress: State<Float>,
    modifier: Modifier = Modifier,
    label: @Composable () -> Unit,
    input: @Composable () -> Unit,
    buttons: @Composable (() -> Unit)?,
    description: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .heightIn(min = LabelWidth)
            .padding(
                start = spacing.horizontal.small,
                end = spacing.horizontal.large,
                bottom = spacing.vertical.medium
            )
            .then(modifier)
    ) {
        Row {
            Box(
                modifier = Modifier
                    .padding(top = spacing.vertical.small)
                    .weight(1f)
            ) {
                FloatingLabelLayout(Modifier, label, input, labelAnimationProgress)
            }
            // The gap before the right edge is large when buttons follow and medium when they
            // don't.
            if (buttons != null) {
                Spacer(Modifier.width(spacing.horizontal.large))
                buttons()
            } else {
                Spacer(Modifier.width(spacing.horizontal.medium))
            }
        }
        // The description sits below the whole row, spanning the full column width.
        description()
    }
}

@Composable
private fun ErrorDescriptionSection(model: TextInputModel) {
    val description = model.description().collectState().value?.plainText
    // Only non-blank text is shown. It is rebuilt from plain text alone, together with the model's
    // description content description.
    if (!description.isNullOrBlank()) {
        SegmentedText(
            segmentedText = TextNodeFactory.createPlainText(description, model.descriptionContentDescription()),
            maxLinesOption = MaxLinesOption.SINGLE,
            style = AppTheme24.typography.caption
        )
        Spacer(Modifier.height(spacing.vertical.large))
    }
    val errorMessage = model.error().collectState().value
    // The error message may wrap to any number of lines. Each shown section is followed by the
    // same large vertical gap.
    if (errorMessage != null && errorMessage.plainText.isNotBlank()) {
        Box(
            modifier = Modifier
                .withContentDescription(model.errorContentDescription())
                .padding(end = spacing.horizontal.xLarge)
        ) {
            SegmentedText(
                segmentedText = errorMessage,
                maxLinesOption = MaxLinesOption.UNLIMITED,
                style = AppTheme24.typography.footnote
            )
        }
        Spacer(Modifier.height(spacing.vertical.large))
    }
}

// Returns null when there is neither a tooltip nor any button to show.
private fun buttonsRow(
    model: TextInputModel,
    trailingIcon: @Composable (() -> Unit)?,
    leadingIcon: @Composable (() -> Unit)?
): @Composable (() -> Unit)? {
    // This function is not composable itself. It only decides whether a slot exists, and the
    // tooltip is read again when the returned lambda composes.
    return if (model.tooltip() == null
        && leadingIcon == null
        && trailingIcon == null
    ) {
        null
    } else {
        {
            Row(
                modifier = Modifier
                    .padding(top = spacing.vertical.medium)
                    .height(45.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val tooltip = model.tooltip()
                if (tooltip != null) {
                    Tooltip(model = tooltip)
                }
                // Items appear left to right as tooltip, then trailingIcon, then leadingIcon.
                trailingIcon?.invoke()

                leadingIcon?.invoke()
            }
        }
    }
}

@Composable
fun getLabelAnimationProgress(
    model: TextInputModel,
    isFocused: Boolean
): State<Float> {
    // The target is true, meaning the label is down, only when the text is empty and the field is
    // unfocused. Focusing an empty field flips it to false, so the progress animates from 0 to 1
    // with defaultSpec. Text that is present keeps it at 1 after focus is lost.
    val labelAnimatedState = updateTransition(
        targetState = model.textValue().observeState().value.text.plainText.isEmpty() && !isFocused,
        label = "Label animation"
    )
    return labelAnimatedState.animateFloat(
        transitionSpec = { defaultSpec() },
        label = "Animate label up and down"
    ) { isLabelDown ->
        if (isLabelDown) 0f else 1f
    }
}
