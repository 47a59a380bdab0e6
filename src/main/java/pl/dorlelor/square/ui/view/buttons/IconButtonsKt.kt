/*
 * Composable icon buttons that all, except SpeedActionButton, funnel into BaseAppIconButton, which
 * derives a ButtonState from the enabled, pressed and selected inputs on each composition and
 * hands it to appIconStyled inside a fixed-size box. That box is made selectable through
 * selectableIf, sharing one interaction source so presses feed back into the state. The IconButton
 * overloads, CheckableButton, iconButton and BiometryLoginIconButton only rename or preset
 * parameters before calling through. SpeedActionButton stands apart: a circular, shadowed button
 * cross-fading two icons by a swipe progress value.
 */
package pl.dorlelor.square.ui.view.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.ButtonState
import pl.dorlelor.square.ui.IconColorSet
import pl.dorlelor.square.ui.overflowPadding
import pl.dorlelor.square.ui.selectableIf
import pl.dorlelor.square.ui.view.icon.appIconStyled
import pl.dorlelor.square.ui.view.accessibilityDescription
import pl.dorlelor.square.ui.view.withSemanticsTag

/**
 * A null selected is treated as not selected, both for the drawn state and for selectableIf.
 */
@Composable
fun BaseAppIconButton(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    appIcon: BrandedResources,
    selected: Boolean?,
    enabled: Boolean,
    withPadding: Boolean = false,
    alignment: Alignment = Alignment.Center,
    testTag: Tag,
    onClickListener: () -> Unit,
) {
    // Remembered across recompositions but overwritten below on every composition, so the icon
    // always reflects the current inputs rather than the initial Normal.
    val buttonState: MutableState<ButtonState> =
        remember { mutableStateOf(ButtonState.Normal) }

    // The same source is passed to selectableIf, so presses on the box drive
    // collectIsPressedAsState; without remember a new source each composition would lose the
    // pressed tracking.
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }

    val pressed by interactionSource.collectIsPressedAsState()

    // Checks run in order, so disabled beats pressed, which beats selected: enabled=true,
    // pressed=true, selected=true yields Pressed; enabled=false yields Disabled whatever else
    // holds.
    buttonState.value =
        if (!enabled) {
            ButtonState.Disabled
        } else if (pressed) {
            ButtonState.Pressed
        } else if (selected == true) {
            ButtonState.Selected
        } else {
            ButtonState.Normal
        }

    // Without padding an empty Modifier is used, so the then() below adds nothing.
    val modifierWithPadding = if (withPadding)
        Modifier.overflowPadding(ButtonPadding.horizontalPadding, ButtonPadding.horizontalPadding)
    else Modifier

    // The caller's modifier comes before size(largeHeight), and in Compose the first size
    // constraint wins, so a caller-applied size such as compactHeight overrides the large default.
    Box(
        modifier = modifier
            .then(modifierWithPadding)
            .size(ButtonSizes.largeHeight)
            .withSemanticsTag(testTag.name)
            .selectableIf(
                enabled = enabled,
                selected = selected ?: false,
                onClick = onClickListener,
                interactionSource = interactionSource,
                null
            )
            .background(Color.Transparent),
        contentAlignment = alignment,
        content = {
            appIconStyled(
                modifier = iconModifier,
                icon = appIcon,
                buttonState = buttonState.value,
            )
        }
    )
}

/**
 * currentSwipeState is read during composition, so each change recomposes the button; at 0.25 the
 * collapsed icon draws at alpha 0.75 and the expanded one at 0.25, and at 0 only the collapsed
 * icon shows.
 */
