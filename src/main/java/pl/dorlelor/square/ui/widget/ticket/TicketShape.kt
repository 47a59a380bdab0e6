/*
 * Builds the outline of a horizontal ticket card with rounded corners and semicircular notches in
 * the top and bottom edges. It also draws a dashed vertical divider broken by a circle at
 * mid-height. Every size comes from createShapeParams, which converts fixed dp values to pixels
 * for a given Density. toShapeParams and createTicketPath expose the private builders.
 * drawTicketBorder paints the circle and divider from inside a DrawScope.
 */
package pl.dorlelor.square.ui.widget.ticket

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.ui.Dimens

fun toShapeParams(density: Density): HorizontalTicketDimens = createShapeParams(density)

fun createTicketPath(size: Size, params: HorizontalTicketDimens): Path =
    buildTicketOutline(size, params)

private fun createShapeParams(density: Density) = with(density) {
    // Six pixel values passed positionally, so their order must match the HorizontalTicketDimens
    // constructor.
    HorizontalTicketDimens(
        Dimens.ticketShapeOffset.toPx(),
        8.dp.toPx(),
        40.dp.toPx(),
        27.dp.toPx(),
        35.dp.toPx(),
        15.dp.toPx(),
    )
}

/**
 * Produces two vertical segments at fromLeftToGapCenter, leaving a gap of circleSize around
 * mid-height. With height 100, circleSize 20 and gapRadius 10, they run from 10 to 40 and from 60
 * to 90.
 */
private fun buildDividerPath(
    size: Size,
    params: HorizontalTicketDimens
): Path {
    val centerLinePath = Path().apply {
        reset()
        moveTo(params.fromLeftToGapCenter, params.gapRadius)
        lineTo(
            x = params.fromLeftToGapCenter,
            y = size.height / 2 - params.circleSize / 2
        )
        // moveTo lifts the pen, so no line is drawn across the circle.
        moveTo(params.fromLeftToGapCenter, size.height / 2 + params.circleSize / 2)
        lineTo(
            x = params.fromLeftToGapCenter,
            y = size.height - params.gapRadius
        )
    }
    return centerLinePath
}

/**
 * Traces the outline clockwise from the top-left corner arc. Because forceMoveTo is false, each
 * arc is joined to the current point by a straight line.
 */
private fun buildTicketOutline(size: Size, params: HorizontalTicketDimens): Path {
    val ticketOutline = Path().apply {
        reset()
        //Left corner
        arcTo(
            rect = Rect(
                left = 0f,
                top = 0f,
                right = params.cardCorner * 2,
                bottom = params.cardCorner * 2
            ),
            startAngleDegrees = 180f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
        // The top edge stops at the left end of the top notch.
        lineTo(params.cardCorner + params.fromLeftToGapStart - params.gapRadius, 0f)
        //Semicircle top
        arcTo(
            rect = Rect(
                left = params.cardCorner + params.fromLeftToGapStart - params.gapRadius,
                top = -params.gapRadius,
                right = params.cardCorner + params.fromLeftToGapStart + params.gapRadius,
                bottom = params.gapRadius
            ),
            startAngleDegrees = 180f,
            sweepAngleDegrees = -180f,
            forceMoveTo = false
        )
        //Right corner
        lineTo(size.width - params.cardCorner, 0f)
        // Top-right corner arc, from 270 to 360 degrees.
        arcTo(
            rect = Rect(
                left = size.width - (params.cardCorner * 2),
                top = 0f,
                right = size.width,
                bottom = params.cardCorner * 2
            ),
            startAngleDegrees = 270f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
        // Right edge, down to the start of the bottom-right corner.
        lineTo(
            x = size.width,
            y = size.height - params.cardCorner
        )
        // Bottom-right corner arc, from 0 to 90 degrees.
        arcTo(
            rect = Rect(
                left = size.width - (params.cardCorner * 2),
                top = size.height - (params.cardCorner * 2),
                right = size.width,
                bottom = size.height
            ),
            startAngleDegrees = 0f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
        // The bottom edge runs right to left toward the bottom notch. That notch's arc sweeps from
        // 0 through -90 degrees, so it bulges up into the card, just as the top notch's arc, swept
        // from 180 to 90, dips down into it.
        lineTo(params.cardCorner + params.fromLeftToGapStart + params.gapRadius * 2, size.height)
        //Semicircle bottom
        arcTo(
            rect = Rect(
                left = params.cardCorner + params.fromLeftToGapStart - params.gapRadius,
                top = size.height - params.gapRadius,
                right = params.cardCorner + params.fromLeftToGapStart + params.gapRadius,
                bottom = size.height + params.gapRadius
            ),
            startAngleDegrees = 0f,
            sweepAngleDegrees = -180f,
            forceMoveTo = false
        )

        // Bottom edge from the notch to the bottom-left corner.
        lineTo(params.cardCorner, size.height)
        //Left corner
        arcTo(
            rect = Rect(
                left = 0f,
                top = size.height - params.cardCorner * 2,
                right = 2 * params.cardCorner,
                bottom = size.height
            ),
            startAngleDegrees = 90f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
        // Returns to the contour's start point at (0, cardCorner), so close adds no visible
        // segment.
        lineTo(0f, params.cardCorner)

        close()
    }
    return ticketOutline
}

/**
 * Draws the fill circle first and the dashed ring second at the same center, so the ring stays on
 * top, then adds the dashed divider.
 */
fun drawTicketBorder(
    drawScope: DrawScope,
    borderColor: Color,
    dividerColor: Color,
) {
    with(drawScope) {
        // Params are recomputed on each call from the DrawScope, which itself serves as the
        // Density.
        val params = createShapeParams(this)

        // The dash pattern of 5 on, 10 off is in raw pixels, while the stroke width is converted
        // from 1dp.
        val dashEffect = Stroke(
            width = 1.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 10f))
        )

        //Filled circle in the gap
        drawCircle(
            color = borderColor,
            radius = params.circleSize / 2,
            center = Offset(
                x = params.fromLeftToGapCenter,
                y = drawScope.size.height / 2
            )
        )

        //Dashed circle outline
        drawCircle(
            color = dividerColor,
            radius = params.circleSize / 2,
            center = Offset(
                x = params.fromLeftToGapCenter,
                y = drawScope.size.height / 2
            ),
            style = dashEffect
        )

        //Dashed divider line
        drawPath(
            path = buildDividerPath(
                size = drawScope.size,
                params
            ),
            color = dividerColor,
            style = dashEffect
        )
    }
}
