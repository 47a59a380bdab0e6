/*
 * Renders a PoiHoursModel as a column: caption text, an optional secondary-colored description,
 * then one row per hours entry with the day at the start and the time at the end. It takes no
 * click callback, so the block is display-only.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.poi

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.util.fastForEach
import pl.dorlelor.square.app.widget.lists.poi.PoiHoursModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.styleguide.horizontalInset

@Composable
fun PoiHoursModel.Widget() {
    // Unlike the other cards, top and bottom both use the same item padding.
    Column(
        modifier = Modifier
            .horizontalInset(spacing)
            .padding(horizontal = getPadding().horizontal.content, vertical = getPadding().vertical.item)
    ) {
        SegmentedText(
            text = caption,
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme.typography.body
        )
        description?.let {
            SegmentedText(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                style = AppTheme.typography.caption.withColor(AppTheme.colors.text.secondary)
            )
        }
        // fastForEach walks the list by index. An empty hours list produces no rows, leaving only
        // the caption and the description.
        hours.fastForEach { entry ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SegmentedText(text = entry.day, style = AppTheme.typography.caption)
                // The weighted spacer pushes the time to the row's trailing edge whatever the
                // width of the day text.
                Spacer(Modifier.weight(1f))
                SegmentedText(text = entry.time, style = AppTheme.typography.caption)
            }
        }
    }
}
