/*
 * Draws a full-screen echo layer from an EchoModel, which supplies the EchoState once per model
 * instance. The state and its level feed an animation definition that places and fades the
 * background, notification text and icon. A swipeable state moves a sheet between collapsed and
 * expanded heights, and the swipe progress also sets the scrim alpha. All layers sit inside one
 * Box in draw order, so later layers appear on top and the icon is drawn last. On each
 * recomposition, the animation's bottom offset is written back into the model for other readers.
 */
package pl.dorlelor.square.ui.view.echo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberSwipeableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.ColorToken
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.ThemedContent
import pl.dorlelor.square.ui.dpToPx
import pl.dorlelor.square.ui.themeDimensions
import pl.dorlelor.square.ui.view.anchoredTo
import pl.dorlelor.square.ui.view.icon.IconView
import pl.dorlelor.square.ui.view.loader.Loader

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Echo(model: EchoModel) {
    // Keyed on the model, so the state survives recompositions and is rebuilt only when a
    // different model instance is passed in.
    val state = remember(model) {
        model.createState()
    }
    val surfaceColor = AppTheme.colors.resolve(ColorToken.EchoSurface)

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .clipToBounds()
            .drawBehind {
                if (model.drawsSurface) {
                    drawRect(color = surfaceColor)
                }
            },
    ) {
        Box(
            Modifier
                .align(Alignment.TopCenter)
                .size(10.dp)
                .anchoredTo(model.anchor),
        )

        val mode = state.mode
        val level = state.level
        // Unkeyed remember captures the width from the first composition only, so later constraint
        // changes never reach the animation.
        val initialMaxWidth = remember { maxWidth }
        val animation = rememberEchoAnimation(state, level, initialMaxWidth)

        UpdateEchoCurrentBottomOffset(model = model, animation = animation)

        val swipeableState = rememberSwipeableState(EchoExpansion.Collapsed)
        val expansion = swipeableState.currentValue

        // Pixel heights are fixed at the first composition as 41% and 73% of maxHeight. For
        // example, a maxHeight of 2000 px gives 820 px collapsed, 1460 px expanded and a swipe
        // range of 640 px.
        val collapsedHeight = remember { constraints.maxHeight * 0.41f }
        val expandedHeight = remember { constraints.maxHeight * 0.73f }
        val swipeRange = remember { expandedHeight - collapsedHeight }
        val progress = remember(swipeableState) {
            // Swipe offset becomes a 0..1 progress. With the heights above, an offset of 320 px
            // gives 0.5.
            derivedStateOf { swipeableState.offset.value / swipeRange }
        }
        // Maps progress back onto the 0.41..0.73 fraction. Progress 0.5 gives 0.57, which is 1140
        // px at a maxHeight of 2000.
        val heightFraction = remember(progress.value) {
            progress.value * (0.73f - 0.41f) + 0.41f
        }
        val currentHeight = remember(heightFraction) { constraints.maxHeight * heightFraction }

        // The scrim stays fully transparent only at exactly zero progress; otherwise the echo
        // background's alpha tracks the progress value.
        val scrimColor = if (progress.value == 0f) {
            Color.Transparent
        } else {
            AppTheme.colors.echo.background.copy(alpha = progress.value)
        }

        // Reads currentValue, so clicks are consumed only once the sheet has settled as expanded,
        // not while it is being dragged there.
        var modifier: Modifier = Modifier
        if (expansion == EchoExpansion.Expanded) {
            // Consumes clicks so they don't reach the content underneath while expanded
            modifier = modifier.clickable {}
        }

        // Children draw in declaration order: the background and text first, then decorations,
        // content, overlay, sheet and finally the icon.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(scrimColor),
        ) {
            AdditionalEchoContentBelow(
                model = model,
                state = state,
                animation = animation,
                collapsedHeight = collapsedHeight,
            )

            EchoDecoration(animation, model.primaryDecoration, model.secondaryDecoration)

            ThemedContent {
                state.content?.invoke(
                    EchoContentScope(model, collapsedHeight, expandedHeight, progress),
                )
            }

            state.overlay?.invoke()

            // With swiping disabled the sheet is not composed. The effect, restarted whenever
            // expansion changes, animates an expanded sheet back to collapsed.
            if (model.swipeEnabled) {
                EchoSwipeSheet(swipeableState, currentHeight, swipeRange, progress, state)
            } else {
                LaunchedEffect(expansion) {
                    if (expansion == EchoExpansion.Expanded) {
                        swipeableState.animateTo(EchoExpansion.Collapsed)
                    }
                }
            }

            AdditionalEchoContentAbove(
                state = state,
                animation = animation,
            )
        }
    }
}

