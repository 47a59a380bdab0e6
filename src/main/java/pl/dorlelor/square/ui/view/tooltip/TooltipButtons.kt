/*
 * Anchors a tooltip to an icon button, to an invisible overlay over any content, or to the centre
 * of a radio button. Each anchor keeps its own on-screen rectangle in a remembered state and
 * refreshes it on every layout pass through layoutToRect. On click, it passes its message model
 * and that state to showTooltip. showTooltip then writes them into the TooltipState provided by
 * LocalTooltip and switches the tooltip on.
 */
package pl.dorlelor.square.ui.view.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.buttons.IconButton
import pl.dorlelor.square.ui.view.selectable.AppRadioButton

@Composable
fun TooltipIcon(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    model: ClickableMessageModel,
    enabled: Boolean = true,
    selected: Boolean = false
) {
    val tooltipState = LocalTooltip.current
    // Stays null until the icon is first positioned, then holds its rectangle in root coordinates;
    // because each reposition rewrites it, a tooltip that has taken over this state keeps
    // following the icon.
    val boundsInRoot = remember { mutableStateOf<Rect?>(null) }
    val localFocusManager = LocalFocusManager.current
    // The click clears focus with force set to true, so a focused element drops focus even if it
    // would refuse, and only then opens the tooltip.
    IconButton(
        modifier = Modifier.then(modifier),
        iconModifier = iconModifier.onGloballyPositioned { coordinates ->
            boundsInRoot.value = layoutToRect(coordinates)
        },
        appIcon = AppTheme.tooltipIcon.apply { branding = model.hintContentDescriptor },
        enabled = enabled,
        selected = selected,
        testTag = Tag.of(model.clickIconTag),
        onClickListener = {
            localFocusManager.clearFocus(true)
            showTooltip(tooltipState, model, boundsInRoot)
        }
    )
}

@Composable
fun OverlayTooltip(
    tooltipModel: ClickableMessageModel,
    visible: Boolean,
    content: @Composable () -> Unit
) {
    val tooltipState = LocalTooltip.current
    val boundsInRoot = remember { mutableStateOf<Rect?>(null) }
    // IntrinsicSize.Min makes the Box only as tall as the content needs, so the overlay's
    // fillMaxHeight matches the content instead of stretching to the parent's maximum height.
    Box(
        Modifier
            .height(IntrinsicSize.Min)
    ) {
        // The content is emitted first, so the overlay declared after it lies above it in z-order
        // and is the one that receives taps while visible is true.
        content()
        // Transparent layer over the content that opens the tooltip on click
        Box(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .onGloballyPositioned { coordinates ->
                    boundsInRoot.value = layoutToRect(coordinates)
                }
                .debounceClickable(
                    enabled = visible,
                    onClick = {
                        showTooltip(tooltipState, tooltipModel, boundsInRoot)
                    }
                )
        )
    }
}

@Composable
fun RadioButtonWithTooltip(
    modifier: Modifier = Modifier,
    model: ToggleItem
) {
    // This overload takes the tooltip model from the item's own action.
    RadioButtonWithTooltip(
        modifier = modifier,
        model = model,
        tooltipModel = model.action
    )
}

/**
 * A null tooltipModel leaves only the plain radio button, with no tooltip hit area.
 */
@Composable
fun RadioButtonWithTooltip(
    modifier: Modifier = Modifier,
    model: ToggleItem,
    tooltipModel: ClickableMessageModel?
) {
    val localTooltip = LocalTooltip.current
    val boundsInRoot = remember { mutableStateOf<Rect?>(null) }
    // Collected so the hit area opens the tooltip only while the item is unchecked; once it is
    // checked, that area's click is disabled.
    val isChecked by model.isChecked.collectState()
    Box {
        AppRadioButton(
            modifier = modifier,
            checkbox = model
        )
        if (tooltipModel != null) {
            // A 20dp transparent circle centred over the radio button and emitted after it, so it
            // lies on top of it.
            Box(
                Modifier
                    .align(Alignment.Center)
                    .background(Color.Transparent, CircleShape)
                    .size(20.dp)
                    .onGloballyPositioned { coordinates ->
                        boundsInRoot.value = layoutToRect(coordinates)
                    }
                    .debounceClickable(
                        enabled = !isChecked,
                        onClick = {
                            showTooltip(localTooltip, tooltipModel, boundsInRoot)
                        }
                    )
            )
        }
    }
}

/**
 * Adds the integer size to the root position: a node at (10, 40) sized 100x30 gives Rect(left 10,
 * top 40, right 110, bottom 70).
 */
fun layoutToRect(layoutCoordinates: LayoutCoordinates): Rect {
    val left = layoutCoordinates.positionInRoot().x
    val right = layoutCoordinates.size.width + left
    val top = layoutCoordinates.positionInRoot().y
    val bottom = layoutCoordinates.size.height + top
    return Rect(left, top, right, bottom)
}

/**
 * Copies the anchor's current bounds into the shared state, then keeps following
 * the anchor's bounds state and activates the tooltip.
 */
fun showTooltip(
    tooltipState: TooltipState,
    tooltipModel: ClickableMessageModel,
    boundsInRoot: MutableState<Rect?>
) {
    // Order matters: the value is first written into the state object the tooltip currently holds,
    // so anything observing that object sees the new rectangle. The reference is swapped only
    // afterwards, because bounds is a plain var and replacing it alone is not observed. isActive
    // is set last, so the model and the bounds are already in place when the tooltip turns on.
    tooltipState.tooltipModel = tooltipModel
    tooltipState.bounds.value = boundsInRoot.value
    tooltipState.bounds = boundsInRoot
    tooltipState.isActive.value = true
}
