/*
 * Renders a text picker dropdown entry as a left-aligned column of an optional caption, title,
 * subtitle and description, then an error line when the error state holds a value. The enabled
 * state is read once, and every text style is passed through transparentIf with its negation. Only
 * the title and subtitle add a color overlay.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.dropdown

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.dropdown.TextPicker
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState

@Composable
fun TextPicker.Widget() {
    Column {
        // This one read of enabled drives the styling of all four optional lines.
        val isEnabled = enabled.collectAsState().value

        caption?.let {
            SegmentedText(
                it,
                textAlign = TextAlign.Left,
                style = AppTheme2.typography.h4.transparentIf(!isEnabled)
            )
        }
        // The title is limited to a single line, and segments tagged with the GRAY text color name
        // are drawn in the theme's secondary text color.
        title?.let {
            SegmentedText(
                it, textAlign = TextAlign.Left,
                maxLines = MaxLinesOption.SINGLE,
                style = AppTheme2.typography.bodyM.transparentIf(!isEnabled)
                    .withColorOverlay(mapOf(RichText.Segment.TextColor.TextColorName.GRAY to TextStyle(color = AppTheme2.colors.text.secondary)))
            )
        }
        // The subtitle gets the same overlay as the title but no line limit, so a long subtitle
        // can wrap.
        subtitle?.let {
            SegmentedText(
                it,
                textAlign = TextAlign.Left,
                style = AppTheme2.typography.bodyM.transparentIf(!isEnabled)
                    .withColorOverlay(mapOf(RichText.Segment.TextColor.TextColorName.GRAY to TextStyle(color = AppTheme2.colors.text.secondary)))
            )
        }
        // The description shares the caption's h4 style.
        description?.let {
            SegmentedText(
                it,
                textAlign = TextAlign.Left,
                style = AppTheme2.typography.h4.transparentIf(!isEnabled)
            )

        }

        // The label qualifier selects the receiver's error state rather than the local of the same
        // name.
        val error = this@Widget.error.collectAsState().value

        error?.let {
            Spacer(modifier = Modifier.height(getPadding().spacing.vertical))
            // The error must be a RichText or the cast throws, and the spacer above is emitted
            // only together with it.
            SegmentedText(
                text = (error as RichText).withTestTag(errorTag),
                style = AppTheme2.typography.bodyS
            )
        }
    }
}
