/*
 * Draws a read-only notification row: an optional title and status, the detail sub-components, and
 * the date. It has no click handling. The public Widget extension forwards to the private
 * composable.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.notifications.NotificationListItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
private fun ListRowNotificationWidget(item: NotificationListItem) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = getPadding().spacing.medium,
                horizontal = getPadding().screen.horizontal
            ),
    ) {
        // When title is null, both the text and its spacer are skipped, so no empty gap is left at
        // the top.
        item.title?.let {
            SegmentedText(
                text = it,
                style = AppTheme2.typography.title
            )
            Spacer(
                modifier = Modifier.height(getPadding().spacing.small)
            )
        }

        item.status?.let {
            // Status wraps without a line limit, while title and date keep SegmentedText's default
            // maxLines.
            SegmentedText(
                text = it,
                style = AppTheme2.typography.body,
                maxLines = MaxLinesOption.UNLIMITED
            )
            Spacer(modifier = Modifier.height(getPadding().spacing.small))
        }

        // spacedBy puts the medium gap only between details, so an empty list adds no height.
        Column(verticalArrangement = Arrangement.spacedBy(space = getPadding().spacing.medium)) {
            item.details.forEach {
                it.renderSubComponent()
            }
        }

        // This spacer is always drawn. For example, with a null title, a null status and no
        // details, the column holds only this small gap above the date.
        Spacer(modifier = Modifier.height(getPadding().spacing.small))

        SegmentedText(
            text = item.date,
            style = AppTheme2.typography.body
        )
    }
}

@Composable
fun NotificationListItem.Widget() {
    ListRowNotificationWidget(this)
}
