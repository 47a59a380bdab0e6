/*
 * Draws a TitleElement as one padded row that holds its title, centred vertically, in the
 * subLinked text style.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.element

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.element.TitleElement
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.spacing

@Composable
fun TitleElement.Widget() {
    // The padding uses the primary theme spacing on both axes, so the title is inset by the
    // horizontal and vertical primary values.
    Row(
            modifier = Modifier
                .padding(
                        horizontal = spacing().horizontal.primary,
                        vertical = spacing().vertical.primary
                ),
            verticalAlignment = Alignment.CenterVertically
    ) {
        SegmentedText(
                text = title,
                style = AppTheme2.typography.subLinked
        )
    }
}
