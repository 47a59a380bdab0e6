/*
 * Computes the pixel sizes of a ticket card and draws its shape: a rounded rectangle with a
 * semicircular notch in each side, and a dashed divider broken in the middle by a circle.
 * buildParams turns dp constants plus a pixel offset into a TicketDimens. outlinePath traces the
 * card's border from those values for TicketShape, and drawTicket draws the circle and the divider
 * inside a DrawScope. The offset moves the notches and the divider down by the same amount.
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

/**
 * Here radius is a pixel offset added to the notch and divider heights, not a corner radius.
 */
fun ticketParams(
    density: Density,
    radius: Float
): TicketDimens = buildParams(density, radius)

fun outlinePath(size: Size, params: TicketDimens): Path {
    return buildOutlinePath(size, params)
}

/**
 * All fields are in pixels, already converted with the density passed to buildParams.
 */
data class TicketDimens(
    val holeRadius: Float,
    val corner: Float,
    val edge: Float,
    val fromTopToHole: Float,
    val fromTopToGapCenter: Float,
    val stroke: Float,
) {
    /**
     * Fixed sizes of the ticket cards: the horizontal ticket's height and corner, and the quantity
     * picker's input width and button size.
     */
    companion object {
        val CornerRadius = 35.dp
        val CardHeight = 120.dp
        val inputWidth = 100.dp
        val buttonSize = 48.dp
    }
}

/**
 * Example at density 2 with radius 100: corner 16, edge 80, fromTopToHole 124, fromTopToGapCenter
 * 140 and stroke 100, while holeRadius follows Dimens.mediumSpacing.
 */
private fun buildParams(density: Density, radius: Float): TicketDimens = TicketDimens(
    holeRadius = with(density) {
        Dimens.mediumSpacing.toPx()
    },
    corner = with(density) {
        8.dp.toPx()
    },
    edge = with(density) {
        40.dp.toPx()
    },
    fromTopToHole = with(density) {
        12.dp.toPx() + radius
    },
    fromTopToGapCenter = with(density) {
        20.dp.toPx() + radius
    },
    stroke = with(density) {
        0.dp.toPx() + radius
    }
)

// Dashed line between the side holes, interrupted in the middle by a gap of width `edge`
private fun buildDividerPath(size: Size, params: TicketDimens): Path = Path().apply {
    reset()
    // Example with width 300 and edge 80: the segments run from holeRadius to 110 and from 190 to
    // 300 minus holeRadius, leaving the gap where drawTicket places its circle.
    moveTo(x = params.holeRadius, y = params.fromTopToGapCenter)
    lineTo(
        x = size.width / 2 - params.edge / 2,
        y = params.fromTopToGapCenter
    )
    // moveTo lifts the pen, so nothing is drawn across the gap.
    moveTo(
        x = size.width / 2 + params.edge / 2,
        y = params.fromTopToGapCenter
    )
    lineTo(x = size.width - params.holeRadius, y = params.fromTopToGapCenter)
}

// Rounded rectangle with a semicircular hole cut into each side
private fun buildOutlinePath(size: Size, params: TicketDimens): Path = Path().apply {
    reset()
    // Screen angles run clockwise, so sweeping from 180 to 270 traces the top-left corner from (0,
    // corner) to (corner, 0), and the border is then walked clockwise.
    arcTo(
        rect = Rect(
            left = 0f,
            top = 0f,
            right = params.corner * 2,
            bottom = params.corner * 2
        ),
        startAngleDegrees = 180f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    lineTo(x = size.width - params.corner, y = 0f)
    arcTo(
        rect = Rect(
            left = size.width - params.corner * 2,
            top = 0f,
            right = size.width,
            bottom = params.corner * 2
        ),
        startAngleDegrees = 270f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    lineTo(x = size.width, y = params.fromTopToHole)
    // The negative sweep goes from 270 through 180 to 90, bending into the card to cut a notch
    // centred on the right edge at fromTopToHole plus holeRadius.
    arcTo(
        rect = Rect(
            left = size.width - params.holeRadius,
            top = params.fromTopToHole,
            right = size.width + params.holeRadius,
            bottom = params.fromTopToHole + 2 * params.holeRadius
        ),
        startAngleDegrees = 270f,
        sweepAngleDegrees = -180f,
        forceMoveTo = false
    )
    lineTo(x = size.width, y = size.height - params.corner)
    arcTo(
        rect = Rect(
            left = size.width - params.corner * 2,
            top = size.height - params.corner * 2,
            right = size.width,
            bottom = size.height
        ),
        startAngleDegrees = 0f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    lineTo(x = params.corner, y = size.height)
    arcTo(
        rect = Rect(
            left = 0f,
            top = size.height - params.corner * 2,
            right = params.corner * 2,
            bottom = size.height
        ),
        startAngleDegrees = 90f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    // Stops at the bottom of the left notch, so the next arc, swept from 90 back through 0 to 270,
    // also bends inward.
    lineTo(x = 0f, y = params.fromTopToHole + params.holeRadius * 2)
    arcTo(
        rect = Rect(
            left = -params.holeRadius,
            top = params.fromTopToHole,
            right = params.holeRadius,
            bottom = params.fromTopToHole + 2 * params.holeRadius
        ),
        startAngleDegrees = 90f,
        sweepAngleDegrees = -180f,
        forceMoveTo = false
    )
    lineTo(x = 0f, y = 0f + params.corner)
    close()
}

fun drawTicket(
    drawScope: DrawScope,
    fillColor: Color,
    strokeColor: Color,
    radius: Float = 0f
) {
    with(drawScope) {
        // DrawScope is itself a Density. With the default radius 0, the divider sits 20dp from the
        // top.
        val params = buildParams(this, radius)
        val stroke = Stroke(
            width = 1.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(10F, 20F) // 10f dash 20f gap 0f offset
            )
        )
        // The fill comes first so the dashed outline of the same circle lands on top of it. The
        // circle's diameter equals edge, the divider gap's width.
        drawCircle(
            color = fillColor,
            radius = params.edge / 2,
            center = Offset(size.width / 2, y = params.fromTopToGapCenter)
        )
        drawCircle(
            color = strokeColor,
            radius = params.edge / 2,
            center = Offset(size.width / 2, params.fromTopToGapCenter),
            style = stroke
        )
        drawPath(
            path = buildDividerPath(size, params),
            color = strokeColor,
            style = stroke
        )
    }
}
