/*
 * Draws a numeric authorization token as a row of animated dots or digits laid over
 * HiddenTokenField, and reports the model's id once the typed text reaches the token length. The
 * main composable collects the model's input state flow, and DottedInputRow reads the same state
 * to draw one slot per token position. An `authorized` flag, shared between that collector and the
 * launched callback, limits onAuthorization to once per complete entry until the length changes
 * again. Tapping the row sends focus, through the shared FocusRequester, to the hidden field and
 * shows the keyboard. The second overload passes the token field's own error flow and can request
 * focus when first shown.
 */
package pl.dorlelor.square.ui.view.input

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.widget.table.AuthorizationInputModel
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.animation.defaultAnimationSpec
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.util.collectAsUiState
import pl.dorlelor.square.ui.view.buttons.LinkButton

/**
 * Auto-authorization runs only while `submitEnabled` holds true and `shouldAutoAuthorize` is set.
 * A null value in `errorState` hides the error line, and `action`, when present, adds a link that
 * passes its target to `onItem`.
 */
@Composable
fun AuthorizationInput(
    modifier: Modifier = Modifier,
    model: AuthorizationInputModel,
    errorState: State<RichText?>,
    submitEnabled: MutableState<Boolean> = remember { mutableStateOf(true) },
    action: TextAction? = null,
    onItem: (Placeholder) -> Unit = { },
    tokenInputVisibilityType: PasswordVisibility,
    onAuthorization: (Placeholder) -> Unit,
    shouldAutoAuthorize: Boolean = true,
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    // Callbacks launched in this composition scope are not children of the collectLatest block, so
    // a newer text value does not cancel a pending onAuthorization call.
    val scope = rememberCoroutineScope()
    // Keyed on `model`, so a new model starts unauthorized. The saved value also means a full
    // token that was already reported is not reported again if the flow re-emits it after
    // recreation.
    val authorized = rememberSaveable(model) { mutableStateOf(false) }

    LaunchedEffect(model) {
        model.input.state.flow.collectLatest {
            val rawValue = it.fieldValue.text
            // Only numeric (or cleared) input counts, and only while submitting is enabled
            if ((rawValue.toIntOrNull() != null || rawValue.isEmpty()) && submitEnabled.value) {
                // With tokenLength 6, typing "123456" reports once. Deleting back to "12345"
                // clears the flag, and typing the sixth digit again reports again. Non-numeric
                // text leaves the flag as it is.
                if (rawValue.length != model.tokenLength) authorized.value = false
                if (rawValue.length == model.tokenLength && shouldAutoAuthorize) {
                    scope.launch {
                        // The flag is checked and set before the callback, so repeated emissions
                        // of the same full token give a single call.
                        if (!authorized.value) {
                            authorized.value = true
                            onAuthorization(model.id)
                        }
                    }
                }
            }
        }
    }

    Box {
        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            // Both children are centred in one Box, so the dotted row is drawn over
            // HiddenTokenField.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                HiddenTokenField(
                    input = model.input,
                    label = model.input.label,
                    focusRequester = focusRequester
                )
                // Digits are shown only for PasswordVisibility.VISIBLE; every other value draws
                // dots.
                DottedInputRow(
                    model.input.state.collectAsUiState(),
                    model.tokenLength,
                    tokenInputVisibilityType == PasswordVisibility.VISIBLE,
                    focusRequester
                )
            }
            Spacer(Modifier.height(dimensions.spacing.medium))
            // ErrorText composes nothing for a null error, but the spacer above it always stays.
            ErrorText(errorState)
            if (action != null) {
                Row(
                    modifier = Modifier
                        .padding(top = dimensions.spacing.medium)
                        .align(Alignment.CenterHorizontally)
                ) {
                    LinkButton(
                        textRichResource = action.text,
                        onClick = {
                            onItem(action.target)
                        }
                    )
                }
            }
        }
    }
}

