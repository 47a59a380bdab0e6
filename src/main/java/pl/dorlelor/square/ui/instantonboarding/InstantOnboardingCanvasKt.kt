/*
 * Draws a full-screen dimming overlay that blocks touches and leaves a rounded hole around one
 * highlighted rect. The rect is stretched to the canvas width minus an inset on each side, then
 * rounded. The resulting path is used twice: as a difference clip while the overlay colour is
 * painted, and as a thin outline in the primary colour. A null rect gives a plain dim layer with
 * no hole.
 */
package pl.dorlelor.square.ui.instantonboarding

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding

// Swallows every touch so nothing below the overlay can be interacted with.
@OptIn(ExperimentalComposeUiApi::class)
private fun Modifier.consumeTouches(): Modifier {
    return pointerInteropFilter(onTouchEvent = { true })
}

// Keeps the vertical bounds of the rect and insets it horizontally by [start] on both sides of [end].
private fun rectInRange(rect: Rect, start: Float, end: Float): Rect =
    Rect(
        left = start,
        top = rect.top,
        right = end - start,
        bottom = rect.bottom,
    )

/**
 * The cornerRadius parameter only sets the horizontal inset passed to rectInRange, while the
 * hole's rounding comes from Spacing.mediumSpacing. For an inset of 16px on a 400px-wide canvas,
 * the hole spans x from 16 to 384 and keeps the given rect's top and bottom.
 */
@Composable
fun InstantOnboardingCanvasWithRect(
    rect: Rect?,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = getPadding().horizontal.medium,
) {
    // Colours are read during composition and captured by the draw lambda.
    val normal = AppTheme2.colors.neutral.overlay
    val primary = AppTheme2.colors.primary
    Canvas(
        modifier = modifier.consumeTouches(),
        onDraw = {
            if (rect == null) {
                // With no target, the whole canvas is dimmed and no outline is drawn.
                drawRect(normal)
                return@Canvas
            }
            val rrect =
                RoundRect(
                    rect =
                        rectInRange(
                            rect,
                            cornerRadius.toPx(),
                            size.width,
                        ),
                    cornerRadius = CornerRadius(Spacing.mediumSpacing.toPx()),
                )
            val path =
                Path().apply {
                    // One path serves as both the clip hole and the outline, so the 1dp border
                    // lies exactly on the hole's edge.
                    addRoundRect(rrect)
                }
            // Dims everything outside the highlighted rect
            clipPath(path, clipOp = ClipOp.Difference) {
                drawRect(normal)
            }
            drawPath(
                path = path,
                color = primary,
                style = Stroke(width = 1.dp.toPx()),
            )
        },
    )
}
