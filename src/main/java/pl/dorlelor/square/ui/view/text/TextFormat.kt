/*
 * Builds a formatter that turns RichText into an AnnotatedString, one styled span per segment in
 * segment order. Theme defaults are read when simpleFormat runs in composition. The returned
 * lambda keeps those values and makes no composable calls of its own.
 */
package pl.dorlelor.square.ui.view.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppColors
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.util.segmentList

object TextFormat {

    @Composable
    fun simpleFormat(
        style: SegmentedTextStyle = AppTheme2.typography.body,
        colors: AppColors = AppTheme2.colors,
        enabled: Boolean = true,
        color: Color? = null,
    ): (RichText) -> AnnotatedString {
        return { text ->
            buildAnnotatedString {
                text.segmentList().forEach { segment ->
                    val spanStyle = when (segment) {
                        is RichText.Segment.Thin -> style.thin.toSpanStyle()
                        is RichText.Segment.Bold -> style.bold.toSpanStyle()
                        is RichText.Segment.Enlarged -> style.enlarged.toSpanStyle()
                        else -> style.normal.toSpanStyle()
                    }

                    // An explicit color wins over the palette's text colors.
                    val segmentColor = color ?: colors.ui.run { if (enabled) { ui900 } else { ui600 } }

                    // The copy always replaces the style's own color, since segmentColor is never
                    // null: the given color, else ui900 when enabled and ui600 when not.
                    withStyle(
                        style = spanStyle.copy(
                            color = segmentColor,
                        ),
                    ) {
                        // Appending inside withStyle makes the span cover exactly this segment's
                        // characters.
                        append(segment.text)
                    }
                }
            }
        }
    }
}
