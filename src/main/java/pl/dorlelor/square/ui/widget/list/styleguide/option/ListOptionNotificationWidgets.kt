/*
 * Renders a notification item as a right-aligned list option whose content is one column: optional
 * title, optional status, the detail sub-components, an optional bordered infotip built from the
 * image, then the date. The extension Widget only delegates to ListOptionNotificationWidget, and a
 * click reports the model id cast to EntityIdentifier.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.EntityIdentifier
import pl.dorlelor.square.app.widget.lists.notifications.NotificationImageItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun NotificationImageItem.Widget(onClick: (EntityIdentifier) -> Unit) {
    ListOptionNotificationWidget(this, onClick)
}

@Composable
fun ListOptionNotificationWidget(model: NotificationImageItem, onClick: (EntityIdentifier) -> Unit) {
    ListOption(
        alignment = OptionAlignment.Right,
        onClick = { onClick(model.id as EntityIdentifier) },
    ) {
        Column {
            // Each optional block emits its own trailing itemGap spacer, so a missing title or
            // status leaves no empty gap behind it.
            model.title?.let { noNull ->
                SegmentedText(noNull, style = AppTheme.typography.title)
                Spacer(modifier = Modifier.height(getPadding().spacing.itemGap))
            }
            model.status?.let { noNull ->
                SegmentedText(
                    noNull,
                    maxLines = MaxLinesOption.UNLIMITED,
                    style = AppTheme.typography.body
                )
                Spacer(modifier = Modifier.height(getPadding().spacing.itemGap))
            }
            // spacedBy puts groupGap only between details, never before the first or after the
            // last; an empty details list adds nothing here, yet the spacer below still follows.
            Column(
                verticalArrangement = Arrangement.spacedBy(getPadding().spacing.groupGap),
            ) {
                model.details.forEach { it.renderSubComponent() }
            }
            Spacer(modifier = Modifier.height(getPadding().spacing.itemGap))
            model.image?.let {
                BorderedInfotip(borderedText = it)
                Spacer(modifier = Modifier.height(getPadding().spacing.itemGap))
            }
            // The date is rendered unconditionally as the last line, with no spacer after it.
            SegmentedText(model.date, style = AppTheme.typography.body)
        }
    }
}
