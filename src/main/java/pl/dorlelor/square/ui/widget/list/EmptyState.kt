/*
 * Shows a list's empty-state message as segmented rich text in the theme's body style, with large
 * horizontal and medium vertical padding.
 */
package pl.dorlelor.square.ui.widget.list

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

@Composable
fun ListEmptyState(text: RichText) {

    val style = AppTheme2.typography.body
    // Both paddings come from getPadding(), so theme spacing changes apply here too.
    val vertical = getPadding().medium.size
    SegmentedText(
        text = text,
        modifier = Modifier.padding(horizontal = getPadding().large.size, vertical = vertical),
        style = style
    )
}
