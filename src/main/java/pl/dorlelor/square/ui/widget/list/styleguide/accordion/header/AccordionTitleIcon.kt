/*
 * Renders an accordion header with a leading icon and a text column beside it. The title is a
 * SegmentedText in the title style that ends in an ellipsis when it overflows. The subtitle, when
 * present, is a caption aligned to the start.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.ui.AppText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.ModelHolder
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.view.icon.AppIcon

@Composable
fun AccordionIconItem.Widget() {
    // Modifier.size with one value makes the icon square, with both sides equal to
    // AccordionHeaderIconDimens.height.
    Row(
        modifier = Modifier
    ) {
        // The icon keeps a fixed size from AccordionHeaderIconDimens, so the text column lines up
        // the same way for every item.
        AppIcon(
            modifier = Modifier.size(AccordionHeaderIconDimens.height),
            model = ModelHolder(icon),
        )

        // The medium start padding puts the gap between icon and text inside the column, so no
        // Spacer is needed here.
        Column(
            modifier = Modifier.padding(
                start = dimensions().spacing.medium
            )
        ) {
            SegmentedText(
                text = title,
                style = AppTheme2.typography.title,
                overflow = TextOverflow.Ellipsis
            )
            subtitle?.let { subtitle ->
                AppText(subtitle, style = AppTheme2.typography.caption, textAlign = TextAlign.Start)
            }
        }
    }
}
