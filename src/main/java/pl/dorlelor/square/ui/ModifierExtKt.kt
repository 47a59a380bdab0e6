package pl.dorlelor.square.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.ui.view.AggressionLevel
import pl.dorlelor.square.ui.view.clampedDp
import pl.dorlelor.square.ui.view.tagged
import pl.dorlelor.square.ui.view.withSemanticsTag

fun Modifier.allowUITestScroll(listState: LazyListState): Modifier =
    composed {
        val scope = rememberCoroutineScope()
        Modifier.semantics {
            with(AppSemantics) {
                scrollLazyColumn { _ ->
                    with(listState) {
                        // Returns false when no item is visible, because last() throws on an empty list.
                        // It returns true while the final item is not yet visible, so a test can
                        // keep scrolling until this returns false.
                        if (layoutInfo.visibleItemsInfo.isNotEmpty() &&
                            layoutInfo.totalItemsCount - 1 != layoutInfo.visibleItemsInfo.last().index
                        ) {
                            // The scroll is launched without waiting, so true is returned before
                            // the 100px scroll has moved anything.
                            scope.launch { animateScrollBy(100f) }
                            true
                        } else {
                            false
                        }
                    }
                }
            }
        }
    }

fun Modifier.darkModeCardBorder(width: Float): Modifier = composed {
    var result = this
    // The border is added only in the dark theme; width is taken as dp.
    if (localDarkTheme.current) {
        result = result.border(
            border = BorderStroke(width.dp, AppTheme.colors.field.outline),
            shape = RoundedCornerShape(Spacing.cornerSpacing)
        )
    }

    result
}

fun Modifier.darkBottomSheetCardBackground(): Modifier =
    composed {
        this.background(
            color = lightThemeStyle.ui.ui100,
            shape = Spacing.run { RoundedCornerShape(topStart = cornerSpacing, topEnd = cornerSpacing) }
        )
    }

fun Modifier.listRowBackground(
    isSelected: Boolean,
    isPositive: Boolean,
): Modifier = composed {
    val color =
        if (isSelected) {
            if (isPositive) {
                AppTheme.colors.backgroundPalette.secondary
            } else {
                AppTheme.colors.field.error
            }
        } else {
            // Unselected rows use the outline colour whatever isPositive is.
            AppTheme.colors.field.outline
        }
    background(color)
}

/**
 * Lets the composable overflow its layout bounds by the given padding on each side: the reported size is
 * reduced by twice the padding and the content is shifted back by the padding. Unlike Modifier.padding
 * it can make the composable overlap the ones next to it.
 */
fun Modifier.overflowPadding(
    horizontal: Dp,
    vertical: Dp
) = layout { measurable, constraints ->
    // Convert the paddings to pixels
    val horizontalPadding = horizontal.roundToPx()
    val verticalPadding = vertical.roundToPx()

    val placeable = measurable.measure(constraints = constraints)

    // Adjust the width and height of the layout to account for the extra width and height introduced by the padding
    val width = (placeable.width - horizontalPadding * 2).coerceAtLeast(0)
    // Example: a 200px-wide child with 8dp padding at density 2 reports 200 - 2 * 16 = 168px and
    // is placed at -16.
    val height = (placeable.height - verticalPadding * 2).coerceAtLeast(0)

    layout(width = width, height = height) {
        // Position the component so that it starts at the left and top edges minus the padding
        placeable.placeRelative(-horizontalPadding, -verticalPadding)
    }
}

fun Modifier.clickableIf(
    enabled: Boolean,
    onClick: () -> Unit
): Modifier = if (enabled) then(Modifier.clickable(onClick = onClick)) else this

fun Modifier.selectableIf(
    enabled: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
    indication: Indication?
): Modifier = if (enabled) {
    then(
        Modifier.debounceSelectable(
            selected = selected,
            onClick = onClick,
            interactionSource = interactionSource,
            indication = indication
        )
    )
} else {
    this
}

fun Modifier.debounceClickable(
    enabled: Boolean = true,
    label: String? = null,
    role: Role? = Role.Button,
    debounceMillis: Long = 300,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit
): Modifier = composed {
    val isDebounceActive = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    if (enabled) {
        // Indication is null, so there is no ripple. Gating enabled on the flag also disables the
        // node during the debounce window.
        Modifier.clickable(
            interactionSource = interactionSource ?: remember { MutableInteractionSource() },
            indication = null,
            enabled = isDebounceActive.value,
            onClickLabel = label,
            role = role,
            onClick = {
                if (isDebounceActive.value) {
                    // The flag is cleared before onClick runs, so further taps are dropped until
                    // debounceMillis has passed. With the 300 ms default, taps at 0 ms and 200 ms
                    // run onClick once.
                    isDebounceActive.value = false
                    onClick()
                    scope.launch {
                        delay(debounceMillis)
                        isDebounceActive.value = true
                    }
                }
            }
        )
    } else {
        // When disabled there is no click handler at all; only the role and disabled semantics are
        // kept for accessibility.
        Modifier.semantics {
            role?.also {
                this.role = it
            }
            disabled()
        }
    }
}