/**
 * Composes the layers under the main content: an optional tap blocker, then either the background
 * or the status indicator depending on whether the mode is hidden, with the notification text
 * always present in between.
 */
@Composable
private fun AdditionalEchoContentBelow(
    model: EchoModel,
    state: EchoState,
    animation: EchoAnimationDefinition,
    collapsedHeight: Float,
) {
    if (model.blocksTouches) {
        // Intercepts taps so they don't reach the views below
        Box(
            Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    detectTapGestures()
                },
        )
    }

    if (!state.mode.isHidden()) {
        EchoBackground(animation = animation)
    }

    EchoNotificationText(state = state, animation = animation)

    if (state.mode.isHidden()) {
        EchoStatusIndicator(model.indicatorVisible.value, collapsedHeight)
    }
}

@Composable
private fun BoxScope.AdditionalEchoContentAbove(
    state: EchoState,
    animation: EchoAnimationDefinition,
) {
    // Only the horizontal position comes from the alignment; the vertical position is set by the
    // icon's graphicsLayer translation.
    Box(Modifier.align(Alignment.TopCenter)) {
        EchoNotificationIcon(state = state, animation = animation)
    }
}

@Composable
private fun EchoBackground(
    animation: EchoAnimationDefinition,
) {
    // A solid block is stacked above a gradient that fades from the echo background to
    // transparent. The solid block applies alpha through its colour, and the gradient applies it
    // through the alpha modifier.
    Column {
        Box(
            Modifier
                .fillMaxWidth()
                .height(animation.solidHeight)
                .background(AppTheme.colors.echo.background.copy(alpha = animation.alpha)),
        )
        Box(
            Modifier
                .fillMaxWidth()
                .height(animation.gradientHeight)
                .alpha(animation.alpha)
                .background(
                    Brush.verticalGradient(
                        listOf(AppTheme.colors.echo.background, Color.Transparent),
                    ),
                ),
        )
    }
}

@Composable
private fun EchoNotificationIcon(
    state: EchoState,
    animation: EchoAnimationDefinition,
) {
    val centerY = dpToPx(animation.iconCenterY)

    // Priority order is an explicit state icon, then a loader while Loading, then the error or
    // success icon. The Loading branch composes the Loader itself and yields null, so the function
    // returns there.
    val icon = when {
        state.icon != null -> state.icon
        state.status == EchoState.Status.Loading -> {
            val loaderSize = 50.dp
            Loader(
                Modifier.graphicsLayer {
                    alpha = animation.alpha
                    // Centres the loader on centerY by shifting it up by half of its 50 dp size.
                    translationY = centerY - loaderSize.toPx() / 2
                },
                loaderSize,
            )
            null
        }
        state.status == EchoState.Status.Error -> AppIcons.error
        state.status == EchoState.Status.Success -> AppIcons.success
        else -> null
    } ?: return

    // Throws IllegalStateException for an icon without a size, because half its size is needed to
    // centre it on centerY.
    val iconSize = checkNotNull(icon.size) {
        "Echo icon must have size specified in order to position it correctly."
    }

    IconView(
        Modifier.graphicsLayer {
            alpha = animation.alpha
            translationY = centerY - iconSize.toPx() / 2
        },
        icon,
    )
}

@Composable
private fun EchoNotificationText(
    state: EchoState,
    animation: EchoAnimationDefinition,
) {
    // The top padding grows by the animation's text offset, and the alpha is set in graphicsLayer
    // so fading needs no new layout.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = themeDimensions.content.horizontalPadding,
                top = themeDimensions.spacing.medium + animation.textTopOffset,
                end = themeDimensions.content.horizontalPadding,
                bottom = themeDimensions.spacing.medium,
            )
            .graphicsLayer {
                alpha = animation.textAlpha
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val leadingIcon = state.leadingIcon
        if (leadingIcon != null) {
            IconView(icon = leadingIcon)
            Spacer(Modifier.width(themeDimensions.spacing.small))
        }

        val text = state.text
        // Plain text wins over textContent. If both are null, the row holds only the leading icon,
        // or nothing at all.
        if (text != null) {
            SegmentedText(
                text,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
            )
        } else {
            state.textContent?.invoke()
        }
    }
}

@Composable
private fun UpdateEchoCurrentBottomOffset(
    model: EchoModel,
    animation: EchoAnimationDefinition,
) {
    // Runs during composition on every recomposition of this function, so the model always holds
    // the latest sum of offset and extension.
    model.currentBottomOffset.value = animation.bottomOffset + animation.bottomExtension
}

@Composable
fun statusBarHeight(): Dp {
    val density = LocalDensity.current
    // getTop returns pixels, and dividing by the density factor converts them to dp. For example,
    // 72 px at density 3 gives 24 dp.
    return (WindowInsets.statusBars.getTop(density) / density.density).dp
}
