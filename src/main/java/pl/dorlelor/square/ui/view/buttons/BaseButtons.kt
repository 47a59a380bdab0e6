/*
 * Compose building blocks for link, primary, secondary and tertiary buttons, plus the
 * icon-and-text content they can host. Each button remembers one MutableInteractionSource and
 * passes it to debounceClickable, so collectIsPressedAsState follows touches and each
 * recomposition picks a background or text style from the press and enabled flags. Outer sizing
 * comes first from getButtonModifier, then click handling, background and padding, and the
 * caller's modifier is chained last inside that padding. The ButtonContent overloads lay out an
 * optional icon, a small spacer and SegmentedText in a Row.
 */
package pl.dorlelor.square.ui.view.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.ButtonState
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.Theme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.view.icon.appIconStyled
import pl.dorlelor.square.ui.view.icon.appVectorIconTintable

@Composable
internal fun BaseButtonLink(
    modifier: Modifier = Modifier,
    text: RichText,
    destructive: Boolean,
    enabled: Boolean,
    icon: BrandedResources?,
    alignment: Alignment = Alignment.Center,
    onClickListener: () -> Unit,
    color: Color? = null,
) {
    // This same source must be given to debounceClickable below; with a separate instance
    // isPressed would never change.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Disabled is checked first, so it wins over a press.
    val state = when {
        !enabled -> ButtonState.Disabled
        isPressed -> ButtonState.Pressed
        else -> ButtonState.Normal
    }
    var style = if (destructive) ButtonValues.buttonLinkDestructiveTextStyle else ButtonValues.buttonLinkDefaultTextStyle
    // A link given its own colour is drawn in it; pressed and disabled keep the link's styles.
    if (color != null) style = style.withColor(color)
    // The pressed style replaces the whole style rather than recolouring it.
    val styleOnPressed = if (destructive) ButtonValues.buttonLinkDestructivePressedTextStyle else ButtonValues.buttonLinkPressedTextStyle
    // Its value is overwritten on every composition at the assignment below, so ButtonContent
    // always reads the style for the current state.
    val stylePressed = remember {
        mutableStateOf(style)
    }
    when (state) {
        ButtonState.Disabled ->
            style = style.withColor(ButtonValues.disabledButtonColor)

        ButtonState.Pressed ->
            style = styleOnPressed

        else -> {}
    }
    stylePressed.value = style
    // Links with an icon get iconButtonModifier and text-only links get iconLinkModifier; the
    // caller's modifier is chained after either.
    val buttonModifier = if (icon != null) {
        ButtonValues.iconButtonModifier
    } else {
        ButtonValues.iconLinkModifier
    }.then(modifier)
    // The vertical padding comes before debounceClickable, so it sits outside the clickable area;
    // indication is null, so the style change is the only pressed feedback.
    val mergedModifier = buttonModifier
        .padding(vertical = Theme.padding.small)
        .debounceClickable(enabled = enabled, interactionSource = interactionSource, indication = null, onClick = onClickListener)
        .background(Color.Transparent)
    Box(contentAlignment = alignment, modifier = mergedModifier) {
        ButtonContent(
            text = text,
            textStyle = stylePressed.value,
            icon = icon,
            viewState = state
        )
    }
}

@Composable
fun BasePrimaryButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    fillWidth: Boolean,
    backgroundColor: Brush = ButtonValues.buttonGradientNormal,
    pressedBackgroundColor: Brush = ButtonValues.buttonGradientPressed,
    onClickListener: () -> Unit,
    content: @Composable () -> Unit
) {
    val width = remember { mutableStateOf(0f) }
    val background = remember { mutableStateOf(backgroundColor) }
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed: Boolean by interactionSource.collectIsPressedAsState()
    // When disabled, the disabled gradient is used whatever brushes were passed, and the press
    // state is ignored.
    background.value = if (enabled) {
        if (isPressed) {
            pressedBackgroundColor
        } else {
            backgroundColor
        }
    } else {
        ButtonValues.disabledGradientButtonColors
    }
    // On an empty Modifier this gives just the medium or small size modifier, followed by click
    // handling.
    val buttonModifier =
        Modifier.getButtonModifier(fillWidth)
            .debounceClickable(enabled = enabled, interactionSource = interactionSource, onClick = { onClickListener() })

    // The background is drawn before wrapContentSize and padding, so it fills the size from
    // getButtonModifier, not only the content; the caller's modifier comes after the padding and
    // shapes the content area.
    Box(
        contentAlignment = Alignment.Center,
        modifier = buttonModifier
            .background(background.value, shape = RoundedCornerShape(ButtonValues.spacing))
            .onSizeChanged { width.value = it.width.toFloat() }
            .wrapContentSize()
            .padding(ButtonValues.buttonContentPadding)
            .then(modifier)
    ) {
        content()
    }
}

