/*
 * Overlays gradient fades on the start and end edges of scrolling content and turns each one on or
 * off from the ScrollState offset. During composition the remembered index and offset are compared
 * with the current ones, and both brushes and visibility flags are recomputed only when one of
 * them changed. The flags drive animated alphas, and the draw pass paints the content first, then
 * the two gradient rectangles over it.
 */
package pl.dorlelor.square.ui.widget.carousel

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush

/**
 * Draws horizontal gradient fades over the start and end edges of the content.
 * The start fade is switched off while the scroll offset is below [fadeThreshold],
 * the end fade while the offset is within [fadeThreshold] of the maximum scroll.
 */
fun Modifier.startEndFade(
    lazyItemIndex: Int,
    currentScroll: ScrollState,
    fadeThreshold: Int,
    fadeSize: Float,
    startFadeBrush: FadeGradient? = null,
    endFadeBrush: FadeGradient? = null,
    blendMode: BlendMode = BlendMode.Plus,
): Modifier = composed {
    // The -1 sentinel differs from any scroll offset, so the first composition always takes the
    // recalculation branch.
    val currentScrollValue = remember { mutableStateOf(-1) }
    val rememberedLazyItemIndex = remember { mutableStateOf(-1) }
    val noFadeColors = FadeColorValues.noFadeColors
    val endFadeColors = FadeColorValues.fadeColorsReversed
    // Keyed on the passed brush, so a new caller brush resets this state; with no brush given, the
    // start edge begins with noFadeColors.
    val startFadeBrushState = remember(startFadeBrush) {
        mutableStateOf(startFadeBrush ?: FadeGradient(noFadeColors))
    }
    val endFadeBrushState = remember(endFadeBrush) {
        mutableStateOf(endFadeBrush ?: FadeGradient(endFadeColors))
    }

    var showStartFade by remember { mutableStateOf(true) }
    var showEndFade by remember { mutableStateOf(true) }
    // Recalculate the fades only when the item or the scroll position changed.
    if (rememberedLazyItemIndex.value != lazyItemIndex || currentScrollValue.value != currentScroll.value) {
        rememberedLazyItemIndex.value = lazyItemIndex
        currentScrollValue.value = currentScroll.value
        // With fadeThreshold 20 and maxValue 300, offset 10 hides the start fade, offset 285 hides
        // the end fade because 285 >= 280, and offset 150 shows both.
        if (currentScroll.value < fadeThreshold) {
            startFadeBrushState.value = FadeGradient(noFadeColors)
            showStartFade = false
        } else {
            startFadeBrushState.value = startFadeBrush ?: FadeGradient(FadeColorValues.fadeColors)
            showStartFade = true
        }
        if (currentScroll.value >= currentScroll.maxValue - fadeThreshold) {
            endFadeBrushState.value = FadeGradient(noFadeColors)
            showEndFade = false
        } else {
            endFadeBrushState.value = endFadeBrush ?: FadeGradient(endFadeColors)
            showEndFade = true
        }
    }

    // Alpha eases between 0 and 1 rather than jumping, while the brush switches at once, so a fade
    // that is being hidden animates out drawn with noFadeColors.
    val startAlpha by animateFloatAsState(if (showStartFade) 1f else 0f)
    val endAlpha by animateFloatAsState(if (showEndFade) 1f else 0f)

    drawWithContent {
        drawContent()
        // Drawn after drawContent, so both rectangles lie over the content and combine with it
        // through blendMode; fadeSize is in drawing pixels, measured inward from each edge.
        drawRect(
            brush = Brush.horizontalGradient(
                startFadeBrushState.value.colors,
                startX = 0f,
                endX = fadeSize,
            ),
            alpha = startAlpha,
            blendMode = blendMode,
        )
        drawRect(
            brush = Brush.horizontalGradient(
                endFadeBrushState.value.colors,
                startX = size.width - fadeSize,
                endX = size.width,
            ),
            alpha = endAlpha,
            blendMode = blendMode,
        )
    }
}
