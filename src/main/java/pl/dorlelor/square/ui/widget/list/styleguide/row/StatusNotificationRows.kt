/*
 * Renders a notification status item as a full-width column of three text lines: title, status and
 * date. The extension Widget only forwards its receiver to ListRowStatusNotificationWidget, so
 * both entry points draw the same layout, with spacing taken from getPadding tokens and text
 * styles from AppTheme2.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.widget.lists.notifications.NotificationStatusItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

@Composable
fun NotificationStatusItem.Widget() {
    ListRowStatusNotificationWidget(this)
}

@Composable
fun ListRowStatusNotificationWidget(model: NotificationStatusItem) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = getPadding().spacing().rowPadding(), horizontal = getPadding().content().edge())
    ) {
        SegmentedText(
            text = model.title,
            style = AppTheme2.typography.title
        )

        // The title and status are separated by the textGap token, while the status and date use
        // sectionGap, so the date reads as a separate block.
        Spacer(Modifier.height(getPadding().spacing().textGap()))

        SegmentedText(
            text = model.status,
            style = AppTheme2.typography.body
        )

        Spacer(Modifier.height(getPadding().spacing().sectionGap()))

        SegmentedText(
            text = model.date,
            style = AppTheme2.typography.body
        )
    }
}
