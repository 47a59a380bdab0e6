/*
 * Renders a notification accordion header as a full-width column of three text lines. The caption
 * comes first in caption style, then the status and the date in body style. A large gap follows
 * the caption and a medium gap follows the status. The Widget extension lets a
 * NotificationAccordionItem render itself by forwarding to the composable.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.notifications.NotificationAccordionItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.sizes

@Composable
fun ListOptionNotificationAccordionHeaderModelWidget(model: NotificationAccordionItem) {
    Column(modifier = Modifier.fillMaxWidth()) {
        SegmentedText(
            text = model.caption,
            style = AppTheme.typography.captionTextStyle
        )
        // The gap after the caption is larger than the one after the status, so the status and
        // date sit closer to each other.
        Spacer(modifier = Modifier.height(sizes.space.large))


        SegmentedText(
            text = model.status,
            style = AppTheme.typography.bodyTextStyle
        )
        Spacer(modifier = Modifier.height(sizes.space.medium))


        SegmentedText(
            text = model.date,
            style = AppTheme.typography.bodyTextStyle
        )
    }
}

@Composable
fun NotificationAccordionItem.Widget() {
    // Passes the receiver unchanged, so both entry points produce the same layout.
    ListOptionNotificationAccordionHeaderModelWidget(model = this)
}