fun Modifier.debounceClickable(
    enabled: Boolean = true,
    label: String? = null,
    role: Role? = null,
    debounceMillis: Long = 300,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit
): Modifier = composed {
    val isDebounceActive = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    // The click stays disabled when either the caller disables it or a debounce window is running.
    Modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = isDebounceActive.value && enabled,
        onClickLabel = label,
        role = role,
        onClick = {
            if (isDebounceActive.value) {
                isDebounceActive.value = false
                onClick()
                scope.launch {
                    delay(debounceMillis)
                    isDebounceActive.value = true
                }
            }
        }
    )
}

fun Modifier.debounceSelectable(
    selected: Boolean = false,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    debounceMillis: Long = 300,
    onClick: () -> Unit
): Modifier = composed {
    val isDebounceActive = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    // Unlike the clickable variants, enabled is not gated by the flag, so taps during the window
    // still reach the node but are ignored.
    Modifier.selectable(
        selected = selected,
        enabled = enabled,
        interactionSource = interactionSource,
        indication = indication,
        onClick = {
            if (isDebounceActive.value) {
                isDebounceActive.value = false
                onClick()
                scope.launch {
                    delay(debounceMillis)
                    isDebounceActive.value = true
                }
            }
        }
    )
}

@OptIn(ExperimentalFoundationApi::class)
fun Modifier.focusOnError(state: ReadOnlyStateHolder<String?>?): Modifier = composed {
    if (state == null) {
        Modifier
    } else {
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        // Keyed on Unit, so collection starts once and keeps the state instance captured in the
        // first composition.
        LaunchedEffect(Unit) {
            // collectLatest cancels a bringIntoView still in progress when a newer error arrives.
            // Null or empty errors do nothing.
            state.flow.collectLatest {
                if (!it.isNullOrEmpty()) {
                    bringIntoViewRequester.bringIntoView()
                }
            }
        }
        Modifier.bringIntoViewRequester(bringIntoViewRequester)
    }
}

fun Modifier.fontSizeAwareVerticalPadding(
    vertical: Float,
    density: Density,
    mode: AggressionLevel = AggressionLevel.Normal,
) = layout { measurable, constraints ->
    // The content is measured with the clamped padding, while the reported height and offset use the full padding
    val clampedVertical = vertical.dp.clampedDp(density, mode)

    // Example: at density 2, if the clamped padding is 6dp (12px), content gets maxHeight 100 - 24
    // = 76. coerceAtLeast keeps both bounds non-negative.
    val placeable = measurable.measure(
        constraints.copy(
            minHeight = (constraints.minHeight - clampedVertical.roundToPx() * 2).coerceAtLeast(0),
            maxHeight = (constraints.maxHeight - clampedVertical.roundToPx() * 2).coerceAtLeast(0)
        )
    )
    // The full padding is added back, so at 8dp (16px) the reported height is the content height +
    // 32.
    val totalHeight = placeable.height + vertical.dp.roundToPx() * 2
    val totalWidth = placeable.width

    layout(totalWidth, totalHeight) {
        placeable.place(0, vertical.dp.roundToPx())
    }
}

fun Modifier.appClickable(
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    indication: Indication? = null,
    onClick: () -> Unit,
): Modifier = clickable(interactionSource, indication, enabled = enabled, onClick = onClick)

/**
 * A list item's click: [debounceClickable] with the caller's interaction source and indication.
 */
fun Modifier.clickableItem(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit,
): Modifier = debounceClickable(interactionSource = interactionSource, indication = indication, onClick = onClick)

/**
 * A picker field's frame: the field outline, the error colour while [isError], dimmed while not
 * [enabled].
 */
fun Modifier.fieldBorder(enabled: Boolean, isError: Boolean): Modifier = composed {
    val colors = AppTheme.colors.field
    border(
        border = BorderStroke(1.dp, if (isError) colors.error else if (enabled) colors.outline else colors.disabled),
        shape = RoundedCornerShape(Spacing.cornerSpacing)
    )
}

/** Tags a widget with its model's tag. */
fun Modifier.widgetTag(tag: Tag): Modifier = tagged(tag)

/** Tags the element with [tag] (as [withSemanticsTag]) when there is one; without a tag it is left as it is. */
fun Modifier.testTagIfPresent(tag: String?): Modifier = if (tag != null) withSemanticsTag(tag) else this

/** [appClickable] under the name the button drawer's rows use: a click with the theme's indication. */
fun Modifier.themedClickable(onClick: () -> Unit): Modifier = appClickable(onClick = onClick)