@Composable
private fun DottedInputRow(
    text: State<TextValue>,
    length: Int,
    visible: Boolean,
    focusRequester: FocusRequester,
) {
    // This may be null, in which case the tap only requests focus.
    val focusManager = LocalSoftwareKeyboardController.current
    Layout(
        content = { repeat(length) { DotOrCharacter(it, text, visible) } },
        modifier = Modifier
            .clickable(
                onClick = {
                    focusRequester.requestFocus()
                    focusManager?.show()
                }
            ),
        measurePolicy = remember(length) {
            // Remembered per `length`, so the policy is rebuilt when the token length changes.
            // Each child is measured with the row's own constraints.
            MeasurePolicy { measurables, constraints ->
                val placeables = measurables.map { it.measure(constraints) }
                val height = InputDimens.dotActiveSizeSmall.roundToPx()
                // The row is itemWidth × length wide and as tall as a small active dot.
                layout((InputDimens.itemWidth * length).roundToPx(), height) {
                    var x = 0
                    placeables.forEach { placeable ->
                        // Centre each item vertically in a 16dp box and horizontally on an 8dp slot
                        val y = (16.dp.roundToPx() - placeable.height) / 2
                        // For example, at density 1 a 12px-wide child gives an offset of (12 − 8)
                        // / 2 = 2, so it is placed at x − 2 and its centre lines up with the
                        // centre of the 8px slot.
                        val offset = (placeable.width - 8.dp.roundToPx()) / 2
                        placeable.placeRelative(x - offset, y)
                        // Each slot advances by twice the small dot size, not by itemWidth.
                        x += height + height
                    }
                }
            }
        }
    )
}

/**
 * With the text "12" and six positions in visible mode, indices 0–1 show digits, index 2 shows a
 * checked dot marking the next entry, and indices 3–5 show unchecked dots. In hidden mode, indices
 * 0–1 show checked dots and the rest show unchecked dots.
 */
@Composable
private fun DotOrCharacter(atIndex: Int, text: State<TextValue>, visible: Boolean) {
    if (visible) {
        if (text.value.fieldValue.text.length > atIndex) {
            SegmentedText(
                text = text.value.fieldValue.text[atIndex].toString().toRichText(),
                textAlign = TextAlign.Start,
                style = AppTheme2.typography.tokenDigit
            )
        } else {
            Dot(checked = text.value.fieldValue.text.length == atIndex)
        }
    } else {
        Dot(checked = text.value.fieldValue.text.length > atIndex)
    }
}

@Composable
private fun Dot(checked: Boolean) {
    // One transition drives both size and colour, so they animate together on every change of
    // `checked`.
    val dotTransition = updateTransition(targetState = checked, label = "Dot transition")

    // The animated value sets both the width and the height of the Box. A checked dot shrinks to
    // the small size, and an unchecked dot grows to the big size.
    val circleRadius by dotTransition.animateDp(
        label = "Dot size transition",
        transitionSpec = { defaultAnimationSpec() }
    ) {
        when (it) {
            true -> InputDimens.dotActiveSizeSmall
            false -> InputDimens.dotActiveSizeBig
        }
    }

    val strokeColor by dotTransition.animateColor(
        label = "Dot color transition",
        transitionSpec = { defaultAnimationSpec() }
    ) {
        when (it) {
            true -> AppTheme2.colors.indicator.selected
            false -> AppTheme2.colors.indicator.unselected
        }
    }

    Box(
        Modifier
            .size(circleRadius)
            .background(strokeColor, CircleShape)
    )
}

@Composable
private fun ErrorText(error: State<RichText?>) {
    // With no error the function returns before composing anything.
    val resource = error.value
        ?: return
    SegmentedText(
        text = resource,
        textAlign = TextAlign.Center,
        maxLines = InputDimens.errorSizing,
        style = AppTheme2.typography.error
    )
}

/**
 * [AuthorizationInput] in the form the BLIK transaction screen calls it. [state] is the token's
 * typed text, which the input reads from [model] itself; the error shown is the token field's. With
 * [autoFocus] the hidden field takes focus once it is shown.
 */
@Composable
fun AuthorizationInput(
    model: AuthorizationInputModel,
    state: State<TextValue>,
    visibility: PasswordVisibility,
    onSelect: (Placeholder) -> Unit,
    autoFocus: Boolean = false,
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    // Here `submitEnabled` and `shouldAutoAuthorize` keep their defaults, so a full numeric token
    // calls onSelect with model.id automatically. No action link is shown.
    AuthorizationInput(
        model = model,
        errorState = model.input.error.collectAsUiState(),
        tokenInputVisibilityType = visibility,
        onAuthorization = onSelect,
        focusRequester = focusRequester,
    )
    // Keyed on the focus requester, so this effect runs again only when a different requester is
    // passed. Turning `autoFocus` on later does not request focus.
    LaunchedEffect(focusRequester) {
        if (autoFocus) focusRequester.requestFocus()
    }
}
