package pl.dorlelor.square.ui.view

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import pl.dorlelor.square.ui.AppTheme
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.domain.Tag
import kotlin.math.roundToInt

private val categoryColors =
    listOf(
        Color.Blue,
        Color.Magenta,
        Color.Red,
        Color.Yellow,
        Color.Green,
        Color.Cyan,
    )

fun Modifier.conditionalBackground(
    isEnabled: Boolean,
    color: Color,
    shape: Shape = RectangleShape,
): Modifier = if (isEnabled) {
    background(color, shape)
} else {
    this
}

fun Modifier.identityModifier(): Modifier = this

fun Modifier.applyAlphaIf(enabled: Boolean): Modifier =
    graphicsLayer {
        alpha =
            if (enabled) {
                1.0f
            } else {
                0.5f
            }
    }

fun Modifier.horizontalFadingEdge(
    scrollState: ScrollState,
    length: Float,
): Modifier {
    return then(
        Modifier.graphicsLayer {
            // Alpha below 1 makes the layer render offscreen, so the DstIn rects below fade only
            // this content and not whatever is drawn behind it.
            alpha = 0.99f
        }.drawWithContent {
            drawContent()

            val scrollValue = scrollState.value.toFloat()
            val scrollRemaining = (scrollState.maxValue - scrollState.value).toFloat()
            // length is read as dp and converted to pixels here.
            val lengthPx = length.dp.toPx()

            // Draw a gradient over the start of the content
            val startFraction = (scrollValue / lengthPx).coerceAtMost(1f)
            // The fade widens as the content scrolls, capped at the full length. For example,
            // lengthPx 40 and scroll 10 give a 10 px fade, and at scroll 0 nothing fades.
            val startLength = lengthPx * startFraction
            drawRect(
                brush =
                    Brush.horizontalGradient(
                        colors = listOf(Color.Transparent, Color.Black),
                        startX = 0f,
                        endX = startLength,
                    ),
                size = Size(startLength, size.height),
                blendMode = BlendMode.DstIn,
            )

            // Draw a gradient over the end of the content
            val endFraction = (scrollRemaining / lengthPx).coerceAtMost(1f)
            val endLength = lengthPx * endFraction
            // No size is passed, so the rect runs from topLeft to the right and bottom edges,
            // which makes it endLength wide.
            drawRect(
                brush =
                    Brush.horizontalGradient(
                        colors = listOf(Color.Black, Color.Transparent),
                        startX = size.width - endLength,
                        endX = size.width,
                    ),
                topLeft = Offset(size.width - endLength, 0f),
                blendMode = BlendMode.DstIn,
            )
        },
    )
}

fun Modifier.optionalBorder(
    isEnabled: Boolean,
    width: Float,
    color: Color,
    shape: Shape,
): Modifier = if (isEnabled) {
    border(width.dp, SolidColor(color), shape)
} else {
    this
}

/** [optionalBorder] with its width in dp, under the name the selection rows call it by. */
fun Modifier.borderIf(condition: Boolean, width: Dp, color: Color, shape: Shape): Modifier =
    optionalBorder(condition, width.value, color, shape)

fun Modifier.scrollToThisElement(scrollState: ScrollState): Modifier =
    composed {
        val scope = rememberCoroutineScope()
        var hasScrolled by remember { mutableStateOf(false) }
        // Only the first placement scrolls. The remembered flag keeps later relayouts from
        // scrolling again.
        this.onPlaced {
            if (!hasScrolled) {
                hasScrolled = true
                scope.launch {
                    // The position is relative to the direct parent, not to the scrolled
                    // container.
                    val offsetFromTop = it.positionInParent().y.roundToInt()
                    scrollState.animateScrollTo(offsetFromTop)
                }
            }
        }
    }

fun Modifier.scrollToThisElementOnDemand(
    scrollState: ScrollState,
    demand: Flow<Unit>,
): Modifier =
    composed {
        var offsetFromTop by remember { mutableStateOf(0) }
        this
            .onPlaced {
                // This is refreshed on every placement, so a demand scrolls to the latest
                // position. It stays 0 until the element is first placed.
                offsetFromTop =
                    it.positionInParent().y.roundToInt()
            }
            .also {
                LaunchedEffect(scrollState) {
                    // collectLatest cancels a running scroll animation when a newer demand
                    // arrives.
                    demand.collectLatest {
                        scrollState.animateScrollTo(offsetFromTop)
                    }
                }
            }
    }

@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.withSemanticsTag(tag: String) =
    semantics(mergeDescendants = false) {
        testTag = tag
        // This exposes the tag as a resource id, so tests outside Compose can find the node.
        testTagsAsResourceId = true
    }

/**
 * Reads the text out as the element's content description.
 */
fun Modifier.accessibilityDescription(description: String) =
    semantics { contentDescription = description }

fun Modifier.tagged(tag: Tag) = withSemanticsTag(tag.name)

/** Marks the view as the anchor with the given tag. */
fun Modifier.anchoredTo(anchor: Tag) = tagged(anchor)

/** Tags an edit field with its input id. */
fun Modifier.withInputId(inputId: String) = withSemanticsTag(inputId)

fun Modifier.withContentDescription(description: String) = accessibilityDescription(description)

fun Modifier.withTestTag(testTag: String) = withSemanticsTag(testTag)

fun Modifier.tagApplied(tag: String) = withSemanticsTag(tag)

/**
 * A 1 dp border in [color] around the element while [enabled]; nothing otherwise.
 */
fun Modifier.outline(enabled: Boolean, color: Color): Modifier =
    optionalBorder(isEnabled = enabled, width = 1f, color = color, shape = RectangleShape)

/** A shadow of [elevation] in [color] around [shape]; [clip] clips the content to the shape as well. */
fun Modifier.dropShadow(clip: Boolean, elevation: Dp, color: Color, shape: Shape): Modifier =
    shadow(elevation, shape, clip, ambientColor = color, spotColor = color)

/** [withSemanticsTag] under the name the multi picker calls. */
fun Modifier.withTag(tag: String): Modifier = withSemanticsTag(tag)

/** [outline] under the name the multi picker's options call it by. */
fun Modifier.optionalBorder(isEnabled: Boolean, color: Color): Modifier = outline(isEnabled, color)

/** The theme's surface colour behind the element (the mobile authorization skeleton). */
fun Modifier.surfaceBackground(): Modifier = composed { background(AppTheme.colors.surface) }

/** [accessibilityDescription] under the name the ATM dashboard's bar button uses. */
fun Modifier.contentDescription(description: String): Modifier = accessibilityDescription(description)

/** Tags a login field with its identifier ([withSemanticsTag]), as the temporary login form does. */
fun Modifier.withIdentifier(identifier: String): Modifier = withSemanticsTag(identifier)