@Composable
fun BaseSecondaryButton(
    modifier: Modifier = Modifier,
    enabledBorderColor: Color,
    backgroundColor: Color,
    pressedBackgroundColor: Color,
    enabled: Boolean,
    fillWidth: Boolean,
    onClickListener: () -> Unit,
    content: @Composable () -> Unit
) {
    // Only the border shows the disabled state here; the background still follows the press state.
    val borderColor = if (enabled) {
        enabledBorderColor
    } else {
        ButtonValues.disabledButtonColor
    }
    val background = remember { mutableStateOf(backgroundColor) }
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed: Boolean by interactionSource.collectIsPressedAsState()
    // This choice does not look at enabled, so a disabled secondary button keeps its normal or
    // pressed background.
    background.value = if (isPressed) {
        pressedBackgroundColor
    } else {
        backgroundColor
    }
    val buttonModifier =
        Modifier.getButtonModifier(fillWidth)
            .debounceClickable(enabled = enabled, interactionSource = interactionSource, onClick = { onClickListener() })
    // This shape is used for the border; the background builds an equal RoundedCornerShape of its
    // own.
    val shape = RoundedCornerShape(ButtonValues.spacing)

    Box(
        contentAlignment = Alignment.Center,
        modifier = buttonModifier
            .border(BorderStroke(ButtonValues.borderWidth, borderColor), shape)
            .background(background.value, RoundedCornerShape(ButtonValues.spacing))
            .wrapContentSize()
            .padding(ButtonValues.buttonContentPadding)
            .then(modifier)
    ) {
        content()
    }
}

@Composable
fun BaseTertiaryButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    pressedBackgroundColor: Color,
    enabled: Boolean,
    fillWidth: Boolean,
    onClickListener: () -> Unit,
    content: @Composable () -> Unit
) {
    // The tertiary button has no border and no disabled colouring; enabled only reaches
    // debounceClickable.
    val background = remember { mutableStateOf(backgroundColor) }
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed: Boolean by interactionSource.collectIsPressedAsState()
    background.value = if (isPressed) {
        pressedBackgroundColor
    } else {
        backgroundColor
    }
    val buttonModifier =
        Modifier.getButtonModifier(fillWidth)
            .debounceClickable(enabled = enabled, interactionSource = interactionSource, onClick = { onClickListener() })

    Box(
        contentAlignment = Alignment.Center,
        modifier = buttonModifier
            .background(background.value, RoundedCornerShape(ButtonValues.spacing))
            .wrapContentSize()
            .padding(ButtonValues.buttonContentPadding)
            .then(modifier)
    ) {
        content()
    }
}

/**
 * viewState is passed to appIconStyled so the icon follows the same normal, pressed or disabled
 * state as the text style.
 */
@Composable
fun ButtonContent(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    text: RichText,
    textStyle: SegmentedTextStyle,
    icon: BrandedResources? = null,
    viewState: ButtonState,
) {
    Row(
        modifier = modifier
    ) {
        // With a null icon, neither the icon nor the spacer is added, and the text starts at the
        // Row's start.
        icon?.let {
            appIconStyled(
                modifier = Modifier.then(iconModifier),
                icon = icon,
                buttonState = viewState
            )
            Spacer(Modifier.width(Theme.padding.small))
        }
        SegmentedText(
            text = text,
            // The text is weighted only when the button fills the width (an empty modifier doesn't)
            modifier = if (modifier.any { it == Modifier.fillMaxWidth() }) Modifier.weight(weight = 1f) else Modifier,
            maxLines = MaxLinesOption.UNLIMITED,
            style = textStyle
        )
    }
}

/**
 * This overload is driven by a toggled flag instead of a ButtonState, and the icon is tinted only
 * while toggled.
 */
@Composable
fun ButtonContent(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    toggled: Boolean,
    text: RichText,
    textStyle: SegmentedTextStyle,
    icon: BrandedResources? = null,
) {
    // For example, with toggled false, a blue textStyle is redrawn in disabledButtonColor, while a
    // true flag keeps it blue.
    var style = textStyle
    if (!toggled)
        style = style.withColor(ButtonValues.disabledButtonColor)
    Row(
        modifier = modifier
    ) {
        icon?.let {
            // tintable follows toggled, so an untoggled icon is drawn untinted while its text is
            // greyed.
            appVectorIconTintable(
                modifier = Modifier.then(iconModifier),
                resource = icon,
                tintable = toggled
            )
            Spacer(Modifier.width(Theme.padding.small))
        }
        // Unlike the other overload, no maxLines is given here, so SegmentedText uses its default.
        SegmentedText(
            text = text,
            // The text is weighted only when the button fills the width (an empty modifier doesn't)
            modifier = if (modifier.any { it == Modifier.fillMaxWidth() }) Modifier.weight(weight = 1f) else Modifier,
            style = style
        )
    }
}

// Prepends the medium or small button modifier depending on whether the button fills the width
private fun Modifier.getButtonModifier(fillWidth: Boolean): Modifier =
    if (fillWidth) {
        // The size modifier is placed before the receiver's chain, so it is applied outermost.
        ButtonValues.mediumButtonModifier.then(this)
    } else {
        ButtonValues.smallButtonModifier.then(this)
    }
