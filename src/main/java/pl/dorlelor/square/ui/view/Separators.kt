package pl.dorlelor.square.ui.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.LocalDarkTheme
import pl.dorlelor.square.ui.currentDimensions
import pl.dorlelor.square.ui.dividerColor
import pl.dorlelor.square.ui.getPadding

object Separators {
    /** The screens reach the vertical gaps through the dividers too (Separators.Spacers.Vertical()). */
    val Spacers = pl.dorlelor.square.ui.view.Spacers

    /**
     * Transparent at both ends with the theme colour in the middle, 1dp thick.
     */
    @Composable
    fun Center() = GradientDivider(
        colors = centerSeparatorColors,
        thickness = 1.dp,
    )

    /**
     * The plain horizontal divider, the same as [Center].
     */
    @Composable
    fun Horizontal() = Center()

    /** The plain divider, the same as [Horizontal] (repayment card screen). */
    @Composable
    fun Separator() = Horizontal()

    /** The plain divider, the same as [Horizontal] (picker and standing-order history lists). */
    @Composable
    fun Line() = Horizontal()

    /** The plain divider, the same as [Horizontal] (between the cheques skeleton's blocks). */
    @Composable
    fun Divider() = Horizontal()

    /** The plain divider, the same as [Horizontal] (between the card activation's inputs). */
    @Composable
    fun Default() = Horizontal()

    /**
     * The plain divider, kept clear of both sides by the screen's horizontal spacing.
     */
    @Composable
    fun Inset() = GradientDivider(
        colors = centerSeparatorColors,
        startPadding = getPadding().spacing.horizontal,
    )

    /**
     * Opaque at the start and fading to transparent at the end; startPadding is applied on both
     * horizontal sides.
     */
    @Composable
    fun StartingLeft(startPadding: Dp = 0.dp) = GradientDivider(
        colors = separatorColors,
        startPadding = startPadding,
    )

    /**
     * [StartingLeft] in the compiler-lowered form the lowered lambdas call: bit 1 of [default]
     * leaves the start padding at its default (0.dp); the composer is passed on.
     */
    @Suppress("UNCHECKED_CAST")
    fun StartingLeft(startPadding: Float, composer: Composer, changed: Int, default: Int) {
        (startingLeftContent as androidx.compose.runtime.internal.ComposableLambda)(Dp(if (default and 1 != 0) 0f else startPadding), composer, 0) }

    private val startingLeftContent: @Composable (Dp) -> Unit = { StartingLeft(it) }

    /** The divider between a card's message and the row under it, the same as [StartingLeft] (code card). */
    @Composable
    fun CombinedParts() = StartingLeft()

    /**
     * A thin dotted divider in the divider colour, across the whole width (between the cards of a
     * product section).
     */
    @Composable
    fun DottedThinLine() {
        val color = separatorColor
        Canvas(Modifier.fillMaxWidth().height(1.dp)) {
            drawLine(
                color = color,
                start = Offset(0f, center.y),
                end = Offset(size.width, center.y),
                strokeWidth = 1.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(1.dp.toPx(), 2.dp.toPx())),
            )
        }
    }

    /** The divider in its default thickness and padding, in the plain colours (the multi picker's rows). */
    @Composable
    fun GradientDivider() = GradientDivider(colors = centerSeparatorColors)

    /**
     * Defaults to 0.5dp thickness and the theme's tiny padding.
     */
    @Composable
    private fun GradientDivider(
        colors: List<Color>,
        thickness: Dp = 0.5.dp,
        startPadding: Dp = currentDimensions.paddings.tiny,
    ) = Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = startPadding)
            .height(thickness)
            .background(brush = Brush.horizontalGradient(colors))
    )

    private val centerSeparatorColors: ArrayList<Color>
        @Composable
        get() = arrayListOf(
            Color.Transparent,
            separatorColor,
            Color.Transparent,
        )

    /**
     * Read from LocalDarkTheme on each access, so the colour follows the current theme.
     */
    private val separatorColor: Color
        @Composable
        get() {
            val isDarkTheme = LocalDarkTheme.current
            return dividerColor(darkTheme = isDarkTheme)
        }

    private val separatorColors: ArrayList<Color>
        @Composable
        get() = arrayListOf(
            separatorColor, Color.Transparent
        )
}

typealias Dividers = Separators

typealias Separator = Separators