@Composable
fun SpeedActionButton(
    modifier: Modifier = Modifier,
    currentSwipeState: State<Float>,
    iconCollapsed: IconColorSet,
    iconExpanded: IconColorSet,
    onClick: () -> Unit,
    elevation: Dp = 8.dp,
) {
    // The shadow comes before clip and uses clip=false so it stays visible outside the circle,
    // while clickable follows clip so its touch feedback is bounded to the circle.
    Box(
        modifier = modifier
            .shadow(elevation, shape = CircleShape, clip = false)
            .size(ButtonSizes.compactWidth)
            .clip(CircleShape)
            .background(AppTheme2.colors.buttonIcon.brandedColored)
            .clickable(
                onClick = onClick
            )
    ) {
        // Cross-fade between the two icons as the swipe progresses
        appIconStyled(
            modifier = Modifier
                .align(Alignment.Center)
                .alpha(1f - currentSwipeState.value),
            icon = iconCollapsed,
        )
        // Drawn second, so it sits on top of the collapsed icon at the same centre.
        appIconStyled(
            modifier = Modifier
                .align(Alignment.Center)
                .alpha(currentSwipeState.value),
            icon = iconExpanded,
        )
    }
}

/**
 * Defaults to unselected and enabled, then passes every argument straight through.
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    appIcon: BrandedResources,
    selected: Boolean = false,
    enabled: Boolean = true,
    withPadding: Boolean = false,
    alignment: Alignment = Alignment.Center,
    testTag: Tag,
    onClickListener: () -> Unit,
) {
    BaseAppIconButton(
        modifier = modifier,
        iconModifier = iconModifier,
        appIcon = appIcon,
        selected = selected,
        enabled = enabled,
        withPadding = withPadding,
        alignment = alignment,
        testTag = testTag,
        onClickListener = onClickListener
    )
}

/**
 * [IconButton] under the option rows' names: [badge] is the icon, [isEnable] its enabled state and
 * [contentDescription] the text read out for it, which also tags it (the attachment row's delete).
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    badge: BrandedResources,
    isEnable: Boolean = true,
    contentDescription: String,
    onClickListener: () -> Unit,
) = IconButton(
    modifier = modifier.accessibilityDescription(contentDescription),
    appIcon = badge,
    enabled = isEnable,
    testTag = Tag.of(contentDescription),
    onClickListener = onClickListener,
)

/**
 * [IconButton] under the names the copy buttons pass; a [compact] one takes the compact height, as
 * [BiometryLoginIconButton] sizes its button.
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    icon: BrandedResources,
    compact: Boolean = false,
    tag: Tag,
    onClick: () -> Unit,
) = IconButton(
    modifier = if (compact) modifier.size(ButtonSizes.compactHeight) else modifier,
    appIcon = icon,
    testTag = tag,
    onClickListener = onClick,
)

/**
 * The icon is always AppTheme.iconSizeSmall; the model supplies only the test tag, taken from its
 * contentDescriptor label, and the id handed to onLoginClick on each click.
 */
@Composable
fun BiometryLoginIconButton(
    modifier: Modifier = Modifier,
    iconButton: ContentDescriptorModel,
    onLoginClick: (id: Placeholder) -> Unit,
) {

    // The compact size is set in the caller's modifier, ahead of the base's largeHeight, so it is
    // the size that applies.
    IconButton(
        modifier = modifier.size(ButtonSizes.compactHeight),
        appIcon = AppTheme.iconSizeSmall,
        testTag = iconButton.contentDescriptor.label,
        onClickListener = { onLoginClick(iconButton.id) }
    )
}

/**
 * A two-state icon button: [icon] drawn selected while [checked] (the product header's favourite
 * toggle); the click is handed on as it is, the caller works the new state out.
 */
@Composable
fun CheckableButton(
    icon: BrandedResources,
    checked: Boolean,
    enabled: Boolean = true,
    tag: Tag,
    onClick: () -> Unit,
) = IconButton(appIcon = icon, selected = checked, enabled = enabled, testTag = tag, onClickListener = onClick)

/** [IconButton] with [icon] under the names the deposit card's copy button passes: a small button is the compact one. */
@Composable
fun iconButton(
    modifier: Modifier = Modifier,
    icon: BrandedResources,
    isSmall: Boolean = false,
    tag: Tag,
    onClick: () -> Unit,
) = IconButton(modifier = modifier, icon = icon, compact = isSmall, tag = tag, onClick = onClick)
